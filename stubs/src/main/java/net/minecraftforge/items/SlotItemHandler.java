// Stand-in for Forge 1.20.1 (SlotItemHandler): not the real Forge; only what the mod needs.
package net.minecraftforge.items;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A menu slot backed by an IItemHandler slot (its Container is an empty one, like Forge's). */
public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y) {
        super(EmptyContainer.INSTANCE, index, x, y);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return !stack.m_41619_() && itemHandler.isItemValid(index, stack);
    }

    @Override
    public ItemStack m_7993_() {
        return itemHandler.getStackInSlot(index);
    }

    @Override
    public void m_5852_(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
        m_6654_();
    }

    @Override
    public int m_6641_() {
        return itemHandler.getSlotLimit(index);
    }

    @Override
    public int m_5866_(ItemStack stack) {
        // This stub returns the smaller of the slot limit and the item's max stack size. Forge's
        // version simulates inserting a full stack into the emptied slot, so the handler's own
        // insert rules decide.
        return Math.min(itemHandler.getSlotLimit(index), stack.m_41741_());
    }

    @Override
    public boolean m_8010_(Player player) {
        return !itemHandler.extractItem(index, 1, true).m_41619_();
    }

    @Override
    public ItemStack m_6201_(int amount) {
        return itemHandler.extractItem(index, amount, false);
    }

    private enum EmptyContainer implements Container {
        INSTANCE;

        public int m_6643_() {
            return 0;
        }

        public ItemStack m_8020_(int slot) {
            return ItemStack.f_41583_;
        }

        public ItemStack m_7407_(int slot, int count) {
            return ItemStack.f_41583_;
        }

        public void m_6836_(int slot, ItemStack stack) {
        }

        public void m_6596_() {
        }
    }
}
