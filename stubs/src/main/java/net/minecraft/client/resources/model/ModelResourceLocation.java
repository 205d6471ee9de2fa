// Stand-in for Minecraft 1.20.1 (ModelResourceLocation): not the real game; only what the mod needs.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/** A model location with a variant; the model JSON is looked up by namespace and path. */
public class ModelResourceLocation extends ResourceLocation {
    private final String variant;

    public ModelResourceLocation(ResourceLocation location, String variant) {
        super(location.getNamespace(), location.getPath());
        this.variant = variant;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ModelResourceLocation other && super.equals(o) && variant.equals(other.variant);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + variant.hashCode();
    }

    @Override
    public String toString() {
        return super.toString() + "#" + variant;
    }
}
