// Stand-in for Minecraft 1.20.1 (Player): not the real game; only what the mod needs.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class Player extends Entity {
    private final String name;
    private final Inventory inventory;
    /** inventoryMenu (the stand-in has no player inventory menu: always null) */
    @Nullable
    public final AbstractContainerMenu f_36095_ = null;
    /** containerMenu (the open menu; null when none is open) */
    @Nullable
    public AbstractContainerMenu f_36096_;

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
        this.inventory = new Inventory(this);
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    /** getItemInHand: main hand = selected hotbar slot, off hand = offhand slot */
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
    }

    /** closeContainer */
    public void m_6915_() {
        this.f_36096_ = f_36095_;
    }

    /** isCreative */
    public boolean m_7500_() {
        return false;
    }

    /** Stand-in: the player's name. */
    public String getName() {
        return name;
    }
}
