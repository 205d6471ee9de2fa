/*
 * Square widget showing a single colour: a one-pixel frame whose colour separates selected,
 * hovered and idle, filled with the swatch colour. The selected flag is changed only from outside,
 * through setSelected.
 */
package de.zaltatia.plushie.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * Colour square for picking the heart colour; a white border marks the selected one.
 */
public class HeartColorSwatch extends AbstractWidget {
    private final int color;
    private boolean selected;

    public HeartColorSwatch(int x, int y, int size, int color, boolean selected) {
        // Width and height are both size, and the message is an empty component, so the swatch
        // carries no label.
        super(x, y, size, size, Component.m_237119_());
        this.color = color;
        this.selected = selected;
    }

    public int getColor() {
        return color;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = this.m_252754_();
        int y = this.m_252907_();
        int size = this.m_5711_();

        // Selected wins over hover, so a selected swatch keeps its white frame even under the
        // mouse.
        int borderColor = selected ? 0xFFFFFFFF : this.m_274382_() ? 0xFFAAAAFF : 0xFF4A4A5C;
        graphics.m_280509_(x, y, x + size, y + size, borderColor);
        graphics.m_280509_(x + 1, y + 1, x + size - 1, y + size - 1, color);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        this.m_168802_(output);
    }
}
