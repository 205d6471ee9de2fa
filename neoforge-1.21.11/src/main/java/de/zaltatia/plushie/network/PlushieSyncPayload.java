/*
 * Carries one plushie's position and display settings from server to client. TYPE names the
 * channel the client receiver is registered on, and STREAM_CODEC turns the six record components
 * into bytes and back, rebuilding the record through its constructor.
 */
package de.zaltatia.plushie.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server-to-Client packet for syncing plushie block entity data.
 */
public record PlushieSyncPayload(
        BlockPos pos,
        String playerName,
        boolean showNameTag,
        boolean showSkinLayers,
        boolean slimArms,
        String skinUrl
) implements CustomPacketPayload {
    public static final Type<PlushieSyncPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("sarosplayerplushiemodlite", "plushie_sync"));
    
    /**
     * The pairs are written and read in this order: position, name, the three flags, then the skin
     * URL. Adding or reordering a field must keep this list and the constructor's parameters
     * aligned.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlushieSyncPayload> STREAM_CODEC = StreamCodec.composite(
        BlockPos.STREAM_CODEC, PlushieSyncPayload::pos,
        ByteBufCodecs.STRING_UTF8, PlushieSyncPayload::playerName,
        ByteBufCodecs.BOOL, PlushieSyncPayload::showNameTag,
        ByteBufCodecs.BOOL, PlushieSyncPayload::showSkinLayers,
        ByteBufCodecs.BOOL, PlushieSyncPayload::slimArms,
        ByteBufCodecs.STRING_UTF8, PlushieSyncPayload::skinUrl,
        PlushieSyncPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        // Returns the shared TYPE, which is how the receiver registered under that type is matched
        // to this payload.
        return TYPE;
    }
}
