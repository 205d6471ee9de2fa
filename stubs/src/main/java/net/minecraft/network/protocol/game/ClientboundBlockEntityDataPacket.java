// Stand-in for Minecraft 1.20.1 (ClientboundBlockEntityDataPacket): not the real game; only what the mod needs.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import org.jetbrains.annotations.Nullable;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final BlockPos pos;
    private final BlockEntityType<?> type;
    @Nullable
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos pos, BlockEntityType<?> type, CompoundTag tag) {
        this.pos = pos;
        this.type = type;
        this.tag = tag.m_128456_() ? null : tag;
    }

    /** create: the block entity's update tag (a copy) */
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity blockEntity) {
        // Stores a copy of the update tag; vanilla keeps the tag it is given.
        return new ClientboundBlockEntityDataPacket(blockEntity.m_58899_(), blockEntity.m_58903_(), blockEntity.m_5995_().m_6426_());
    }

    /** getPos */
    public BlockPos m_131704_() {
        return pos;
    }

    /** getType (plain name) */
    public BlockEntityType<?> getType() {
        return type;
    }

    /** getTag (null when the tag was empty, like vanilla) */
    @Nullable
    public CompoundTag m_131708_() {
        return tag;
    }
}
