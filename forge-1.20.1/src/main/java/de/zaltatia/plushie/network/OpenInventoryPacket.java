/*
 * Asks the server to open the plushie inventory menu for a block position. handle checks the
 * sender and its distance, then opens PlushieInventoryMenu through NetworkHooks.openScreen with
 * the position as extra data. The buffer constructor of PlushieInventoryMenu reads that position
 * back to find the same block entity on the client.
 */
package de.zaltatia.plushie.network;

import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.menu.PlushieInventoryMenu;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

public class OpenInventoryPacket {
    private final BlockPos pos;

    public OpenInventoryPacket(BlockPos pos) {
        this.pos = pos;
    }

    public static void encode(OpenInventoryPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
    }

    public static OpenInventoryPacket decode(FriendlyByteBuf buf) {
        return new OpenInventoryPacket(buf.m_130135_());
    }

    public static void handle(OpenInventoryPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // Without a sending player there is nobody to open the menu for, so the request is
            // dropped.
            if (player == null) return;
            
            // Validate player is close enough to the block
            if (!msg.pos.m_203195_(player.m_20182_(), 8.0D)) return;
            
            BlockEntity entity = player.m_9236_().m_7702_(msg.pos);
            if (entity instanceof PlushieBlockEntity plushieEntity) {
                // The MenuProvider supplies the title from a translation key and builds the menu
                // around the block entity already found, so no second lookup is needed on the
                // server.
                NetworkHooks.openScreen(player, new MenuProvider() {
                    @Override
                    public Component m_5446_() {
                        return Component.m_237115_("gui.sarosplayerplushiemod.plushie_inventory");
                    }

                    @Override
                    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
                        return new PlushieInventoryMenu(containerId, inventory, plushieEntity);
                    }
                }, msg.pos);
            }
        });
        ctx.setPacketHandled(true);
    }
}
