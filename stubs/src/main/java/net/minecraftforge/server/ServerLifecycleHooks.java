// Stand-in for Forge 1.20.1 (ServerLifecycleHooks): not the real Forge; only what the mod needs.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class ServerLifecycleHooks {
    @Nullable
    private static volatile MinecraftServer currentServer;

    /** The running server, or null. */
    @Nullable
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Stand-in: set by the server when it starts, cleared when it stops. */
    public static void setCurrentServer(@Nullable MinecraftServer server) {
        currentServer = server;
    }
}
