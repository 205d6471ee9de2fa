/*
 * Lets the user move and rotate a plushie with four sliders, writing each change straight into its
 * block entity on the client so the result shows at once. Each slider change runs a callback that
 * reads that slider by its index in sliders and stores the value on the block entity. The offsets
 * and rotation present when the screen was constructed are kept so that cancelling can write them
 * back. Applying instead sends a PlushiePositionPacket with the current values. Both paths then
 * switch back to parentScreen.
 */
package de.zaltatia.plushie.client.gui;

import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.client.gui.components.ModernButton;
import de.zaltatia.plushie.client.gui.components.ModernSlider;
import de.zaltatia.plushie.network.ModNetworking;
import de.zaltatia.plushie.network.PlushiePositionPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class PlushiePositionScreen extends Screen {
    private final PlushieBlockEntity blockEntity;
    private final BlockPos blockPos;
    private final Screen parentScreen;
    
    /**
     * Restore point for cancel. It is captured once in the constructor rather than in m_7856_, so
     * rebuilding the widgets after a reset or a live edit does not move it.
     */
    private float originalOffsetX;
    private float originalOffsetY;
    private float originalOffsetZ;
    private float originalRotation;
    
    /**
     * Index order matters: the callbacks read 0 as X, 1 as Y, 2 as Z and 3 as rotation, which is
     * the order m_7856_ adds them in.
     */
    private final List<PositionSlider> sliders = new ArrayList<>();
    
    public PlushiePositionScreen(PlushieBlockEntity blockEntity, Screen parentScreen) {
        super(Component.m_237115_("gui.sarosplayerplushiemod.position_editor"));
        this.blockEntity = blockEntity;
        this.blockPos = blockEntity.m_58899_();
        this.parentScreen = parentScreen;
        
        this.originalOffsetX = blockEntity.getOffsetX();
        this.originalOffsetY = blockEntity.getOffsetY();
        this.originalOffsetZ = blockEntity.getOffsetZ();
        this.originalRotation = blockEntity.getBaseRotation();
    }
    
    @Override
    protected void m_7856_() {
        super.m_7856_();
        
        // Cleared before refilling so that a repeated call does not leave old sliders at indices 0
        // to 3, where the callbacks would read them.
        sliders.clear();
        
        // Sliders sit 10 pixels inside the 180-pixel sidebar drawn in m_88315_. That method
        // repeats these same rightX, startY and spacing values to place its labels, so change both
        // places together.
        int rightX = this.f_96543_ - 170;
        int startY = 40;
        int sliderWidth = 150;
        int sliderHeight = 20;
        int spacing = 45;
        
        // Each slider starts from the block entity's current value. Offsets are limited to -8 to 8
        // and rotation to -180 to 180.
        sliders.add(addSlider(rightX, startY, sliderWidth, sliderHeight, 
            blockEntity.getOffsetX(), -8.0, 8.0, "X", this::onOffsetXChanged));
        
        sliders.add(addSlider(rightX, startY + spacing, sliderWidth, sliderHeight, 
            blockEntity.getOffsetY(), -8.0, 8.0, "Y", this::onOffsetYChanged));
        
        sliders.add(addSlider(rightX, startY + spacing * 2, sliderWidth, sliderHeight, 
            blockEntity.getOffsetZ(), -8.0, 8.0, "Z", this::onOffsetZChanged));
        
        sliders.add(addSlider(rightX, startY + spacing * 3, sliderWidth, sliderHeight, 
            blockEntity.getBaseRotation(), -180, 180, "\u00b0", this::onRotationChanged));
        
        int buttonY = this.f_96544_ - 30;
        int buttonWidth = 45;
        
        // The three buttons share one row: reset at rightX, apply 50 pixels to its right, and the
        // 30-pixel close button 100 pixels to its right.
        this.m_142416_(new ModernButton(rightX, buttonY, buttonWidth, 20,
            Component.m_237115_("gui.sarosplayerplushiemod.reset"), b -> resetPosition()));
        
        this.m_142416_(new ModernButton(rightX + buttonWidth + 5, buttonY, buttonWidth, 20,
            Component.m_237115_("gui.sarosplayerplushiemod.apply"), b -> applyAndClose()));
        
        this.m_142416_(new ModernButton(rightX + buttonWidth * 2 + 10, buttonY, 30, 20,
            Component.m_237113_("X"), b -> cancelAndClose()));
    }
    
    private PositionSlider addSlider(int x, int y, int width, int height, 
                                     double value, double min, double max, String suffix,
                                     Runnable onChange) {
        PositionSlider slider = new PositionSlider(x, y, width, height, value, min, max, suffix, onChange);
        this.m_142416_(slider);
        return slider;
    }
    
    /**
     * Each of these four callbacks reads its own slider by index and writes it straight to the
     * block entity. The preview therefore moves while dragging, but nothing reaches the server
     * yet.
     */
    private void onOffsetXChanged() {
        float value = (float) sliders.get(0).getValue();
        blockEntity.setOffsetX(value);
    }
    
    private void onOffsetYChanged() {
        float value = (float) sliders.get(1).getValue();
        blockEntity.setOffsetY(value);
    }
    
    private void onOffsetZChanged() {
        float value = (float) sliders.get(2).getValue();
        blockEntity.setOffsetZ(value);
    }
    
    private void onRotationChanged() {
        float value = (float) sliders.get(3).getValue();
        blockEntity.setBaseRotation(value);
    }
    
    /**
     * Zeroes all offsets and the rotation on the client block entity, then calls m_232761_.
     * Nothing is sent to the server here, so the reset sticks only if apply is pressed afterwards.
     */
    private void resetPosition() {
        blockEntity.setPosition(0, 0, 0, 0);
        m_232761_();
    }
    
    /**
     * Sends the values currently on the block entity, which already hold every slider change,
     * keyed by the position captured in the constructor.
     */
    private void applyAndClose() {
        PlushiePositionPacket packet = new PlushiePositionPacket(
            blockPos,
            blockEntity.getOffsetX(),
            blockEntity.getOffsetY(),
            blockEntity.getOffsetZ(),
            blockEntity.getBaseRotation()
        );
        ModNetworking.CHANNEL.sendToServer(packet);
        
        Minecraft.m_91087_().m_91152_(parentScreen);
    }
    
    /**
     * Writes back the four values captured in the constructor, undoing live slider edits and any
     * reset, then switches screens without sending anything.
     */
    private void cancelAndClose() {
        blockEntity.setPosition(originalOffsetX, originalOffsetY, originalOffsetZ, originalRotation);
        
        Minecraft.m_91087_().m_91152_(parentScreen);
    }
    
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int sidebarWidth = 180;
        int sidebarX = this.f_96543_ - sidebarWidth;
        
        // A gradient fills the right 180 pixels at full height, with a one-pixel line along its
        // left edge.
        graphics.m_280024_(sidebarX, 0, this.f_96543_, this.f_96544_, 
            0xF21E1E24, 0xF2121215);
        
        graphics.m_280509_(sidebarX, 0, sidebarX + 1, this.f_96544_, 0xFF4A4A5C);
        
        int rightX = this.f_96543_ - 170;
        int startY = 40;
        int spacing = 45;
        
        graphics.m_280653_(this.f_96547_, this.f_96539_, sidebarX + sidebarWidth/2, 15, 0xFFFFFF);
        
        graphics.m_280509_(sidebarX + 10, 28, this.f_96543_ - 10, 29, 0xFF4A4A5C);
        
        int labelColor = 0xFFCCCCCC;
        // Each label sits 12 pixels above its slider's top; for example, the Y label is at 40 + 45
        // - 12 = 73.
        graphics.m_280488_(this.f_96547_, "X (Left/Right)", rightX, startY - 12, labelColor);
        graphics.m_280488_(this.f_96547_, "Y (Up/Down)", rightX, startY + spacing - 12, labelColor);
        graphics.m_280488_(this.f_96547_, "Z (Front/Back)", rightX, startY + spacing * 2 - 12, labelColor);
        graphics.m_280488_(this.f_96547_, "Rotation", rightX, startY + spacing * 3 - 12, labelColor);
        
        String hint = "Look at your plushie!";
        int hintWidth = this.f_96547_.m_92895_(hint);
        // The hint is centred in the area left of the sidebar, on a translucent box padded 6
        // pixels around the text.
        int hintX = (this.f_96543_ - sidebarWidth) / 2;
        int hintY = this.f_96544_ - 40;
        graphics.m_280509_(hintX - hintWidth/2 - 6, hintY - 6, hintX + hintWidth/2 + 6, hintY + 14, 0x80000000);
        graphics.m_280137_(this.f_96547_, hint, hintX, hintY, 0xFFFFFF);
        
        // Called last so the widgets are drawn over the sidebar panel and labels.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
    
    @Override
    public void m_280273_(GuiGraphics graphics) {
        // No background, so the plushie in the world stays visible
    }
    
    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_7379_() {
        cancelAndClose(); // ESC: like the cancel button
    }
    
    /**
     * The value passed to the base constructor is a fraction of the range. This subclass converts
     * between that fraction and the min-to-max range it stores.
     */
    static class PositionSlider extends ModernSlider {
        private final double minValue;
        private final double maxValue;
        private final String suffix;
        private final Runnable onChange;
        
        public PositionSlider(int x, int y, int width, int height, double value, 
                           double min, double max, String suffix, Runnable onChange) {
            // Turns the start value into a fraction. An X offset of 2.0 in -8 to 8 gives (2 + 8) /
            // 16 = 0.625, and a rotation of 90 gives (90 + 180) / 360 = 0.75.
            super(x, y, width, height, Component.m_237119_(), 
                  (value - min) / (max - min));
            this.minValue = min;
            this.maxValue = max;
            this.suffix = suffix;
            this.onChange = onChange;
            // Called here so the label shows the start value before any change.
            m_5695_();
        }
        
        /**
         * Maps f_93577_ back into minValue..maxValue through Mth.m_14139_, so the callbacks
         * receive values in the slider's own range.
         */
        public double getValue() {
            return Mth.m_14139_(this.f_93577_, minValue, maxValue);
        }
        
        @Override
        protected void m_5695_() {
            double val = getValue();
            // Uses one decimal plus the suffix: 2.0 on the X slider shows as 2.0X, and 90 on the
            // rotation slider as 90.0 followed by the degree sign.
            String formatted = String.format("%.1f%s", val, suffix);
            this.m_93666_(Component.m_237113_(formatted));
        }
        
        @Override
        protected void m_5697_() {
            // A null onChange is skipped.
            if (onChange != null) {
                onChange.run();
            }
        }
    }
}
