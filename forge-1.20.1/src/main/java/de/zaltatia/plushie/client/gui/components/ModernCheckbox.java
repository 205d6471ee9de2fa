package de.zaltatia.plushie.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.network.chat.Component;

/**
 * Custom checkbox widget rendered in a modern style.
 * Uses a square with a checkmark when checked; greyed out when inactive.
 */
public class ModernCheckbox extends Checkbox {

    public ModernCheckbox(int x, int y, int width, int height, Component message, boolean checked) {
        super(x, y, width, height, message, checked);
    }

    /**
     * Calling it with the current value does nothing; a change goes through m_5691_, which flips
     * the state once.
     */
    public void setSelected(boolean selected) {
        // The vanilla field is private: toggle through onPress
        if (this.m_93840_() != selected) {
            this.m_5691_();
        }
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = this.m_252754_();
        int y = this.m_252907_();

        // Fixed size, independent of the height passed to the constructor; the border, check mark
        // and label are all placed from it.
        int boxSize = 20; // 20x20 checkbox

        boolean active = this.f_93623_;
        boolean hovered = active && this.m_274382_();

        // Colors are ARGB
        int boxBgColor = !active ? 0xFF0C0C0E : hovered ? 0xFF2D2D40 : 0xFF121215;
        int borderColor = !active ? 0xFF2E2E38 : hovered ? 0xFFAAAAFF : 0xFF4A4A5C;
        // The check mark stays green when inactive, only darker.
        int checkColor = active ? 0xFF44FF44 : 0xFF2A6A2A;
        int textColor = !active ? 0xFF6A6A70 : hovered ? 0xFFFFFFFF : 0xFFE0E0E0;

        int boxX = x;
        int boxY = y;
        // Fill background
        graphics.m_280509_(boxX, boxY, boxX + boxSize, boxY + boxSize, boxBgColor);
        // Draw border (1px)
        graphics.m_280509_(boxX, boxY, boxX + boxSize, boxY + 1, borderColor);
        // Bottom, left and right strips; the corners are painted twice, so this box keeps square
        // corners, unlike drawBox.
        graphics.m_280509_(boxX, boxY + boxSize - 1, boxX + boxSize, boxY + boxSize, borderColor);
        graphics.m_280509_(boxX, boxY, boxX + 1, boxY + boxSize, borderColor);
        graphics.m_280509_(boxX + boxSize - 1, boxY, boxX + boxSize, boxY + boxSize, borderColor);

        // Draw checkmark if checked (centered)
        if (this.m_93840_()) {
            // For boxSize 20 the mark is anchored at (boxX + 11, boxY + 6).
            graphics.m_280137_(Minecraft.m_91087_().f_91062_, "\u2714", boxX + (boxSize / 2) + 1, boxY + (boxSize / 2) - 4, checkColor);
        }

        // Draw label to the right, centered vertically
        int textX = boxX + boxSize + 4;
        // (20 - 8) / 2 = 6 centres an 8px line beside the box; the label starts 4px past it at
        // boxX + 24.
        int textY = boxY + (boxSize - 8) / 2;
        graphics.m_280430_(Minecraft.m_91087_().f_91062_, this.m_6035_(), textX, textY, textColor);
    }
}
