/*
 * Carries a plushie edit from client to server: the block position, a player name and two display
 * flags. The handler checks that the sender stands near the block, applies all values to the
 * plushie block entity, then starts a skin lookup whose result is stored only if the name is still
 * unchanged.
 */
package de.zaltatia.plushie.network;

import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.util.SkinFetcher;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PlushiePayload(BlockPos pos, String playerName, boolean showNameTag, boolean showSkinLayers) implements CustomPacketPayload {
    public static final Type<PlushiePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sarosplayerplushiemodlite", "update_plushie"));
    /**
     * Write and read order, matched by the constructor's parameter order: position, name, name-tag
     * flag, skin-layer flag.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlushiePayload> STREAM_CODEC = StreamCodec.composite(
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

    public static void handle(PlushiePayload message, IPayloadContext context) {
        // Defers the work to the main thread, where the level is read and changed.
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer serverPlayer)) {
                return;
            }
            ServerLevel level = serverPlayer.serverLevel();
            // Ignore requests from players too far away from the plushie
            if (!message.pos().closerToCenterThan(serverPlayer.position(), 8.0)) {
                return;
            }
            BlockEntity be = level.getBlockEntity(message.pos());
            if (be instanceof PlushieBlockEntity plushieBE) {
                plushieBE.updateAll(message.playerName(), message.showNameTag(), message.showSkinLayers());
                if (!message.playerName().isEmpty()) {
                    // The callback goes back through the server's execute, so the block entity is
                    // changed on the server thread even if the lookup finishes elsewhere.
                    SkinFetcher.fetchSkinData(message.playerName(), (url, isSlim) ->
                            level.getServer().execute(() -> {
                                if (!message.playerName().equals(plushieBE.getPlayerName())) return; // renamed meanwhile
                                plushieBE.setSkinUrl(url);
                                plushieBE.setSlimArms(isSlim);
                            })
                    );
                } else {
                    // An empty name clears the skin and resets to wide arms instead of fetching.
                    plushieBE.setSkinUrl("");
                    plushieBE.setSlimArms(false);
                }
            }
        });
    }
}
