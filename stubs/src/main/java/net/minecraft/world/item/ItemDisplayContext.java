// Stand-in for Minecraft 1.20.1 (ItemDisplayContext): not the real game; only what the mod needs.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIXED
}
