/*
 * Carries a full plushie pose, an x, y, z rotation for each of head, body, both arms and both
 * legs, to be applied to the plushie at a block position. The public constructor flattens a
 * PlushiePose into 18 floats. encode writes them after the position, and decode reads them back
 * through the private constructor. handle then rebuilds a new PlushiePose from them and gives it
 * to the block entity. Requests without a sending player, from outside the 8.0 range or for a
 * position without a PlushieBlockEntity have no effect.
 */
package de.zaltatia.plushie.network;

import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.block.PlushiePose;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class PlushiePosePacket {
    private final BlockPos pos;
    private final float headX, headY, headZ;
    private final float bodyX, bodyY, bodyZ;
    private final float leftArmX, leftArmY, leftArmZ;
    private final float rightArmX, rightArmY, rightArmZ;
    private final float leftLegX, leftLegY, leftLegZ;
    private final float rightLegX, rightLegY, rightLegZ;

    /**
     * Each part's x, y and z are stored as plain floats at this point, so later changes to the
     * given pose do not reach the packet.
     */
    public PlushiePosePacket(BlockPos pos, PlushiePose pose) {
        this.pos = pos;
        this.headX = pose.getHeadRotation().x;
        this.headY = pose.getHeadRotation().y;
        this.headZ = pose.getHeadRotation().z;
        this.bodyX = pose.getBodyRotation().x;
        this.bodyY = pose.getBodyRotation().y;
        this.bodyZ = pose.getBodyRotation().z;
        this.leftArmX = pose.getLeftArmRotation().x;
        this.leftArmY = pose.getLeftArmRotation().y;
        this.leftArmZ = pose.getLeftArmRotation().z;
        this.rightArmX = pose.getRightArmRotation().x;
        this.rightArmY = pose.getRightArmRotation().y;
        this.rightArmZ = pose.getRightArmRotation().z;
        this.leftLegX = pose.getLeftLegRotation().x;
        this.leftLegY = pose.getLeftLegRotation().y;
        this.leftLegZ = pose.getLeftLegRotation().z;
        this.rightLegX = pose.getRightLegRotation().x;
        this.rightLegY = pose.getRightLegRotation().y;
        this.rightLegZ = pose.getRightLegRotation().z;
    }

    /**
     * Used only by decode, and takes the floats in the same part order as the fields.
     */
    private PlushiePosePacket(BlockPos pos, float headX, float headY, float headZ,
                               float bodyX, float bodyY, float bodyZ,
                               float leftArmX, float leftArmY, float leftArmZ,
                               float rightArmX, float rightArmY, float rightArmZ,
                               float leftLegX, float leftLegY, float leftLegZ,
                               float rightLegX, float rightLegY, float rightLegZ) {
        this.pos = pos;
        this.headX = headX;
        this.headY = headY;
        this.headZ = headZ;
        this.bodyX = bodyX;
        this.bodyY = bodyY;
        this.bodyZ = bodyZ;
        this.leftArmX = leftArmX;
        this.leftArmY = leftArmY;
        this.leftArmZ = leftArmZ;
        this.rightArmX = rightArmX;
        this.rightArmY = rightArmY;
        this.rightArmZ = rightArmZ;
        this.leftLegX = leftLegX;
        this.leftLegY = leftLegY;
        this.leftLegZ = leftLegZ;
        this.rightLegX = rightLegX;
        this.rightLegY = rightLegY;
        this.rightLegZ = rightLegZ;
    }

    /**
     * The order is the position, then head, body, left arm, right arm, left leg and right leg,
     * each as x, y, z; decode depends on exactly this order.
     */
    public static void encode(PlushiePosePacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.writeFloat(msg.headX);
        buf.writeFloat(msg.headY);
        buf.writeFloat(msg.headZ);
        buf.writeFloat(msg.bodyX);
        buf.writeFloat(msg.bodyY);
        buf.writeFloat(msg.bodyZ);
        buf.writeFloat(msg.leftArmX);
        buf.writeFloat(msg.leftArmY);
        buf.writeFloat(msg.leftArmZ);
        buf.writeFloat(msg.rightArmX);
        buf.writeFloat(msg.rightArmY);
        buf.writeFloat(msg.rightArmZ);
        buf.writeFloat(msg.leftLegX);
        buf.writeFloat(msg.leftLegY);
        buf.writeFloat(msg.leftLegZ);
        buf.writeFloat(msg.rightLegX);
        buf.writeFloat(msg.rightLegY);
        buf.writeFloat(msg.rightLegZ);
    }

    public static PlushiePosePacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the 18 readFloat calls fill the parameters in
        // the order encode wrote them.
        return new PlushiePosePacket(
                buf.m_130135_(),
                buf.readFloat(), buf.readFloat(), buf.readFloat(),
                buf.readFloat(), buf.readFloat(), buf.readFloat(),
                buf.readFloat(), buf.readFloat(), buf.readFloat(),
                buf.readFloat(), buf.readFloat(), buf.readFloat(),
                buf.readFloat(), buf.readFloat(), buf.readFloat(),
                buf.readFloat(), buf.readFloat(), buf.readFloat()
        );
    }

    public static void handle(PlushiePosePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The lookup and the pose change are queued for the main thread, and the lambda only reads
        // the packet's final fields.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            
            // The level comes from the sender, so the block entity is looked up in the sender's
            // own world.
            ServerLevel level = player.m_284548_();
            
            // Validate player is close enough to the block
            if (!msg.pos.m_203195_(player.m_20182_(), 8.0D)) return;
            
            BlockEntity entity = level.m_7702_(msg.pos);
            if (entity instanceof PlushieBlockEntity plushieEntity) {
                // A fresh PlushiePose is filled with all six part rotations from the packet before
                // setPose receives it.
                PlushiePose pose = new PlushiePose();
                pose.setHeadRotation(msg.headX, msg.headY, msg.headZ);
                pose.setBodyRotation(msg.bodyX, msg.bodyY, msg.bodyZ);
                pose.setLeftArmRotation(msg.leftArmX, msg.leftArmY, msg.leftArmZ);
                pose.setRightArmRotation(msg.rightArmX, msg.rightArmY, msg.rightArmZ);
                pose.setLeftLegRotation(msg.leftLegX, msg.leftLegY, msg.leftLegZ);
                pose.setRightLegRotation(msg.rightLegX, msg.rightLegY, msg.rightLegZ);
                plushieEntity.setPose(pose);
            }
        });
        // Marked as handled at once, even if the queued work ends up applying nothing.
        ctx.setPacketHandled(true);
    }
}
