// Stand-in for Minecraft 1.20.1 (Slot): not the real game; only what the mod needs.
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    /** container */
    public final Container f_40218_;
    /** index (in the menu) */
    public int f_40219_;
    /** x */
    public final int f_40220_;
    /** y */
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** mayPlace */
    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    /** mayPickup */
    public boolean m_8010_(Player player) {
        return true;
    }

    /** isActive */
    public boolean m_6659_() {
        return true;
    }

    /** allowModification */
    public boolean m_150651_(Player player) {
        return m_8010_(player) && m_5857_(m_7993_());
    }

    /** getItem */
    public ItemStack m_7993_() {
        return f_40218_.m_8020_(slot);
    }

    /** hasItem */
    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    /** set */
    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    /** setChanged */
    public void m_6654_() {
        f_40218_.m_6596_();
    }

    /** getMaxStackSize */
    public int m_6641_() {
        return f_40218_.m_6893_();
    }

    /** getMaxStackSize(stack) */
    public int m_5866_(ItemStack stack) {
        return Math.min(m_6641_(), stack.m_41741_());
    }

    /** remove */
    public ItemStack m_6201_(int amount) {
        return f_40218_.m_7407_(slot, amount);
    }

    /** tryRemove */
    public Optional<ItemStack> m_150641_(int count, int decrement, Player player) {
        if (!m_8010_(player) || !m_150651_(player) && decrement < m_7993_().m_41613_()) {
            return Optional.empty();
        }
        ItemStack taken = m_6201_(Math.min(count, decrement));
        if (taken.m_41619_()) {
            return Optional.empty();
        }
        if (m_7993_().m_41619_()) {
            m_5852_(ItemStack.f_41583_);
        }
        return Optional.of(taken);
    }

    /** safeInsert(stack, increment): puts what fits; returns the rest */
    public ItemStack m_150656_(ItemStack stack, int increment) {
        if (!stack.m_41619_() && m_5857_(stack)) {
            ItemStack current = m_7993_();
            int count = Math.min(Math.min(increment, stack.m_41613_()), m_5866_(stack) - current.m_41613_());
            if (current.m_41619_()) {
                m_5852_(split(stack, count));
            } else if (ItemStack.m_150942_(current, stack)) {
                stack.m_41774_(count);
                current.m_41769_(count);
                m_5852_(current);
            }
        }
        return stack;
    }

    /** Stand-in for ItemStack.split: takes up to count items off the stack. */
    static ItemStack split(ItemStack stack, int count) {
        // A negative count is clamped to zero here, so nothing moves; vanilla's ItemStack.split
        // uses only Math.min(count, size), with no floor at zero.
        ItemStack taken = stack.m_255036_(Math.max(0, Math.min(count, stack.m_41613_())));
        stack.m_41774_(taken.m_41613_());
        return taken;
    }
}
