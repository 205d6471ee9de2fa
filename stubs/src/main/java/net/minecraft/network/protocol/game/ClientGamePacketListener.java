// Stand-in for Minecraft 1.20.1 (ClientGamePacketListener): not the real game; only what the mod needs.
package net.minecraft.network.protocol.game;

/** Marker for the client's game packet listener. */
public interface ClientGamePacketListener {
}
