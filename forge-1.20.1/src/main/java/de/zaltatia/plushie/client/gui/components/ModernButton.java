/*
 * Button subclass that replaces the vanilla look with a flat box. Colours are picked from the
 * active and hovered state, and the message is centred on top. The box is drawn by the
 * package-level drawBox helper, which ModernEditBox and ModernSlider also call.
 */
package de.zaltatia.plushie.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Flat dark button with a 1px border and cut corners.
 */
public class ModernButton extends Button {

    public ModernButton(int x, int y, int width, int height, Component message, Button.OnPress onPress) {
        super(x, y, width, height, message, onPress, Button.f_252438_);
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = this.m_252754_();
        int y = this.m_252907_();
        int w = this.m_5711_();
        int h = this.m_93694_();
        // Hover counts only while f_93623_ is true, so an inactive button never shows the hover
        // colours.
        boolean hovered = this.f_93623_ && this.m_274382_();

        // Colors are ARGB; greyed out when inactive
        int bgColor = !this.f_93623_ ? 0xFF18181C : hovered ? 0xFF3A3A52 : 0xFF2D2D3D;
        int borderColor = !this.f_93623_ ? 0xFF2E2E38 : hovered ? 0xFFAAAAFF : 0xFF4A4A5C;
        int textColor = !this.f_93623_ ? 0xFF6A6A70 : hovered ? 0xFFFFFFFF : 0xFFE0E0E0;

        drawBox(graphics, x, y, w, h, bgColor, borderColor);
        // Text is centred at x + w/2, and (h − 8)/2 centres an 8-pixel line. E.g. h = 14 gives an
        // offset of 3.
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, this.m_6035_(), x + w / 2, y + (h - 8) / 2, textColor);
    }

    /** Fill with a 1px border, corner pixels left out for a rounded look. */
    static void drawBox(GuiGraphics graphics, int x, int y, int w, int h, int bgColor, int borderColor) {
        // Two overlapping border rects, one a pixel narrower and one a pixel shorter, leave the
        // four corner pixels unpainted. The background then covers everything but the one-pixel
        // edge.
        graphics.m_280509_(x + 1, y, x + w - 1, y + h, borderColor);
        graphics.m_280509_(x, y + 1, x + w, y + h - 1, borderColor);
        graphics.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, bgColor);
    }
}
