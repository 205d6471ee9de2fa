/*
 * Carries a player's plushie settings from client to server and applies them to the plushie block
 * entity at the given position. The constructor normalizes the two optional strings; encode and
 * decode move the fields through the buffer in one fixed order. handle queues the work onto the
 * server's main thread, drops requests that have no sender or fail the position check, then copies
 * every setting onto the entity. Last, it either starts an asynchronous skin lookup by name or
 * clears the skin at once when the name is empty.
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

/**
 * Client -> Server packet for syncing plushie configuration.
 * Fetches skin on server side.
 */
public class PlushieUpdatePacket {
    /**
     * Target block; handle only acts if a PlushieBlockEntity is found here.
     */
    private final BlockPos pos;
    /**
     * Also the key for the skin lookup, and re-checked when the lookup returns.
     */
    private final String playerName;
    private final boolean showNameTag;
    private final boolean showHeart;
    private final boolean isHighRes;
    private final boolean showSkinLayers;
    private final String heartText;
    private final int heartColor;
    private final boolean showFlag;
    private final String flagCode;

    public PlushieUpdatePacket(BlockPos pos, String playerName, boolean showNameTag, boolean showHeart,
                               boolean isHighRes, boolean showSkinLayers, String heartText, int heartColor,
                               boolean showFlag, String flagCode) {
        this.pos = pos;
        this.playerName = playerName;
        this.showNameTag = showNameTag;
        this.showHeart = showHeart;
        this.isHighRes = isHighRes;
        this.showSkinLayers = showSkinLayers;
        this.heartText = heartText != null ? heartText : "";
        this.heartColor = heartColor;
        this.showFlag = showFlag;
        // Decode also goes through this constructor, so received codes are normalized too: " DE "
        // becomes "de", and null becomes "".
        this.flagCode = flagCode != null ? flagCode.toLowerCase().trim() : "";
    }

    /**
     * The write order here must match the read order in decode exactly, or every later field is
     * misread. Each string's number (64, 20, 8) must equal the one decode passes for the same
     * field.
     */
    public static void encode(PlushieUpdatePacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.m_130072_(msg.playerName, 64);
        buf.writeBoolean(msg.showNameTag);
        buf.writeBoolean(msg.showHeart);
        buf.writeBoolean(msg.isHighRes);
        buf.writeBoolean(msg.showSkinLayers);
        buf.m_130072_(msg.heartText, 20);
        buf.writeInt(msg.heartColor);
        buf.writeBoolean(msg.showFlag);
        buf.m_130072_(msg.flagCode, 8);
    }

    public static PlushieUpdatePacket decode(FriendlyByteBuf buf) {
        // The arguments are read in encode's write order, which is the constructor's parameter
        // order.
        return new PlushieUpdatePacket(
                buf.m_130135_(),
                buf.m_130136_(64),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.m_130136_(20),
                buf.readInt(),
                buf.readBoolean(),
                buf.m_130136_(8)
        );
    }

    public static void handle(PlushieUpdatePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();

        // The queued work runs later on the server thread, so the block entity is only touched
        // there and not on the network thread.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // With no sending player there is no position to check against, so the packet is
            // ignored.
            if (player == null) return;

            ServerLevel level = player.m_284548_();
            // Requests whose position fails this check against the sender, with the bound 8.0,
            // change nothing.
            if (!msg.pos.m_203195_(player.m_20182_(), 8.0)) return;

            BlockEntity entity = level.m_7702_(msg.pos);
            // Any other block entity, or none, leaves the world unchanged.
            if (entity instanceof PlushieBlockEntity plushieEntity) {
                // Update basic data immediately
                plushieEntity.updateAll(msg.playerName, msg.showNameTag, msg.showHeart, msg.isHighRes);
                plushieEntity.setShowSkinLayers(msg.showSkinLayers);
                plushieEntity.setHeartText(msg.heartText);
                plushieEntity.setHeartColor(msg.heartColor);
                plushieEntity.setShowFlag(msg.showFlag);
                plushieEntity.setFlagCode(msg.flagCode);

                // Fetch skin on server side
                if (!msg.playerName.isEmpty()) {
                    SkinFetcher.fetchSkinData(msg.playerName, (skinUrl, isSlim) -> {
                        // Apply on server thread
                        level.m_7654_().execute(() -> {
                            // If a newer packet set another name before this lookup finished, the
                            // old result is dropped. For example, a request for "A", then one for
                            // "B", then A's late reply leaves B's skin untouched.
                            if (!msg.playerName.equals(plushieEntity.getPlayerName())) return; // renamed meanwhile
                            plushieEntity.setSkinUrl(skinUrl);
                            plushieEntity.setSlimArms(isSlim);
                        });
                    });
                } else {
                    // An empty name starts no lookup, so the skin URL and arm style are reset
                    // right away.
                    plushieEntity.setSkinUrl("");
                    plushieEntity.setSlimArms(false);
                }
            }
        });
        // Set as soon as the work is queued, without waiting for the work to run.
        ctx.setPacketHandled(true);
    }
}
