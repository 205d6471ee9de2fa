// Stand-in for Minecraft 1.20.1 (TextureAtlasSprite): not the real game; only what the mod needs.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A texture's region (x, y, width, height in pixels) inside an atlas image. */
public class TextureAtlasSprite {
    private final ResourceLocation name;
    private final float u0;
    private final float u1;
    private final float v0;
    private final float v1;

    public TextureAtlasSprite(ResourceLocation name, int x, int y, int width, int height, int atlasWidth, int atlasHeight) {
        this.name = name;
        this.u0 = (float) x / atlasWidth;
        this.u1 = (float) (x + width) / atlasWidth;
        this.v0 = (float) y / atlasHeight;
        this.v1 = (float) (y + height) / atlasHeight;
    }

    /** getU0 */
    public float m_118409_() {
        return u0;
    }

    /** getU1 */
    public float m_118410_() {
        return u1;
    }

    /** getV0 */
    public float m_118411_() {
        return v0;
    }

    /** getV1 */
    public float m_118412_() {
        return v1;
    }

    /** Atlas U of a texture pixel coordinate 0..16 (vanilla getU(double)). */
    public float atlasU(float u) {
        return u0 + (u1 - u0) * u / 16.0F;
    }

    /** Atlas V of a texture pixel coordinate 0..16 (vanilla getV(double)). */
    public float atlasV(float v) {
        return v0 + (v1 - v0) * v / 16.0F;
    }

    @Override
    public String toString() {
        return "sprite " + name;
    }
}
