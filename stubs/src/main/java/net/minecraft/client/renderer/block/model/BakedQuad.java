// Stand-in for Minecraft 1.20.1 (BakedQuad): not the real game; only what the mod needs.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

/** Four vertices of 8 ints each: x, y, z (float bits), colour ABGR, u, v (atlas, float bits), light, normal (3 bytes). */
public class BakedQuad {
    private final int[] vertices;
    private final int tintIndex;
    private final Direction direction;
    private final TextureAtlasSprite sprite;

    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite) {
        this.vertices = vertices;
        this.tintIndex = tintIndex;
        this.direction = direction;
        this.sprite = sprite;
    }

    /** getVertices */
    public int[] m_111303_() {
        return vertices;
    }

    /** getSprite */
    public TextureAtlasSprite m_173410_() {
        return sprite;
    }
}
