/*
 * Container screen for PlushieInventoryMenu, drawn as a flat dark panel: a 176x133 background with
 * a 17-pixel gradient header, a one-pixel outline and a frame behind each active slot. A header
 * button switches to PlushieItemPositionScreen for the menu's block entity and passes this screen
 * along. Each frame the backdrop is drawn first, then the base container rendering, then the
 * tooltip.
 */
package de.zaltatia.plushie.client.gui;

import de.zaltatia.plushie.client.gui.components.ModernButton;
import de.zaltatia.plushie.menu.PlushieInventoryMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * Hand items screen: main-hand and off-hand slot plus the player's inventory.
 */
public class PlushieInventoryScreen extends AbstractContainerScreen<PlushieInventoryMenu> {
    private static final int GUI_WIDTH = 176;
    private static final int GUI_HEIGHT = 133;
    private static final int HEADER_HEIGHT = 17;

    public PlushieInventoryScreen(PlushieInventoryMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The base screen gets the same 176x133 size that the background code draws from GUI_WIDTH
        // and GUI_HEIGHT, so the two must change together.
        this.f_97726_ = GUI_WIDTH;
        this.f_97727_ = GUI_HEIGHT;
    }

    @Override
    protected void m_7856_() {
        // Base initialisation runs before the button is added. The button's x is panel left + 176
        // − 76 with width 72, which leaves a 4-pixel right margin. At y + 2 its 14-pixel height
        // ends at 16, inside the 17-pixel header.
        super.m_7856_();

        // Item position editor, in the header right of the title
        this.m_142416_(new ModernButton(
            this.f_97735_ + GUI_WIDTH - 76, this.f_97736_ + 2,
            72, 14,
            Component.m_237115_("gui.sarosplayerplushiemod.item_position"),
            button -> Minecraft.m_91087_().m_91152_(new PlushieItemPositionScreen(this.f_97732_.getBlockEntity(), this))
        ));
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        // Colours are ARGB ints. The background alpha F2 makes the panel slightly see-through,
        // while the header and border are opaque.
        int mainBgColor = 0xF2121212;
        int headerColorStart = 0xFF2D2D3D;
        int headerColorEnd = 0xFF1E1E2C;
        int border = 0xFF4A4A5C;

        graphics.m_280509_(x, y, x + GUI_WIDTH, y + GUI_HEIGHT, mainBgColor);

        // The header gradient is inset by one pixel on the left, top and right, leaving the
        // outermost row and column for the outline.
        graphics.m_280024_(x + 1, y + 1, x + GUI_WIDTH - 1, y + HEADER_HEIGHT, headerColorStart, headerColorEnd);

        // One-pixel divider directly under the header, covering rows HEADER_HEIGHT to
        // HEADER_HEIGHT + 1.
        graphics.m_280509_(x + 1, y + HEADER_HEIGHT, x + GUI_WIDTH - 1, y + HEADER_HEIGHT + 1, border);

        // Four one-pixel strips (top, bottom, left, right) form the outline. They are drawn after
        // the fills so they sit on top of the background edges.
        graphics.m_280509_(x, y, x + GUI_WIDTH, y + 1, border);
        graphics.m_280509_(x, y + GUI_HEIGHT - 1, x + GUI_WIDTH, y + GUI_HEIGHT, border);
        graphics.m_280509_(x, y, x + 1, y + GUI_HEIGHT, border);
        graphics.m_280509_(x + GUI_WIDTH - 1, y, x + GUI_WIDTH, y + GUI_HEIGHT, border);

        // Slot frames (hand slots are inactive in low resolution)
        for (Slot slot : this.f_97732_.f_38839_) {
            // Only slots for which m_6659_ returns true get a frame. Each frame is 18x18, starting
            // one pixel up and left of the slot, with a 16x16 dark fill inside. E.g. a slot at (8,
            // 30) gets a border from (x+7, y+29) to (x+25, y+47).
            if (slot.m_6659_()) {
                int sx = x + slot.f_40220_ - 1;
                int sy = y + slot.f_40221_ - 1;
                graphics.m_280509_(sx, sy, sx + 18, sy + 18, border);
                graphics.m_280509_(sx + 1, sy + 1, sx + 17, sy + 17, 0xFF1E1E2C);
            }
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ runs before the base render and m_280072_ after it, so everything the base
        // render draws lands between the two.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    /**
     * This override replaces the base label drawing, so only the title is shown, at (8, 5)
     * relative to the panel, in 0xFFFFFF.
     */
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Label coordinates are relative to the panel
        graphics.m_280614_(this.f_96547_, this.f_96539_, 8, 5, 0xFFFFFF, false);
    }
}
