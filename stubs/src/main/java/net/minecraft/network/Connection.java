// Stand-in for Minecraft 1.20.1 (Connection): not the real game; only what the mod needs.
package net.minecraft.network;

import java.net.SocketAddress;

/** The stand-in connection only knows the other side's address. */
public class Connection {
    private final SocketAddress remoteAddress;

    public Connection(SocketAddress remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    /** getRemoteAddress */
    public SocketAddress m_129523_() {
        return remoteAddress;
    }
}
