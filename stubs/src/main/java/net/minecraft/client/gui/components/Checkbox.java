// Stand-in for Minecraft 1.20.1 (Checkbox): not the real game; only what the mod needs.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class Checkbox extends AbstractButton {
    private boolean selected;

    public Checkbox(int x, int y, int width, int height, Component message, boolean selected) {
        super(x, y, width, height, message);
        this.selected = selected;
    }

    /** onPress: toggles */
    @Override
    public void m_5691_() {
        this.selected = !this.selected;
    }

    /** selected */
    public boolean m_93840_() {
        return this.selected;
    }

    /** renderWidget: a 20x20 box (ticked when selected) and the label at x + 24 */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        graphics.m_280509_(x, y, x + 20, y + 20, m_198029_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(x + 1, y + 1, x + 19, y + 19, 0xFF202020);
        if (selected) {
            graphics.m_280509_(x + 5, y + 5, x + 15, y + 15, 0xFFE0E0E0);
        }
        graphics.m_280430_(Minecraft.m_91087_().f_91062_, m_6035_(), x + 24, y + (f_93619_ - 8) / 2, 0xE0E0E0);
    }

    /** updateWidgetNarration */
    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }
}
