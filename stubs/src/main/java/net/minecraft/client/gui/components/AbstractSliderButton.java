// Stand-in for Minecraft 1.20.1 (AbstractSliderButton): not the real game; only what the mod needs.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    /** value (0..1) */
    protected double f_93577_;
    private boolean canChangeValue;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** updateMessage */
    protected abstract void m_5695_();

    /** applyValue */
    protected abstract void m_5697_();

    /** renderWidget: track, 8 px handle at the value, centred label */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Track and handle are plain filled rectangles here, while the game draws them from a
        // texture.
        int x = m_252754_();
        int y = m_252907_();
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        graphics.m_280509_(x + 1, y + 1, x + f_93618_ - 1, y + f_93619_ - 1, 0xFF3C3C3C);
        int handleX = x + (int) (f_93577_ * (f_93618_ - 8));
        graphics.m_280509_(handleX, y, handleX + 8, y + f_93619_, m_198029_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), x + f_93618_ / 2, y + (f_93619_ - 8) / 2,
            f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    /** onClick: value from the mouse position */
    @Override
    public void m_5716_(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    /** onDrag: value from the mouse position */
    @Override
    protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
        setValueFromMouse(mouseX);
    }

    /** setFocused: keyboard changes are allowed while focused */
    @Override
    public void m_93692_(boolean focused) {
        super.m_93692_(focused);
        // Any focus turns on keyboard changes here; the game turns them on only when the focus
        // came from the mouse or Tab.
        this.canChangeValue = focused;
    }

    /** keyPressed: Enter/Space toggle keyboard mode, left/right move by one pixel's worth */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 257 || keyCode == 32 || keyCode == 335) {
            this.canChangeValue = !this.canChangeValue;
            return true;
        }
        if (canChangeValue && (keyCode == 263 || keyCode == 262)) {
            float step = keyCode == 263 ? -1.0F : 1.0F;
            setValue(f_93577_ + step / (f_93618_ - 8));
            return true;
        }
        return false;
    }

    private void setValueFromMouse(double mouseX) {
        setValue((mouseX - (m_252754_() + 4)) / (f_93618_ - 8));
    }

    private void setValue(double value) {
        double old = this.f_93577_;
        this.f_93577_ = Math.max(0.0, Math.min(1.0, value));
        if (old != this.f_93577_) {
            m_5697_();
            m_5695_();
        }
    }

    /** updateWidgetNarration */
    @Override
    protected void m_168797_(NarrationElementOutput output) {
        // Only the title is narrated; the game also adds usage hints.
        m_168802_(output);
    }
}
