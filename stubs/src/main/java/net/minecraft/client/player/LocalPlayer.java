// Stand-in for Minecraft 1.20.1 (LocalPlayer): not the real game; only what the mod needs.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class LocalPlayer extends Player {
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, String name) {
        super(level, name);
        this.minecraft = minecraft;
    }

    /** closeContainer: tells the server (container close packet), then closes on the client */
    @Override
    public void m_6915_() {
        AbstractContainerMenu menu = f_36096_;
        // The game sends a close packet; this stub instead queues the close on the integrated
        // server, skipping it when there is none.
        IntegratedServer server = minecraft.m_91092_();
        if (menu != null && server != null) {
            int containerId = menu.f_38840_;
            server.execute(() -> {
                ServerPlayer player = server.player();
                if (player != null && player.f_36096_ != null && player.f_36096_.f_38840_ == containerId) {
                    player.doCloseContainer();
                }
            });
        }
        clientSideCloseContainer();
    }

    /** clientSideCloseContainer */
    public void clientSideCloseContainer() {
        super.m_6915_();
        minecraft.m_91152_(null);
    }
}
