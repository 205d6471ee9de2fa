// Stand-in for Minecraft 1.20.1 (Inventory): not the real game; only what the mod needs.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Vanilla slot indices: 0-8 hotbar, 9-35 main, 36-39 armour, 40 offhand. */
public class Inventory implements Container {
    /** items */
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    /** armor */
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    /** offhand */
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    /** selected */
    public int f_35977_;
    /** player */
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    /** getSelected */
    public ItemStack m_36056_() {
        return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_;
    }

    /** add: tops up matching stacks (selected slot, offhand, then 0-35), then fills free slots 0-35; the stack shrinks */
    public boolean m_36054_(ItemStack stack) {
        // Any part that does not fit stays in the passed stack. Vanilla add, for a player with
        // instant build, instead zeroes the stack and returns true.
        int before = stack.m_41613_();
        List<Integer> order = new ArrayList<>(List.of(f_35977_, 40));
        for (int i = 0; i < 36; i++) {
            order.add(i);
        }
        for (boolean free : new boolean[] {false, true}) {
            for (int slot : free ? order.subList(2, 38) : order) {
                ItemStack dest = m_8020_(slot);
                if (stack.m_41619_() || dest.m_41619_() != free || !free && !ItemStack.m_150942_(dest, stack)) {
                    continue;
                }
                int moved = Math.min(stack.m_41613_(), Math.min(stack.m_41741_(), m_6893_()) - dest.m_41613_());
                if (moved > 0) {
                    m_6836_(slot, stack.m_255036_(dest.m_41613_() + moved));
                    stack.m_41774_(moved);
                }
            }
        }
        return stack.m_41613_() < before;
    }

    /** getContainerSize */
    @Override
    public int m_6643_() {
        return 41;
    }

    /** getItem */
    @Override
    public ItemStack m_8020_(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                return list.get(slot);
            }
            slot -= list.size();
        }
        return ItemStack.f_41583_;
    }

    /** setItem */
    @Override
    public void m_6836_(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    /** removeItem */
    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || count <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = stack.m_255036_(Math.min(count, stack.m_41613_()));
        stack.m_41774_(taken.m_41613_());
        // Puts EMPTY back into a slot this empties. Vanilla's removeItem only splits the stack and
        // leaves the zero-count stack in the list, which still reads as empty.
        if (stack.m_41619_()) {
            m_6836_(slot, ItemStack.f_41583_);
        }
        return taken;
    }

    /** setChanged */
    @Override
    public void m_6596_() {
    }
}
