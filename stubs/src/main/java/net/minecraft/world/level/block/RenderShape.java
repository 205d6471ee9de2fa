// Stand-in for Minecraft 1.20.1 (RenderShape): not the real game; only what the mod needs.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    ENTITYBLOCK_ANIMATED,
    MODEL
}
