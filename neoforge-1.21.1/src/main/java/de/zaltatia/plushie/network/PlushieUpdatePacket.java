/*
 * Carries a plushie edit from a client to the server: a block position, a player name and two
 * display flags. The static encode and decode methods serialize these fields in one fixed order.
 * The handle method applies them on the server to the plushie block entity at that position, then
 * requests the named player's skin through SkinFetcher and stores the result when it arrives.
 */
package de.zaltatia.plushie.network;

import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.util.SkinFetcher;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class PlushieUpdatePacket {
    private final BlockPos pos;
    private final String playerName;
    private final boolean showNameTag;
    private final boolean showSkinLayers;

    public PlushieUpdatePacket(BlockPos pos, String playerName, boolean showNameTag, boolean showSkinLayers) {
        this.pos = pos;
        this.playerName = playerName;
        this.showNameTag = showNameTag;
        this.showSkinLayers = showSkinLayers;
    }

    /**
     * The write order here must match decode, which reads the position, then the name, then the
     * two flags in the same order; swapping any write would assign values to the wrong fields.
     */
    public static void encode(PlushieUpdatePacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.m_130072_(msg.playerName, 64);
        buf.writeBoolean(msg.showNameTag);
        buf.writeBoolean(msg.showSkinLayers);
    }

    public static PlushieUpdatePacket decode(FriendlyByteBuf buf) {
        return new PlushieUpdatePacket(
                buf.m_130135_(),
                buf.m_130136_(64),
                buf.readBoolean(),
                buf.readBoolean());
    }

    public static void handle(PlushieUpdatePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();

        // The update runs as queued work on the server thread instead of the network thread, and a
        // null sender ends it.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null)
                return;

            ServerLevel level = player.m_284548_();
            // Ignore updates from players that are not close to the plushie
            if (!msg.pos.m_203195_(player.m_20182_(), 8)) {
                return;
            }

            BlockEntity blockEntity = level.m_7702_(msg.pos);

            // If the position holds no block entity, or one that is not a plushie, the update is
            // ignored without error.
            if (blockEntity instanceof PlushieBlockEntity plushieEntity) {
                // The name is stored here first, so the later skin callback can compare against
                // it.
                plushieEntity.updateAll(msg.playerName, msg.showNameTag, msg.showSkinLayers);

                // An empty name skips the fetch, clears the skin URL and turns slim arms off.
                if (!msg.playerName.isEmpty()) {
                    // Skin data arrives asynchronously; apply it back on the server thread
                    SkinFetcher.fetchSkinData(msg.playerName, (skinUrl, isSlim) -> {
                        level.m_7654_().execute(() -> {
                            if (!msg.playerName.equals(plushieEntity.getPlayerName())) return; // renamed meanwhile
                            plushieEntity.setSkinUrl(skinUrl);
                            plushieEntity.setSlimArms(isSlim);
                        });
                    });
                } else {
                    plushieEntity.setSkinUrl("");
                    plushieEntity.setSlimArms(false);
                }
            }
        });
        // The packet is marked handled right away, before the queued work has run.
        ctx.setPacketHandled(true);
    }
}
