// Stand-in for Minecraft 1.20.1 (ClientPacketListener): not the real game; only what the mod needs.
package net.minecraft.client.multiplayer;

import java.net.SocketAddress;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

/** Receives what the server sends and applies it on the client thread (via Minecraft.execute). */
public class ClientPacketListener implements MinecraftServer.ClientBridge {
    private final Minecraft minecraft;
    private final Connection connection = new Connection(new SocketAddress() {
        @Override
        public String toString() {
            return "local:E:integrated";
        }
    });

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** getConnection */
    public Connection m_104910_() {
        return connection;
    }

    /** Block update (+ the block entity's update tag, like a chunk/block-entity packet). */
    @Override
    public void blockChanged(BlockPos pos, BlockState state, @Nullable CompoundTag updateTag) {
        minecraft.execute(() -> {
            ClientLevel level = minecraft.f_91073_;
            if (level == null) {
                return;
            }
            // Flag 0 is used here, whereas vanilla applies this server block update through
            // setServerVerifiedBlockState with flag 19.
            level.m_7731_(pos, state, 0);
            BlockEntity be = level.m_7702_(pos);
            if (be != null && updateTag != null) {
                be.handleUpdateTag(updateTag);
            }
        });
    }

    /** handleBlockEntityData */
    @Override
    public void blockEntityData(ClientboundBlockEntityDataPacket packet) {
        minecraft.execute(() -> {
            BlockEntity be = minecraft.f_91073_ == null ? null : minecraft.f_91073_.m_7702_(packet.m_131704_());
            if (be != null && be.m_58903_() == packet.getType()) {
                be.onDataPacket(connection, packet);
            }
        });
    }

    /** Forge's open-screen message: client menu from the extra data, then its screen */
    @Override
    public void openMenu(int containerId, MenuType<?> type, Component title, FriendlyByteBuf extraData) {
        minecraft.execute(() -> MenuScreens.create(type, minecraft, containerId, title, extraData));
    }

    /** handleContainerContent: every slot and the carried stack */
    @Override
    public void menuChanged(int containerId, List<ItemStack> slots, ItemStack carried) {
        minecraft.execute(() -> {
            AbstractContainerMenu menu = minecraft.f_91074_ == null ? null : minecraft.f_91074_.f_36096_;
            // Only the currently open menu is updated, whereas vanilla also fills the player's
            // inventory menu when the id is 0 even while another menu is open, and passes the
            // packet's state id along.
            if (menu == null || menu.f_38840_ != containerId) {
                return;
            }
            for (int i = 0; i < slots.size() && i < menu.f_38839_.size(); i++) {
                menu.m_38853_(i).m_5852_(slots.get(i).m_41777_());
            }
            menu.m_142503_(carried.m_41777_());
        });
    }

    /** handleContainerClose: closes the client menu, and its screen if that is open */
    @Override
    public void closeMenu(int containerId) {
        minecraft.execute(() -> {
            LocalPlayer player = minecraft.f_91074_;
            // Closes for any other container id are ignored here, while vanilla
            // handleContainerClose closes whatever menu the player has, whatever the id.
            if (player == null || player.f_36096_ == null || player.f_36096_.f_38840_ != containerId) {
                return;
            }
            if (minecraft.f_91080_ instanceof MenuAccess<?> access && access.m_6262_().f_38840_ == containerId) {
                player.clientSideCloseContainer();
            } else {
                player.f_36096_ = player.f_36095_;
            }
        });
    }
}
