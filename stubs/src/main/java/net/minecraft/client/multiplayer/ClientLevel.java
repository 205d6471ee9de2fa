// Stand-in for Minecraft 1.20.1 (ClientLevel): not the real game; only what the mod needs.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/** The client's copy of the world: block states and block entities mirrored from the server. */
public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }
}
