/*
 * Client-to-server packet carrying a plushie's position, the player name to show, and two display
 * flags. On the server the handler checks that the sender is within eight blocks and applies the
 * values to the plushie block entity. It then looks up the name's skin and writes the URL and arm
 * style back on the server thread. If a different name was stored in the meantime, that result is
 * discarded.
 */
package de.zaltatia.plushie.network;

import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.util.SkinFetcher;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PlushiePayload(BlockPos pos, String playerName, boolean showNameTag, boolean showSkinLayers) implements CustomPacketPayload {

    public static final Type<PlushiePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("sarosplayerplushiemodlite", "update_plushie")
    );

    /**
     * Field order on the wire is position, name, name-tag flag, skin-layer flag; it matches the
     * record constructor's parameters.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlushiePayload> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, PlushiePayload::pos,
                    ByteBufCodecs.STRING_UTF8, PlushiePayload::playerName,
                    ByteBufCodecs.BOOL, PlushiePayload::showNameTag,
                    ByteBufCodecs.BOOL, PlushiePayload::showSkinLayers,
                    PlushiePayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PlushiePayload payload, IPayloadContext context) {
        // For a play-to-server payload the context player is the sender.
        ServerPlayer player = (ServerPlayer) context.player();
        if (player == null) return;

        ServerLevel level = player.level();

        // Security check: the player must be near the plushie
        if (!payload.pos().closerToCenterThan(player.position(), 8.0)) return;

        BlockEntity be = level.getBlockEntity(payload.pos());
        // Positions without a plushie block entity are ignored.
        if (be instanceof PlushieBlockEntity plushieBE) {
            plushieBE.updateAll(payload.playerName(), payload.showNameTag(), payload.showSkinLayers());

            // Fetch skin info from the player name
            if (!payload.playerName().isEmpty()) {
                SkinFetcher.fetchSkinData(payload.playerName(), (skinUrl, isSlim) -> {
                    // The lookup result is applied through the server's execute so block entity
                    // writes happen on the server thread.
                    level.getServer().execute(() -> {
                        if (!payload.playerName().equals(plushieBE.getPlayerName())) return; // renamed meanwhile
                        plushieBE.setSkinUrl(skinUrl);
                        plushieBE.setSlimArms(isSlim);
                    });
                });
            } else {
                // An empty name clears the skin immediately without a lookup.
                plushieBE.setSkinUrl("");
                plushieBE.setSlimArms(false);
            }
        }
    }
}
