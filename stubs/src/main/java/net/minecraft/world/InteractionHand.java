// Stand-in for Minecraft 1.20.1 (InteractionHand): not the real game; only what the mod needs.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
