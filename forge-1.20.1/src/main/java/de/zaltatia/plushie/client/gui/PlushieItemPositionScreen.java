/*
 * Edits where a plushie holds its main-hand and off-hand items, using six sliders per hand: three
 * offsets from -0.5 to 0.5 and three rotations from -180 to 180. Each slider change writes its
 * hand's six values straight into the block entity, so the edit shows live on the client. The
 * constructor snapshots all twelve starting values before any slider exists, and Cancel or m_7379_
 * writes that snapshot back. Apply reads the values back out of the block entity, sends them to
 * the server in one ItemPositionPacket, then returns to the parent screen.
 */
package de.zaltatia.plushie.client.gui;

import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.client.gui.components.ModernButton;
import de.zaltatia.plushie.client.gui.components.ModernSlider;
import de.zaltatia.plushie.network.ItemPositionPacket;
import de.zaltatia.plushie.network.ModNetworking;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class PlushieItemPositionScreen extends Screen {
    
    private final PlushieBlockEntity blockEntity;
    /**
     * Cached once at construction so applyAndClose can address the packet without asking the block
     * entity again.
     */
    private final BlockPos blockPos;
    private final Screen parentScreen;
    
    // Original values for revert on cancel
    private final float[] originalMainHand = new float[6];
    /**
     * Both snapshot arrays use the setters' argument order: indices 0-2 hold offsets X, Y, Z and
     * 3-5 hold rotations X, Y, Z, which is how cancelAndClose passes them back.
     */
    private final float[] originalOffHand = new float[6];

    // Slider references
    private final List<ItemSlider> mainHandSliders = new ArrayList<>();
    /**
     * updateMainHand and updateOffHand read these by index 0-5, so m_7856_ must add each hand's
     * sliders in the order X, Y, Z, °X, °Y, °Z.
     */
    private final List<ItemSlider> offHandSliders = new ArrayList<>();

    public PlushieItemPositionScreen(PlushieBlockEntity blockEntity, Screen parentScreen) {
        super(Component.m_237115_("gui.sarosplayerplushiemod.item_position"));
        this.blockEntity = blockEntity;
        this.blockPos = blockEntity.m_58899_();
        this.parentScreen = parentScreen;

        // Save original values
        originalMainHand[0] = blockEntity.getMainHandItemOffsetX();
        originalMainHand[1] = blockEntity.getMainHandItemOffsetY();
        originalMainHand[2] = blockEntity.getMainHandItemOffsetZ();
        originalMainHand[3] = blockEntity.getMainHandItemRotX();
        originalMainHand[4] = blockEntity.getMainHandItemRotY();
        originalMainHand[5] = blockEntity.getMainHandItemRotZ();

        originalOffHand[0] = blockEntity.getOffHandItemOffsetX();
        originalOffHand[1] = blockEntity.getOffHandItemOffsetY();
        originalOffHand[2] = blockEntity.getOffHandItemOffsetZ();
        originalOffHand[3] = blockEntity.getOffHandItemRotX();
        originalOffHand[4] = blockEntity.getOffHandItemRotY();
        originalOffHand[5] = blockEntity.getOffHandItemRotZ();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Clearing first keeps each list at exactly six entries if m_7856_ runs again; otherwise
        // the update methods would keep reading the first six, older sliders.
        mainHandSliders.clear();
        offHandSliders.clear();

        int sliderWidth = 150;
        int sliderHeight = 16;
        int spacing = 22;
        // Rows step by 22 from y 35 (35, 57, 79, 101, 123, 145), leaving 6 pixels between the
        // 16-high sliders. rightX is f_96543_ minus 170, so the 150-wide right column ends 20
        // short of that edge, mirroring leftX.
        int startY = 35;

        // Layout: Off-Hand (Left) | Main-Hand (Right)
        // Left Column X: 20
        int leftX = 20;
        
        // Right Column X: 20 from the right edge
        int rightX = this.f_96543_ - 170; 

        // --- Off-Hand (LEFT COLUMN) ---
        offHandSliders.add(addSlider(leftX, startY, sliderWidth, sliderHeight, blockEntity.getOffHandItemOffsetX(), -0.5, 0.5, "X", this::updateOffHand));
        // Each slider starts from the block entity's current value, and any change to it calls
        // updateOffHand, which pushes all six off-hand values at once, not just this axis.
        offHandSliders.add(addSlider(leftX, startY + spacing, sliderWidth, sliderHeight, blockEntity.getOffHandItemOffsetY(), -0.5, 0.5, "Y", this::updateOffHand));
        offHandSliders.add(addSlider(leftX, startY + spacing * 2, sliderWidth, sliderHeight, blockEntity.getOffHandItemOffsetZ(), -0.5, 0.5, "Z", this::updateOffHand));
        offHandSliders.add(addSlider(leftX, startY + spacing * 3, sliderWidth, sliderHeight, blockEntity.getOffHandItemRotX(), -180, 180, "°X", this::updateOffHand));
        offHandSliders.add(addSlider(leftX, startY + spacing * 4, sliderWidth, sliderHeight, blockEntity.getOffHandItemRotY(), -180, 180, "°Y", this::updateOffHand));
        offHandSliders.add(addSlider(leftX, startY + spacing * 5, sliderWidth, sliderHeight, blockEntity.getOffHandItemRotZ(), -180, 180, "°Z", this::updateOffHand));

        // --- Main-Hand (RIGHT COLUMN) ---
        mainHandSliders.add(addSlider(rightX, startY, sliderWidth, sliderHeight, blockEntity.getMainHandItemOffsetX(), -0.5, 0.5, "X", this::updateMainHand));
        mainHandSliders.add(addSlider(rightX, startY + spacing, sliderWidth, sliderHeight, blockEntity.getMainHandItemOffsetY(), -0.5, 0.5, "Y", this::updateMainHand));
        mainHandSliders.add(addSlider(rightX, startY + spacing * 2, sliderWidth, sliderHeight, blockEntity.getMainHandItemOffsetZ(), -0.5, 0.5, "Z", this::updateMainHand));
        mainHandSliders.add(addSlider(rightX, startY + spacing * 3, sliderWidth, sliderHeight, blockEntity.getMainHandItemRotX(), -180, 180, "°X", this::updateMainHand));
        mainHandSliders.add(addSlider(rightX, startY + spacing * 4, sliderWidth, sliderHeight, blockEntity.getMainHandItemRotY(), -180, 180, "°Y", this::updateMainHand));
        mainHandSliders.add(addSlider(rightX, startY + spacing * 5, sliderWidth, sliderHeight, blockEntity.getMainHandItemRotZ(), -180, 180, "°Z", this::updateMainHand));

        // Bottom Bar Buttons
        int buttonY = this.f_96544_ - 30;
        int buttonWidth = 50;
        // Three 50-wide buttons plus two 5-pixel gaps give 160. With f_96543_ of 400, buttonStartX
        // is 120 and the buttons sit at 120, 175 and 230, the last ending at 280.
        int totalButtonWidth = buttonWidth * 3 + 10;
        int buttonStartX = (this.f_96543_ - totalButtonWidth) / 2;

        this.m_142416_(new ModernButton(
            buttonStartX, 
            buttonY, 
            buttonWidth, 20, Component.m_237115_("gui.sarosplayerplushiemod.reset"), 
            b -> resetPositions()
        ));
        
        this.m_142416_(new ModernButton(
            buttonStartX + buttonWidth + 5, 
            buttonY, 
            buttonWidth, 20, 
            Component.m_237115_("gui.sarosplayerplushiemod.apply"), 
            b -> applyAndClose()
        ));

        this.m_142416_(new ModernButton(
            buttonStartX + buttonWidth * 2 + 10, 
            buttonY, 
            buttonWidth, 20, 
            Component.m_237115_("gui.sarosplayerplushiemod.cancel"), 
            b -> cancelAndClose()
        ));
    }

    /**
     * Passes the slider to m_142416_ and also returns it, so the caller can keep it in the
     * per-hand list that the update methods index.
     */
    private ItemSlider addSlider(int x, int y, int w, int h, double val, double min, double max, String suffix, Runnable onChange) {
        ItemSlider slider = new ItemSlider(x, y, w, h, val, min, max, suffix, onChange);
        this.m_142416_(slider);
        return slider;
    }

    /**
     * Runs on every main-hand slider change, narrowing each double to float. Because the block
     * entity always holds the current slider values, applyAndClose can read them from there.
     */
    private void updateMainHand() {
        blockEntity.setMainHandItemPosition(
            (float) mainHandSliders.get(0).getValue(), 
            (float) mainHandSliders.get(1).getValue(), 
            (float) mainHandSliders.get(2).getValue(),
            (float) mainHandSliders.get(3).getValue(), 
            (float) mainHandSliders.get(4).getValue(), 
            (float) mainHandSliders.get(5).getValue()
        );
    }

    private void updateOffHand() {
        blockEntity.setOffHandItemPosition(
            (float) offHandSliders.get(0).getValue(), 
            (float) offHandSliders.get(1).getValue(), 
            (float) offHandSliders.get(2).getValue(),
            (float) offHandSliders.get(3).getValue(), 
            (float) offHandSliders.get(4).getValue(), 
            (float) offHandSliders.get(5).getValue()
        );
    }

    private void resetPositions() {
        // Fixed defaults: the off-hand mirrors the main hand, with X offset and Y rotation
        // negated. Sliders read the block entity only when they are built, so they do not follow
        // these values by themselves.
        blockEntity.setMainHandItemPosition(0.07f, -0.25f, -0.13f, -120, 54, 0);
        blockEntity.setOffHandItemPosition(-0.07f, -0.25f, -0.13f, -120, -54, 0);
        this.m_232761_(); // Refresh sliders
    }

    private void applyAndClose() {
        // Values come from the block entity, not the sliders; this works because every slider
        // change has already been written there. The packet order is blockPos, the six main-hand
        // values, then the six off-hand values.
        ModNetworking.CHANNEL.sendToServer(new ItemPositionPacket(
            blockPos,
            blockEntity.getMainHandItemOffsetX(), blockEntity.getMainHandItemOffsetY(), blockEntity.getMainHandItemOffsetZ(),
            blockEntity.getMainHandItemRotX(), blockEntity.getMainHandItemRotY(), blockEntity.getMainHandItemRotZ(),
            blockEntity.getOffHandItemOffsetX(), blockEntity.getOffHandItemOffsetY(), blockEntity.getOffHandItemOffsetZ(),
            blockEntity.getOffHandItemRotX(), blockEntity.getOffHandItemRotY(), blockEntity.getOffHandItemRotZ()
        ));
        Minecraft.m_91087_().m_91152_(parentScreen);
    }

    /**
     * Writes the constructor snapshot back so unapplied slider edits do not stay on the
     * client-side block entity. No packet is sent.
     */
    private void cancelAndClose() {
        // Revert changes
        blockEntity.setMainHandItemPosition(originalMainHand[0], originalMainHand[1], originalMainHand[2], 
            originalMainHand[3], originalMainHand[4], originalMainHand[5]);
        blockEntity.setOffHandItemPosition(originalOffHand[0], originalOffHand[1], originalOffHand[2], 
            originalOffHand[3], originalOffHand[4], originalOffHand[5]);
        Minecraft.m_91087_().m_91152_(parentScreen);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Sidebar background
        int sidebarWidth = 180;
        // Both 180-wide sidebars enclose a 150-wide slider column: x 20 to 170 on the left,
        // f_96543_ minus 170 to minus 20 on the right. They are drawn before super.m_88315_ so the
        // widgets end up on top.
        graphics.m_280024_(0, 0, sidebarWidth, this.f_96544_, 0xF21e1e24, 0xF2121215);
        graphics.m_280509_(sidebarWidth - 1, 0, sidebarWidth, this.f_96544_, 0xFF4a4a5c);

        int rightSidebarX = this.f_96543_ - sidebarWidth;
        graphics.m_280024_(rightSidebarX, 0, this.f_96543_, this.f_96544_, 0xF21e1e24, 0xF2121215);
        graphics.m_280509_(rightSidebarX, 0, rightSidebarX + 1, this.f_96544_, 0xFF4a4a5c);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        int leftX = 20;
        int rightX = this.f_96543_ - 170;
        
        // Draw group labels
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.sarosplayerplushiemod.left_hand_item"), leftX, 22, 0xFFFFFF, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.sarosplayerplushiemod.right_hand_item"), rightX, 22, 0xFFFFFF, false);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Closing through m_7379_ goes through cancelAndClose as well, so any exit other than Apply
     * reverts the preview.
     */
    @Override
    public void m_7379_() {
        cancelAndClose(); // ESC: like the cancel button
    }

    /**
     * Custom slider for item position values
     */
    static class ItemSlider extends ModernSlider {
        /**
         * minValue and maxValue map the slider's position to a real value and back. For example, a
         * rotation of -120 in -180..180 starts at 60/360, about 0.167.
         */
        private final double minValue;
        private final double maxValue;
        private final String suffix;
        private final Runnable onChange;

        public ItemSlider(int x, int y, int w, int h, double val, double min, double max, String suffix, Runnable onChange) {
            // Converts the starting value to a fraction of the range: an offset of 0.07 in
            // -0.5..0.5 gives 0.57/1.0 = 0.57. The range width is the divisor, so min and max must
            // differ.
            super(x, y, w, h, Component.m_237119_(), (val - min) / (max - min));
            this.minValue = min;
            this.maxValue = max;
            this.suffix = suffix;
            this.onChange = onChange;
            // Called after the fields are assigned, because m_5695_ reads minValue, maxValue and
            // suffix. The label then reads, for example, "0.07X" or "-120.00°X".
            m_5695_();
        }

        public double getValue() {
            // Nothing is stored: each call recomputes the value from f_93577_ and the bounds with
            // Mth.m_14139_.
            return Mth.m_14139_(this.f_93577_, minValue, maxValue);
        }

        @Override
        protected void m_5695_() {
            String formatted = String.format("%.2f%s", getValue(), suffix);
            this.m_93666_(Component.m_237113_(formatted));
        }

        @Override
        protected void m_5697_() {
            if (onChange != null) onChange.run();
        }
    }
}
