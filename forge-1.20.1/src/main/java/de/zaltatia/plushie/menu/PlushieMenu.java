/*
 * Menu without any slots that ties a screen to a plushie block entity, which is either found from
 * a position in the buffer or passed in directly. It hands out the block entity and its position,
 * and it uses the same 8.0 range check on the block position as the other plushie menu.
 */
package de.zaltatia.plushie.menu;

import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class PlushieMenu extends AbstractContainerMenu {
    private final PlushieBlockEntity blockEntity;
    private final Level level;

    public PlushieMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, getBlockEntity(playerInventory, extraData));
    }

    public PlushieMenu(int containerId, Inventory playerInventory, PlushieBlockEntity blockEntity) {
        super(ModMenus.PLUSHIE.get(), containerId);
        this.blockEntity = blockEntity;
        this.level = playerInventory.f_35978_.m_9236_();
    }

    /**
     * Throws IllegalStateException when the position holds no PlushieBlockEntity, including when
     * it holds no block entity at all.
     */
    private static PlushieBlockEntity getBlockEntity(Inventory playerInventory, FriendlyByteBuf extraData) {
        BlockPos pos = extraData.m_130135_();
        Level level = playerInventory.f_35978_.m_9236_();
        BlockEntity entity = level.m_7702_(pos);
        if (entity instanceof PlushieBlockEntity plushieEntity) {
            return plushieEntity;
        }
        throw new IllegalStateException("BlockEntity at " + pos + " is not a PlushieBlockEntity!");
    }

    public PlushieBlockEntity getBlockEntity() {
        return this.blockEntity;
    }

    public BlockPos getBlockPos() {
        return this.blockEntity.m_58899_();
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // There are no slots to move between, so every index yields f_41583_.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays valid only while the player is within the 8.0 range of the plushie's
        // position.
        return this.blockEntity.m_58899_().m_203195_(player.m_20182_(), 8.0D);
    }
}
