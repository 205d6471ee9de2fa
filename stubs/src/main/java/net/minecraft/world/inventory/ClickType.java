// Stand-in for Minecraft 1.20.1 (ClickType): not the real game; only what the mod needs.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
