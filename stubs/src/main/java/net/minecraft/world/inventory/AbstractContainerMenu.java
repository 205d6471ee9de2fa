// Stand-in for Minecraft 1.20.1 (AbstractContainerMenu): not the real game; only what the mod needs.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    /** slots */
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    /** containerId */
    public final int f_38840_;
    @Nullable
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;
    @Nullable
    private MinecraftServer.ClientBridge synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** getType */
    public MenuType<?> m_6772_() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** getSlot */
    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    /** quickMoveStack (shift-click) */
    public abstract ItemStack m_7648_(Player player, int index);

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** getCarried */
    public ItemStack m_142621_() {
        return carried;
    }

    /** setCarried */
    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    /** Stand-in for setSynchronizer: where broadcastChanges sends the menu contents (server menus). */
    public void setSynchronizer(@Nullable MinecraftServer.ClientBridge synchronizer) {
        this.synchronizer = synchronizer;
    }

    /** broadcastChanges: sends copies of every slot stack + the carried stack to the client */
    public void m_38946_() {
        // Sends every slot and the carried stack on each call. Vanilla keeps the last sent copies
        // and sends only the slots that changed.
        if (synchronizer != null) {
            List<ItemStack> stacks = new ArrayList<>();
            for (Slot slot : f_38839_) {
                stacks.add(slot.m_7993_().m_41777_());
            }
            synchronizer.menuChanged(f_38840_, stacks, carried.m_41777_());
        }
    }

    /** removed: a server player gets the carried stack back into the inventory */
    public void m_6877_(Player player) {
        if (player instanceof ServerPlayer && !carried.m_41619_()) {
            // Whatever add cannot fit is cleared by the setCarried below and lost. Vanilla returns
            // the stack with placeItemBackInInventory, which drops the rest in the world, or drops
            // it all for a dead or disconnected player.
            player.m_150109_().m_36054_(carried);
            m_142503_(ItemStack.f_41583_);
        }
    }

    /** clicked: PICKUP (button 0 = all, 1 = half/one) and QUICK_MOVE like vanilla; other click types do nothing */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (clickType != ClickType.PICKUP && clickType != ClickType.QUICK_MOVE || button != 0 && button != 1) {
            return;
        }
        boolean primary = button == 0;
        if (slotId == -999) {
            Slot.split(carried, primary ? carried.m_41613_() : 1); // dropped: no item entities here, so gone
        } else if (slotId < 0) {
            return;
        } else if (clickType == ClickType.QUICK_MOVE) {
            Slot slot = f_38839_.get(slotId);
            if (!slot.m_8010_(player)) {
                return;
            }
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && slot.m_7993_().m_41720_() == moved.m_41720_()) {
                moved = m_7648_(player, slotId);
            }
        } else {
            Slot slot = f_38839_.get(slotId);
            ItemStack inSlot = slot.m_7993_();
            ItemStack held = carried;
            if (inSlot.m_41619_()) {
                if (!held.m_41619_()) {
                    m_142503_(slot.m_150656_(held, primary ? held.m_41613_() : 1));
                }
            } else if (slot.m_8010_(player)) {
                if (held.m_41619_()) {
                    int count = primary ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                    // Neither this take nor the merge below calls the slot's onTake, unlike
                    // vanilla.
                    slot.m_150641_(count, Integer.MAX_VALUE, player).ifPresent(this::m_142503_);
                } else if (slot.m_5857_(held)) {
                    if (ItemStack.m_150942_(inSlot, held)) {
                        m_142503_(slot.m_150656_(held, primary ? held.m_41613_() : 1));
                    } else if (held.m_41613_() <= slot.m_5866_(held)) {
                        m_142503_(inSlot);
                        slot.m_5852_(held);
                    }
                } else if (ItemStack.m_150942_(inSlot, held)) {
                    slot.m_150641_(inSlot.m_41613_(), held.m_41741_() - held.m_41613_(), player)
                            .ifPresent(taken -> held.m_41769_(taken.m_41613_()));
                }
            }
            slot.m_6654_();
        }
    }

    /** moveItemStackTo: merges into matching stacks in [start, end), then the first empty slot that accepts it */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.m_41741_() > 1) {
            while (!stack.m_41619_() && (reverse ? i >= start : i < end)) {
                Slot slot = f_38839_.get(i);
                ItemStack target = slot.m_7993_();
                if (!target.m_41619_() && ItemStack.m_150942_(stack, target)) {
                    int total = target.m_41613_() + stack.m_41613_();
                    int max = Math.min(slot.m_6641_(), stack.m_41741_());
                    if (total <= max) {
                        stack.m_41764_(0);
                        target.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (target.m_41613_() < max) {
                        stack.m_41774_(max - target.m_41613_());
                        target.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.m_41619_()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(Slot.split(stack, Math.min(stack.m_41613_(), slot.m_6641_())));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }
}
