/*
 * Client-to-server message carrying a block position, an x/y/z offset and a base rotation for a
 * plushie. encode and decode write and read the fields in the same order. handle runs on the
 * receiving side's work queue: it checks the sender and its distance, then passes the values to
 * the PlushieBlockEntity at that position.
 */
package de.zaltatia.plushie.network;

import de.zaltatia.plushie.block.PlushieBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class PlushiePositionPacket {
    private final BlockPos pos;
    private final float offsetX;
    private final float offsetY;
    private final float offsetZ;
    private final float baseRotation;

    public PlushiePositionPacket(BlockPos pos, float offsetX, float offsetY, float offsetZ, float baseRotation) {
        this.pos = pos;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.baseRotation = baseRotation;
    }

    public static void encode(PlushiePositionPacket msg, FriendlyByteBuf buf) {
        // The field order here must match decode exactly: position, then offsetX, offsetY,
        // offsetZ, baseRotation.
        buf.m_130064_(msg.pos);
        buf.writeFloat(msg.offsetX);
        buf.writeFloat(msg.offsetY);
        buf.writeFloat(msg.offsetZ);
        buf.writeFloat(msg.baseRotation);
    }

    public static PlushiePositionPacket decode(FriendlyByteBuf buf) {
        return new PlushiePositionPacket(
                buf.m_130135_(),
                buf.readFloat(), buf.readFloat(), buf.readFloat(),
                buf.readFloat()
        );
    }

    public static void handle(PlushiePositionPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // A null sender means no player is attached to the message, so it is ignored.
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            // Validate player is close enough to the block
            if (!msg.pos.m_203195_(player.m_20182_(), 8.0D)) return;

            // The block entity is read from the sender's own level. An empty position or another
            // block entity type drops the message silently.
            BlockEntity entity = player.m_284548_().m_7702_(msg.pos);
            if (entity instanceof PlushieBlockEntity plushieEntity) {
                plushieEntity.setPosition(msg.offsetX, msg.offsetY, msg.offsetZ, msg.baseRotation);
            }
        });
        // Marked handled immediately, before the queued work has run.
        ctx.setPacketHandled(true);
    }
}
