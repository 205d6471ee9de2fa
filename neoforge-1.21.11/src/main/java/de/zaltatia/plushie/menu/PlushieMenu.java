/*
 * Container menu without slots that ties a GUI to one plushie block entity. When the menu is
 * opened from a packet, the first constructor reads the block position from the extra data and
 * resolves the block entity in the player's level. When the block entity is already known, it is
 * passed in directly. The menu stays open only while the player is within eight blocks.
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
        this.level = playerInventory.player.level();
    }

    /**
     * Throws if the position no longer holds a plushie, for example when the block was broken
     * before the open packet was handled.
     */
    private static PlushieBlockEntity getBlockEntity(Inventory playerInventory, FriendlyByteBuf extraData) {
        BlockPos pos = extraData.readBlockPos();
        Level level = playerInventory.player.level();
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof PlushieBlockEntity plushieBE) {
            return plushieBE;
        }
        throw new IllegalStateException("BlockEntity at " + pos + " is not a PlushieBlockEntity!");
    }

    public PlushieBlockEntity getBlockEntity() {
        return blockEntity;
    }

    public BlockPos getBlockPos() {
        return blockEntity.getBlockPos();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The menu has no slots, so shift-clicking moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // GUI is valid if the player is within 8 blocks of the block
        return blockEntity.getBlockPos().closerToCenterThan(player.position(), 8.0);
    }
}
