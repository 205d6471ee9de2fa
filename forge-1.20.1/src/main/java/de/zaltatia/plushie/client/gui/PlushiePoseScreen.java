/*
 * Edits a plushie's pose with eighteen rotation sliders, three axes for each of six body parts,
 * laid out in two side columns. Every slider change copies all eighteen values into the
 * PlushiePose taken from the block entity. A copy made at construction lets Cancel, the X button
 * and ESC write the starting pose back into that same object. Apply sends the pose to the server
 * in a PlushiePosePacket. Reset and loading a saved pose change the pose, then rebuild the widgets
 * through m_169413_ and m_7856_ so the sliders read the new values; saving and loading hand off to
 * PoseSavePopup and PoseLoadScreen.
 */
package de.zaltatia.plushie.client.gui;

import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.block.PlushiePose;
import de.zaltatia.plushie.client.gui.components.ModernButton;
import de.zaltatia.plushie.client.gui.components.ModernSlider;
import de.zaltatia.plushie.network.ModNetworking;
import de.zaltatia.plushie.network.PlushiePosePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/**
 * Pose Editor Screen
 */
public class PlushiePoseScreen extends Screen {
    
    private final PlushieBlockEntity blockEntity;
    private final BlockPos blockPos;
    /**
     * Edits are written into this object in place, and no setter on blockEntity is ever called
     * here. Cancel likewise restores by copying into this same object.
     */
    private final PlushiePose pose;
    /**
     * Never modified after construction, so Cancel still restores the starting pose after a Reset
     * or a loaded pose.
     */
    private final PlushiePose originalPose;
    private final Screen parentScreen;
    
    // All sliders stored in a list for easy access (18 total)
    private final List<RotationSlider> sliders = new ArrayList<>();

    public PlushiePoseScreen(PlushieBlockEntity blockEntity, Screen parentScreen) {
        super(Component.m_237115_("gui.sarosplayerplushiemod.pose_editor"));
        this.blockEntity = blockEntity;
        this.blockPos = blockEntity.m_58899_();
        this.pose = blockEntity.getPose();
        this.originalPose = new PlushiePose(blockEntity.getPose()); // Copy for revert on cancel
        this.parentScreen = parentScreen;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // resetPose and applyLoadedPose call m_7856_ again. Without clearing, the list would grow
        // to 36 and updatePoseFromSliders would keep reading the first 18, discarded sliders.
        sliders.clear();
        
        // Layout for 6 body parts in 2 columns
        int sliderWidth = 100;
        int sliderHeight = 14;
        int spacing = 16;
        int leftX = 10;
        // Each column has three groups of three rows, 16 apart, with a one-row gap between groups,
        // so groups start at y 40, 104 and 168. m_88315_ draws their labels 12 above, at 28, 92
        // and 156.
        int startY = 40;
        
        // Column 1: Head, Body, Left Arm
        addLabel("Head", leftX, startY - 12);
        // List order is fixed: head 0-2, body 3-5, left arm 6-8, right arm 9-11, left leg 12-14,
        // right leg 15-17, each as X, Y, Z. updatePoseFromSliders depends on exactly this order.
        sliders.add(addSlider(leftX, startY, sliderWidth, sliderHeight, "X", pose.getHeadRotation().x));
        sliders.add(addSlider(leftX, startY + spacing, sliderWidth, sliderHeight, "Y", pose.getHeadRotation().y));
        sliders.add(addSlider(leftX, startY + spacing * 2, sliderWidth, sliderHeight, "Z", pose.getHeadRotation().z));
        
        int bodyY = startY + spacing * 4;
        addLabel("Body", leftX, bodyY - 12);
        sliders.add(addSlider(leftX, bodyY, sliderWidth, sliderHeight, "X", pose.getBodyRotation().x));
        sliders.add(addSlider(leftX, bodyY + spacing, sliderWidth, sliderHeight, "Y", pose.getBodyRotation().y));
        sliders.add(addSlider(leftX, bodyY + spacing * 2, sliderWidth, sliderHeight, "Z", pose.getBodyRotation().z));
        
        int lArmY = bodyY + spacing * 4;
        addLabel("L.Arm", leftX, lArmY - 12);
        sliders.add(addSlider(leftX, lArmY, sliderWidth, sliderHeight, "X", pose.getLeftArmRotation().x));
        sliders.add(addSlider(leftX, lArmY + spacing, sliderWidth, sliderHeight, "Y", pose.getLeftArmRotation().y));
        sliders.add(addSlider(leftX, lArmY + spacing * 2, sliderWidth, sliderHeight, "Z", pose.getLeftArmRotation().z));
        
        // Column 2: Right Arm, Left Leg, Right Leg (on right panel)
        int rightX = this.f_96543_ - sliderWidth - 10;
        
        // rightX works out to f_96543_ minus 110, the same x m_88315_ uses for these labels. With
        // f_96543_ of 400 the column spans 290 to 390, inside the right panel that starts at 280.
        addLabel("R.Arm", rightX, startY - 12);
        sliders.add(addSlider(rightX, startY, sliderWidth, sliderHeight, "X", pose.getRightArmRotation().x));
        sliders.add(addSlider(rightX, startY + spacing, sliderWidth, sliderHeight, "Y", pose.getRightArmRotation().y));
        sliders.add(addSlider(rightX, startY + spacing * 2, sliderWidth, sliderHeight, "Z", pose.getRightArmRotation().z));
        
        int lLegY = startY + spacing * 4;
        addLabel("L.Leg", rightX, lLegY - 12);
        sliders.add(addSlider(rightX, lLegY, sliderWidth, sliderHeight, "X", pose.getLeftLegRotation().x));
        sliders.add(addSlider(rightX, lLegY + spacing, sliderWidth, sliderHeight, "Y", pose.getLeftLegRotation().y));
        sliders.add(addSlider(rightX, lLegY + spacing * 2, sliderWidth, sliderHeight, "Z", pose.getLeftLegRotation().z));
        
        int rLegY = lLegY + spacing * 4;
        addLabel("R.Leg", rightX, rLegY - 12);
        sliders.add(addSlider(rightX, rLegY, sliderWidth, sliderHeight, "X", pose.getRightLegRotation().x));
        sliders.add(addSlider(rightX, rLegY + spacing, sliderWidth, sliderHeight, "Y", pose.getRightLegRotation().y));
        sliders.add(addSlider(rightX, rLegY + spacing * 2, sliderWidth, sliderHeight, "Z", pose.getRightLegRotation().z));

        // Bottom Bar Buttons
        int buttonY = this.f_96544_ - 30;
        // With f_96543_ of 400, Apply spans 105-165, Reset 170-230 and the 30-wide X button
        // 240-270.
        int buttonWidth = 60;
        
        // Apply/Save
        this.m_142416_(new ModernButton(
            this.f_96543_ / 2 - buttonWidth - 35, 
            buttonY, 
            buttonWidth, 20, 
            Component.m_237115_("gui.sarosplayerplushiemod.apply"), 
            b -> applyAndClose()
        ));
        
        // Reset
        this.m_142416_(new ModernButton(
            this.f_96543_ / 2 - buttonWidth / 2, 
            buttonY, 
            buttonWidth, 20, 
            Component.m_237115_("gui.sarosplayerplushiemod.reset"), 
            b -> resetPose()
        ));
        
        // Cancel
        this.m_142416_(new ModernButton(
            this.f_96543_ / 2 + buttonWidth / 2 + 10, 
            buttonY, 
            30, 20, 
            Component.m_237113_("X"), 
            b -> cancelAndClose()
        ));
        
        // Save button and Load button
        this.m_142416_(new ModernButton(leftX, buttonY, sliderWidth, 20, 
            Component.m_237115_("gui.sarosplayerplushiemod.save_pose"), b -> openSavePopup()));
        
        // Save and Load sit on the same row as the centre buttons, under the left and right slider
        // columns and as wide as the sliders.
        this.m_142416_(new ModernButton(rightX, buttonY, sliderWidth, 20, 
            Component.m_237115_("gui.sarosplayerplushiemod.load_pose"), b -> openLoadScreen()));
    }
    
    private void addLabel(String text, int x, int y) {

    }
    
    /**
     * Every slider shares onSliderChanged, so moving one axis rewrites all six rotations of the
     * pose.
     */
    private RotationSlider addSlider(int x, int y, int width, int height, String axis, float initialValue) {
        RotationSlider slider = new RotationSlider(x, y, width, height, axis, initialValue, this::onSliderChanged);
        this.m_142416_(slider);
        return slider;
    }
    
    private void onSliderChanged() {
        // Update pose with current slider values
        updatePoseFromSliders();
    }
    
    /**
     * Syncs once more from the sliders, sends the pose, then uses m_7379_, which returns to the
     * parent without reverting.
     */
    private void applyAndClose() {
        // Save changes to block entity
        updatePoseFromSliders();
        
        // Send to server
        ModNetworking.CHANNEL.sendToServer(new PlushiePosePacket(blockPos, pose));
        
        this.m_7379_();
    }
    
    /**
     * The copy must come before m_7379_, because m_7379_ itself only switches to parentScreen and
     * restores nothing.
     */
    private void cancelAndClose() {
        // Restore original pose and exit
        pose.copyFrom(originalPose);
        this.m_7379_();
    }
    
    private void updatePoseFromSliders() {
        // Reads only once all 18 sliders exist; with fewer, the pose is left unchanged rather than
        // reading a missing index.
        if (sliders.size() >= 18) {
            pose.setHeadRotation(sliders.get(0).getRotationValue(), sliders.get(1).getRotationValue(), sliders.get(2).getRotationValue());
            pose.setBodyRotation(sliders.get(3).getRotationValue(), sliders.get(4).getRotationValue(), sliders.get(5).getRotationValue());
            pose.setLeftArmRotation(sliders.get(6).getRotationValue(), sliders.get(7).getRotationValue(), sliders.get(8).getRotationValue());
            pose.setRightArmRotation(sliders.get(9).getRotationValue(), sliders.get(10).getRotationValue(), sliders.get(11).getRotationValue());
            pose.setLeftLegRotation(sliders.get(12).getRotationValue(), sliders.get(13).getRotationValue(), sliders.get(14).getRotationValue());
            pose.setRightLegRotation(sliders.get(15).getRotationValue(), sliders.get(16).getRotationValue(), sliders.get(17).getRotationValue());
        }
    }
    
    /**
     * The pose is reset first, then the widgets are cleared and rebuilt, so the new sliders take
     * their starting positions from the reset values. originalPose is untouched, so Cancel still
     * reverts past a reset.
     */
    private void resetPose() {
        pose.reset();
        this.m_169413_();
        this.m_7856_();
    }
    
    /**
     * Open the save pose popup
     */
    private void openSavePopup() {
        // First update pose from sliders
        updatePoseFromSliders();
        // Open save popup
        Minecraft.m_91087_().m_91152_(
            new PoseSavePopup(this, pose, null)
        );
    }
    
    /**
     * Open the pose load screen
     */
    private void openLoadScreen() {
        // Hands over this editor and applyLoadedPose, so a chosen pose comes back into this same
        // instance, whose originalPose is still the one from construction.
        Minecraft.m_91087_().m_91152_(
            new PoseLoadScreen(this, this::applyLoadedPose)
        );
    }
    
    /**
     * Apply a loaded pose to the editor
     */
    private void applyLoadedPose(PlushiePose loadedPose) {
        // Copy the loaded pose values to current pose
        pose.copyFrom(loadedPose);
        // Refresh the screen to update sliders
        this.m_169413_();
        // Rebuilding is needed because sliders read the pose only when created. The rebuild clears
        // and refills the slider list in index order.
        this.m_7856_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Left Sidebar (Sliders)
        int leftPanelWidth = 120;
        // Both 120-wide panels enclose a 100-wide slider column, at x 10 on the left and at
        // f_96543_ minus 110 on the right.
        graphics.m_280024_(0, 0, leftPanelWidth, this.f_96544_, 0xF2121215, 0xF21e1e24);
        graphics.m_280509_(leftPanelWidth - 1, 0, leftPanelWidth, this.f_96544_, 0xFF4a4a5c);
        
        // Right Sidebar (Sliders)
        int rightPanelWidth = 120;
        int rightPanelX = this.f_96543_ - rightPanelWidth;
        graphics.m_280024_(rightPanelX, 0, this.f_96543_, this.f_96544_, 0xF21e1e24, 0xF2121215);
        graphics.m_280509_(rightPanelX, 0, rightPanelX + 1, this.f_96544_, 0xFF4a4a5c);
        
        // Top Bar (Folder/Tab style)
        int titleWidth = this.f_96547_.m_92852_(this.f_96539_) + 20;
        // The tab is the title's width plus 20, centred, giving 10 pixels on each side of the
        // text. Its second gradient colour has zero alpha.
        int folderX = (this.f_96543_ - titleWidth) / 2;
        graphics.m_280024_(folderX, 0, folderX + titleWidth, 24, 0xF21e1e24, 0x001e1e24);
        
        // Title
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 8, 0xFFFFFF);

        // Labels
        int leftX = 10;
        // Must match rightX in m_7856_: with f_96543_ of 400 both are 290.
        int rightX = this.f_96543_ - 110; // Adjusted for 100 width
        int startY = 40;
        int spacing = 16;
        
        // Groups
        // Greenish for the left column
        int greenGroup = 0xAAFFAA;
        // Reddish for the right arm
        int redGroup = 0xFFAAAA;
        // Blueish for Legs
        int blueGroup = 0xAAAAFF;
        
        // Label y values 28, 92 and 156 are recomputed here from startY and spacing, so a layout
        // change in m_7856_ needs the same change here.
        graphics.m_280056_(this.f_96547_, "Head", leftX, startY - 12, greenGroup, false);
        graphics.m_280056_(this.f_96547_, "Body", leftX, startY + spacing * 4 - 12, greenGroup, false);
        graphics.m_280056_(this.f_96547_, "L.Arm", leftX, startY + spacing * 8 - 12, greenGroup, false);
        
        graphics.m_280056_(this.f_96547_, "R.Arm", rightX, startY - 12, redGroup, false);
        graphics.m_280056_(this.f_96547_, "L.Leg", rightX, startY + spacing * 4 - 12, blueGroup, false);
        graphics.m_280056_(this.f_96547_, "R.Leg", rightX, startY + spacing * 8 - 12, blueGroup, false);
        
        // Bottom Dock Area
        int dockWidth = 220;
        int dockHeight = 40;
        // With f_96543_ of 400 the dock spans 90 to 310, behind the three centre buttons at 105 to
        // 270.
        int dockX = (this.f_96543_ - dockWidth) / 2;
        int dockY = this.f_96544_ - dockHeight;
        
        graphics.m_280024_(dockX, dockY, dockX + dockWidth, this.f_96544_, 0x001e1e24, 0xF21e1e24);
        graphics.m_280509_(dockX, dockY, dockX + dockWidth, dockY + 1, 0x40FFFFFF); // Top highlight
        
        // Render widgets (sliders and buttons)
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
    
    @Override
    public void m_280273_(GuiGraphics graphics) {
        // Custom background rendering is done in render()
    }

    public void m_7379_() {
        // Used by both applyAndClose and cancelAndClose once they have set the pose. Reaching it
        // directly leaves any slider edits in the pose.
        this.f_96541_.m_91152_(parentScreen);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Returning true after cancelAndClose keeps the base handler from also acting on the key,
        // so ESC always reverts first.
        if (keyCode == 256) { // ESC cancels, like the X button
            cancelAndClose();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    // ========== Inner Class: Rotation Slider ==========

    private static class RotationSlider extends ModernSlider {
        /**
         * The 360 span is hard-coded in the constructor and in getRotationValue, so changing these
         * bounds requires changing both.
         */
        private static final float MIN_VALUE = -180.0F;
        private static final float MAX_VALUE = 180.0F;
        private final String axis;
        private final Runnable onChangeCallback;

        public RotationSlider(int x, int y, int width, int height, String axis, float initialValue, Runnable onChangeCallback) {
            // The label is built here in the same "%.0f" format m_5695_ uses. The position is the
            // inverse of getRotationValue: 45 degrees gives 225/360 = 0.625.
            super(x, y, width, height,
                Component.m_237113_(axis + ": " + String.format("%.0f", initialValue) + "°"),
                (initialValue - MIN_VALUE) / 360.0F);
            this.axis = axis;
            this.onChangeCallback = onChangeCallback;
        }

        @Override
        protected void m_5695_() {
            float val = getRotationValue();
            this.m_93666_(Component.m_237113_(axis + ": " + String.format("%.0f", val) + "°"));
        }

        @Override
        protected void m_5697_() {
            if (onChangeCallback != null) onChangeCallback.run();
        }

        // Maps the slider position [0, 1] to [-180, 180] degrees
        public float getRotationValue() {
            // For example, position 0.625 gives -180 + 225 = 45, and 0.5 gives 0.
            return (float) (MIN_VALUE + 360.0 * this.f_93577_);
        }
    }
}
