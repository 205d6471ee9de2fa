// Stand-in for Minecraft 1.20.1 (Registry): not the real game; only what the mod needs.
package net.minecraft.core;

/** Type marker for registry keys; the stand-in's registries are Forge's ForgeRegistry. */
public interface Registry<T> {
}
