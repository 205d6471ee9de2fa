// Stand-in for Minecraft 1.20.1 (ServerPlayer): not the real game; only what the mod needs.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** closeContainer: closes the open menu and tells the client */
    @Override
    public void m_6915_() {
        AbstractContainerMenu menu = f_36096_;
        doCloseContainer();
        if (menu != null && server.client != null) {
            server.client.closeMenu(menu.f_38840_);
        }
    }

    /** Stand-in for doCloseContainer: menu.removed(player), no message to the client. */
    public void doCloseContainer() {
        AbstractContainerMenu menu = f_36096_;
        if (menu != null) {
            menu.m_6877_(this);
            menu.setSynchronizer(null);
        }
        super.m_6915_();
    }

    /** Stand-in for nextContainerCounter: the next container id (1..100, like vanilla). */
    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }
}
