// Stand-in for Minecraft 1.20.1 (RenderType): not the real game; only what the mod needs.
package net.minecraft.client.renderer;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

/** A render type = its kind (vanilla name) + its texture; equal for equal arguments. */
public final class RenderType {
    private final String kind;
    private final ResourceLocation texture;

    private RenderType(String kind, ResourceLocation texture) {
        this.kind = kind;
        this.texture = texture;
    }

    /** entityCutoutNoCull */
    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    /** entityTranslucentCull */
    public static RenderType m_110470_(ResourceLocation texture) {
        return new RenderType("entity_translucent_cull", texture);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType other && kind.equals(other.kind) && Objects.equals(texture, other.texture);
    }

    @Override
    public int hashCode() {
        return kind.hashCode() * 31 + Objects.hashCode(texture);
    }

    @Override
    public String toString() {
        return kind + " " + texture;
    }
}
