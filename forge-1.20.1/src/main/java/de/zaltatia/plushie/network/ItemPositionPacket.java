/*
 * Carries a block position together with an offset and a rotation, each as x, y, z floats, for the
 * main-hand item and for the off-hand item. A packet is built with all values, written by encode
 * and rebuilt by decode. On the receiving side handle stores both sets on the PlushieBlockEntity
 * at that position after checking the sender and its distance.
 */
package de.zaltatia.plushie.network;

import de.zaltatia.plushie.block.PlushieBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class ItemPositionPacket {
    private final BlockPos pos;
    private final float mainOffX, mainOffY, mainOffZ;
    private final float mainRotX, mainRotY, mainRotZ;
    private final float offOffX, offOffY, offOffZ;
    private final float offRotX, offRotY, offRotZ;

    public ItemPositionPacket(BlockPos pos, float mainOffX, float mainOffY, float mainOffZ,
                               float mainRotX, float mainRotY, float mainRotZ,
                               float offOffX, float offOffY, float offOffZ,
                               float offRotX, float offRotY, float offRotZ) {
        this.pos = pos;
        this.mainOffX = mainOffX;
        this.mainOffY = mainOffY;
        this.mainOffZ = mainOffZ;
        this.mainRotX = mainRotX;
        this.mainRotY = mainRotY;
        this.mainRotZ = mainRotZ;
        this.offOffX = offOffX;
        this.offOffY = offOffY;
        this.offOffZ = offOffZ;
        this.offRotX = offRotX;
        this.offRotY = offRotY;
        this.offRotZ = offRotZ;
    }

    /**
     * The position comes first, then the twelve floats: main offset, main rotation, off offset,
     * off rotation; decode must read in exactly this order, or values land in the wrong fields.
     */
    public static void encode(ItemPositionPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.writeFloat(msg.mainOffX);
        buf.writeFloat(msg.mainOffY);
        buf.writeFloat(msg.mainOffZ);
        buf.writeFloat(msg.mainRotX);
        buf.writeFloat(msg.mainRotY);
        buf.writeFloat(msg.mainRotZ);
        buf.writeFloat(msg.offOffX);
        buf.writeFloat(msg.offOffY);
        buf.writeFloat(msg.offOffZ);
        buf.writeFloat(msg.offRotX);
        buf.writeFloat(msg.offRotY);
        buf.writeFloat(msg.offRotZ);
    }

    /**
     * Mirrors encode field by field, so both methods must change together.
     */
    public static ItemPositionPacket decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        float mainOffX = buf.readFloat();
        float mainOffY = buf.readFloat();
        float mainOffZ = buf.readFloat();
        float mainRotX = buf.readFloat();
        float mainRotY = buf.readFloat();
        float mainRotZ = buf.readFloat();
        float offOffX = buf.readFloat();
        float offOffY = buf.readFloat();
        float offOffZ = buf.readFloat();
        float offRotX = buf.readFloat();
        float offRotY = buf.readFloat();
        float offRotZ = buf.readFloat();
        return new ItemPositionPacket(pos, mainOffX, mainOffY, mainOffZ, mainRotX, mainRotY, mainRotZ,
                                       offOffX, offOffY, offOffZ, offRotX, offRotY, offRotZ);
    }

    /**
     * Does nothing when there is no sending player, when the sender is outside the 8.0 range, or
     * when the position holds no PlushieBlockEntity.
     */
    public static void handle(ItemPositionPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork runs the lookup and the change on the main thread instead of the network
        // thread, so world access happens there.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            
            // Validate player is close enough to the block
            if (!msg.pos.m_203195_(player.m_20182_(), 8.0D)) return;
            
            BlockEntity entity = player.m_9236_().m_7702_(msg.pos);
            if (entity instanceof PlushieBlockEntity plushie) {
                // Main-hand and off-hand values are always applied together; one packet cannot
                // change just one hand.
                plushie.setMainHandItemPosition(msg.mainOffX, msg.mainOffY, msg.mainOffZ,
                                                msg.mainRotX, msg.mainRotY, msg.mainRotZ);
                plushie.setOffHandItemPosition(msg.offOffX, msg.offOffY, msg.offOffZ,
                                               msg.offRotX, msg.offRotY, msg.offRotZ);
            }
        });
        // Marked as handled right away, whether or not the queued work later applies anything.
        ctx.setPacketHandled(true);
    }
}
