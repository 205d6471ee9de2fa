// Stand-in for Minecraft 1.20.1 (Packet): not the real game; only what the mod needs.
package net.minecraft.network.protocol;

/** Marker for a packet handled by a listener of type T. */
public interface Packet<T> {
}
