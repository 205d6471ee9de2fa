// Stand-in for Minecraft 1.20.1 (LevelAccessor): not the real game; only what the mod needs.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public interface LevelAccessor extends LevelReader {
    /** getServer */
    @Nullable
    MinecraftServer m_7654_();
}
