/*
 * Gives the plushie block entity's main-hand and off-hand items two slots in a menu, next to 27
 * storage slots and 9 hotbar slots of the player's inventory. The hand slots go through an
 * ItemStackHandler whose backing list reads and writes the block entity's items directly. The
 * handler's change hook and the close override also write both items back, but only while
 * level.m_5776_() is false. The block entity's isHighRes flag decides whether the hand slots and
 * the moves in m_7648_ are usable. The buffer constructor finds the block entity from a position,
 * and the other constructor takes it directly.
 */
package de.zaltatia.plushie.menu;

import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.registry.ModMenus;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;

public class PlushieInventoryMenu extends AbstractContainerMenu {
    private final PlushieBlockEntity blockEntity;
    private final ItemStackHandler handItemsHandler;
    private final Level level;
    /**
     * Stays false while the constructor seeds the hand slots, so onContentsChanged writes nothing
     * back during seeding; it is set true right after.
     */
    private boolean initialized = false;

    /**
     * Index in handItemsHandler and also the menu slot index, because the hand slots are added
     * first; OFF_HAND_SLOT is 1 in both the same way.
     */
    public static final int MAIN_HAND_SLOT = 0;
    public static final int OFF_HAND_SLOT = 1;

    /**
     * Reads the block position from extraData; OpenInventoryPacket passes its position to
     * NetworkHooks.openScreen, which fills this buffer.
     */
    public PlushieInventoryMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, getBlockEntity(playerInventory, extraData));
    }

    public PlushieInventoryMenu(int containerId, Inventory playerInventory, PlushieBlockEntity blockEntity) {
        super(ModMenus.PLUSHIE_INVENTORY.get(), containerId);
        this.blockEntity = blockEntity;
        this.level = playerInventory.f_35978_.m_9236_();

        // Two slots, each limited to one item by getSlotLimit.
        this.handItemsHandler = new ItemStackHandler(2) {
            {
                // The slots hold the block entity's own items, so every menu open on this plushie sees the same ones
                stacks = new NonNullList<>(Arrays.asList(ItemStack.f_41583_, ItemStack.f_41583_), ItemStack.f_41583_) {
                    @Override
                    public ItemStack get(int slot) {
                        // Any index other than MAIN_HAND_SLOT reads the off hand, so the list's
                        // own two elements are never read.
                        return slot == MAIN_HAND_SLOT ? blockEntity.getMainHandItem() : blockEntity.getOffHandItem();
                    }

                    @Override
                    public ItemStack set(int slot, ItemStack stack) {
                        // The previous item is read before the write so that set can return it.
                        ItemStack old = get(slot);
                        if (slot == MAIN_HAND_SLOT) blockEntity.setMainHandItem(stack); else blockEntity.setOffHandItem(stack);
                        return old;
                    }
                };
            }

            @Override
            protected void onContentsChanged(int slot) {
                super.onContentsChanged(slot);
                // Copies both slots back into the block entity only after construction has
                // finished and only when level.m_5776_() is false.
                if (initialized && !PlushieInventoryMenu.this.level.m_5776_()) {
                    blockEntity.setMainHandItem(getStackInSlot(MAIN_HAND_SLOT).m_41777_());
                    blockEntity.setOffHandItem(getStackInSlot(OFF_HAND_SLOT).m_41777_());
                }
            }
            
            @Override
            public int getSlotLimit(int slot) {
                return 1;
            }
        };

        // Seeding goes through the list's set, so it already writes the m_41777_ result to the
        // block entity; initialized is still false, so the change hook adds no second write.
        handItemsHandler.setStackInSlot(MAIN_HAND_SLOT, blockEntity.getMainHandItem().m_41777_());
        handItemsHandler.setStackInSlot(OFF_HAND_SLOT, blockEntity.getOffHandItem().m_41777_());
        this.initialized = true;

        // The main hand sits at x 97 and the off hand to its left at x 61, both at y 20; they
        // become menu slots 0 and 1.
        this.m_38897_(new DisableableHandSlot(handItemsHandler, MAIN_HAND_SLOT, 97, 20, blockEntity));
        this.m_38897_(new DisableableHandSlot(handItemsHandler, OFF_HAND_SLOT, 61, 20, blockEntity));

        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory index col + row * 9 + 9 covers 9 to 35 and becomes menu slots 2 to 28;
                // for row 2, col 8 that is index 35 at x 152, y 87.
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 51 + row * 18));
            }
        }

        for (int col = 0; col < 9; ++col) {
            // Hotbar indices 0 to 8 become menu slots 29 to 37 on their own row at y 109.
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 109));
        }
    }

    /**
     * Any other block entity, or none at all since instanceof is then false, ends in
     * IllegalStateException.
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

    @Override
    public void m_6877_(Player player) {
        // When level.m_5776_() is false, writes both hand slots to the block entity once more as
        // the menu closes.
        super.m_6877_(player);
        if (!level.m_5776_()) {
            blockEntity.setMainHandItem(handItemsHandler.getStackInSlot(MAIN_HAND_SLOT).m_41777_());
            blockEntity.setOffHandItem(handItemsHandler.getStackInSlot(OFF_HAND_SLOT).m_41777_());
        }
    }

    public PlushieBlockEntity getBlockEntity() {
        return this.blockEntity;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Without high res the player slots give nothing up, while the hand slots at indices 0 and
        // 1 still go on to the move below.
        if (!blockEntity.isHighRes() && index >= 2) {
            return ItemStack.f_41583_;
        }
        
        ItemStack originalStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        if (slot != null && slot.m_6657_()) {
            ItemStack slotStack = slot.m_7993_();
            originalStack = slotStack.m_41777_();

            if (index < 2) {
                // The range 2 to 38 spans the 36 player slots added in the constructor; if the
                // item does not fit there, f_41583_ is returned.
                if (!this.m_38903_(slotStack, 2, 38, true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                if (!blockEntity.isHighRes()) {
                    return ItemStack.f_41583_;
                }
                // Only one item moves, to the main hand if it is empty, else to the off hand; with
                // 16 items in a player slot and both hands empty, the main hand gets 1 and 15
                // stay.
                ItemStack itemToMove = slotStack.m_41777_();
                itemToMove.m_41764_(1);
                if (handItemsHandler.getStackInSlot(MAIN_HAND_SLOT).m_41619_()) {
                    handItemsHandler.setStackInSlot(MAIN_HAND_SLOT, itemToMove);
                    slotStack.m_41774_(1);
                } else if (handItemsHandler.getStackInSlot(OFF_HAND_SLOT).m_41619_()) {
                    handItemsHandler.setStackInSlot(OFF_HAND_SLOT, itemToMove);
                    slotStack.m_41774_(1);
                } else {
                    return ItemStack.f_41583_;
                }
            }

            // An emptied source slot is set to f_41583_; otherwise m_6654_ is called on it.
            if (slotStack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }

        // Returns a copy of the stack as it was before the move, or f_41583_ when the slot held
        // nothing.
        return originalStack;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Uses the same 8.0 range check against the block position as the packet handlers.
        return this.blockEntity.m_58899_().m_203195_(player.m_20182_(), 8.0D);
    }

    /**
     * Asks isHighRes on every call, so a change of the flag applies while the menu is open: while
     * it is false, m_5857_ and m_8010_ refuse and m_6659_ returns false.
     */
    static class DisableableHandSlot extends SlotItemHandler {
        private final PlushieBlockEntity blockEntity;

        public DisableableHandSlot(ItemStackHandler handler, int index, int x, int y, PlushieBlockEntity blockEntity) {
            super(handler, index, x, y);
            this.blockEntity = blockEntity;
        }

        @Override
        public boolean m_5857_(@NotNull ItemStack stack) {
            return blockEntity.isHighRes() && super.m_5857_(stack);
        }

        @Override
        public boolean m_8010_(Player player) {
            return blockEntity.isHighRes() && super.m_8010_(player);
        }

        @Override
        public boolean m_6659_() {
            return blockEntity.isHighRes();
        }
    }
}
