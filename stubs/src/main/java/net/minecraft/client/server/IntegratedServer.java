// Stand-in for Minecraft 1.20.1 (IntegratedServer): not the real game; only what the mod needs.
package net.minecraft.client.server;

import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;

/** The singleplayer server, running in the game's process. */
public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Path worldDir) {
        super(worldDir);
    }
}
