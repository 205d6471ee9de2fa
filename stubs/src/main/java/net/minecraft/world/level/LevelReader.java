// Stand-in for Minecraft 1.20.1 (LevelReader): not the real game; only what the mod needs.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
    /** isClientSide */
    boolean m_5776_();
}
