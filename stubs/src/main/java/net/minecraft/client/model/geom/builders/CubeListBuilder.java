// Stand-in for Minecraft 1.20.1 (CubeListBuilder): not the real game; only what the mod needs.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    private final List<Box> cubes = new ArrayList<>();
    private int xTexOffs;
    private int yTexOffs;

    /** create */
    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** texOffs */
    public CubeListBuilder m_171514_(int u, int v) {
        this.xTexOffs = u;
        this.yTexOffs = v;
        return this;
    }

    /** addBox(float originX, originY, originZ, sizeX, sizeY, sizeZ) */
    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        cubes.add(new Box(xTexOffs, yTexOffs, x, y, z, width, height, depth));
        return this;
    }

    List<ModelPart.Cube> bake(int texWidth, int texHeight) {
        List<ModelPart.Cube> result = new ArrayList<>();
        for (Box b : cubes) {
            result.add(new ModelPart.Cube(b.u, b.v, b.x, b.y, b.z, b.width, b.height, b.depth, texWidth, texHeight));
        }
        return result;
    }

    /** A box definition (vanilla CubeDefinition). */
    private record Box(int u, int v, float x, float y, float z, float width, float height, float depth) {
    }
}
