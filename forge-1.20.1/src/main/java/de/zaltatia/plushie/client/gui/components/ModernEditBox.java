package de.zaltatia.plushie.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/**
 * Dark text field; the border turns to the accent colour while focused.
 */
public class ModernEditBox extends EditBox {

    public ModernEditBox(Font font, int x, int y, int width, int height, Component message) {
        super(font, x, y, width, height, message);
        // The frame is drawn here, the base box only draws text, cursor and hint
        this.m_94182_(false);
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = this.m_252754_();
        int y = this.m_252907_();
        int w = this.m_5711_();
        int h = this.m_93694_();

        int borderColor = this.m_93696_() ? 0xFFAAAAFF : 0xFF4A4A5C;
        ModernButton.drawBox(graphics, x, y, w, h, 0xFF121215, borderColor);

        // Let the base box draw the text inside the padded area, then restore the bounds
        this.m_252865_(x + 4);
        // h = 20 gives y + 6, centring an 8px text line in the frame.
        this.m_253211_(y + (h - 8) / 2);
        // 4px padding on each side, matching the x + 4 shift.
        this.m_93674_(w - 8);
        super.m_87963_(graphics, mouseX, mouseY, partialTick);
        // Restored right after drawing so layout and mouse hit-testing see the full frame again.
        this.m_252865_(x);
        this.m_253211_(y);
        this.m_93674_(w);
    }

    /**
     * Only X is shifted; keep the 4 in step with the x + 4 used while drawing.
     */
    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // The text sits 4px in from the frame
        super.m_5716_(mouseX - 4, mouseY);
    }
}
