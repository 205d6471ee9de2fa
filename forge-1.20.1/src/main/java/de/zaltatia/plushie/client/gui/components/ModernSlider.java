package de.zaltatia.plushie.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

/**
 * Slider with a dark track, a filled part up to the handle and a centred label.
 */
public abstract class ModernSlider extends AbstractSliderButton {
    /**
     * Also shortens the travel range, so the handle never passes the right edge of the track.
     */
    private static final int HANDLE_WIDTH = 8;

    /**
     * Left abstract; subclasses supply what AbstractSliderButton leaves open.
     */
    public ModernSlider(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message, value);
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = this.m_252754_();
        int y = this.m_252907_();
        int w = this.m_5711_();
        int h = this.m_93694_();
        // Hover here uses m_198029_, the other widgets use m_274382_.
        boolean hovered = this.f_93623_ && this.m_198029_();

        // Track
        ModernButton.drawBox(graphics, x, y, w, h, 0xFF121215, hovered ? 0xFFAAAAFF : 0xFF4A4A5C);

        // Handle at the current value (same mapping as the base slider's mouse handling)
        int handleX = x + (int) (this.f_93577_ * (w - HANDLE_WIDTH));
        // handleX runs from x at value 0 to x + w - 8 at value 1; w = 100 and value 0.5 give x +
        // 46. The fill ends where the handle starts.
        graphics.m_280509_(x + 1, y + 1, handleX, y + h - 1, 0xFF2D2D40);
        graphics.m_280509_(handleX, y, handleX + HANDLE_WIDTH, y + h, hovered ? 0xFFAAAAFF : 0xFF8A8AA8);

        int textColor = this.f_93623_ ? 0xFFFFFFFF : 0xFF6A6A70;
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, this.m_6035_(), x + w / 2, y + (h - 8) / 2, textColor);
    }
}
