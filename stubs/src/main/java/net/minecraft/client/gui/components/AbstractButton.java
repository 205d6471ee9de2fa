// Stand-in for Minecraft 1.20.1 (AbstractButton): not the real game; only what the mod needs.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** onPress */
    public abstract void m_5691_();

    /** renderWidget: a plain vanilla-like grey button with the centred label */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        int border = !f_93623_ ? 0xFF2C2C2C : m_198029_() ? 0xFFFFFFFF : 0xFF000000;
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, border);
        graphics.m_280509_(x + 1, y + 1, x + f_93618_ - 1, y + f_93619_ - 1, f_93623_ ? 0xFF6F6F6F : 0xFF3C3C3C);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), x + f_93618_ / 2, y + (f_93619_ - 8) / 2,
            f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    /** onClick: presses the button */
    @Override
    public void m_5716_(double mouseX, double mouseY) {
        m_5691_();
    }

    /** keyPressed: Enter, Space and keypad Enter press the button */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (f_93623_ && f_93624_ && (keyCode == 257 || keyCode == 32 || keyCode == 335)) {
            // Presses without a click sound, unlike Minecraft, which plays one before pressing.
            m_5691_();
            return true;
        }
        return false;
    }
}
