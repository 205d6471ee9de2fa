/*
 * Asks for a name and stores a pose under it with SavedPoseManager. The pose is taken through the
 * PlushiePose(PlushiePose) constructor when the popup is built. It is saved only when the trimmed
 * name is non-empty, either by the Save button or by Enter while the name field answers true to
 * m_93696_. onSaveCallback then runs and m_7379_ hands parentScreen back. Cancel and Escape return
 * to parentScreen without saving.
 */
package de.zaltatia.plushie.client.gui;

import de.zaltatia.plushie.block.PlushiePose;
import de.zaltatia.plushie.client.gui.components.ModernButton;
import de.zaltatia.plushie.client.gui.components.ModernEditBox;
import de.zaltatia.plushie.client.pose.SavedPoseManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Pose Save Popup - Asks for a name when saving a new pose.
 */
public class PoseSavePopup extends Screen {
    private static final int POPUP_WIDTH = 180;
    private static final int POPUP_HEIGHT = 100;
    
    private final Screen parentScreen;
    private final PlushiePose poseToSave;
    private final Runnable onSaveCallback;
    
    private ModernEditBox nameField;

    public PoseSavePopup(Screen parentScreen, PlushiePose poseToSave, Runnable onSaveCallback) {
        super(Component.m_237115_("gui.sarosplayerplushiemod.save_pose"));
        this.parentScreen = parentScreen;
        this.poseToSave = new PlushiePose(poseToSave);
        this.onSaveCallback = onSaveCallback;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        
        // Centres the popup: with a height of 240, popupY = (240 - 100) / 2 = 70, and the name
        // field sits 35 pixels below that.
        int popupX = (this.f_96543_ - POPUP_WIDTH) / 2;
        int popupY = (this.f_96544_ - POPUP_HEIGHT) / 2;
        
        // Name input field
        nameField = new ModernEditBox(
                this.f_96547_,
                popupX + 10, popupY + 35,
                POPUP_WIDTH - 20, 20,
                Component.m_237115_("gui.sarosplayerplushiemod.pose_name"));
        nameField.m_94199_(32);
        nameField.m_257771_(Component.m_237115_("gui.sarosplayerplushiemod.pose_name_hint"));
        this.m_142416_(nameField);
        
        // Save button
        this.m_142416_(new ModernButton(
                popupX + 10, popupY + POPUP_HEIGHT - 30, 70, 20,
                Component.m_237115_("gui.sarosplayerplushiemod.save"),
                b -> savePose()));
        
        // Cancel button
        this.m_142416_(new ModernButton(
                popupX + POPUP_WIDTH - 80, popupY + POPUP_HEIGHT - 30, 70, 20,
                Component.m_237115_("gui.sarosplayerplushiemod.cancel"),
                b -> m_7379_()));
    }

    /**
     * A name made only of spaces trims to empty, so nothing is saved and the popup stays open for
     * another try.
     */
    private void savePose() {
        String name = nameField.m_94155_().trim();
        if (!name.isEmpty()) {
            // The save runs before onSaveCallback, so the callback only ever runs after
            // SavedPoseManager has been handed the pose. A null callback is skipped.
            SavedPoseManager.getInstance().savePose(name, poseToSave);
            if (onSaveCallback != null) {
                onSaveCallback.run();
            }
            m_7379_();
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draw semi-transparent overlay
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x80000000);
        
        // Must match the centring in m_7856_, or the frame drawn here would not line up with the
        // field and buttons placed there.
        int popupX = (this.f_96543_ - POPUP_WIDTH) / 2;
        int popupY = (this.f_96544_ - POPUP_HEIGHT) / 2;
        
        // Draw popup background
        graphics.m_280024_(popupX, popupY, popupX + POPUP_WIDTH, popupY + POPUP_HEIGHT, 
                0xF2121215, 0xF21E1E24);
        
        // Draw border
        int border = 0xFF4A4A5C;
        graphics.m_280509_(popupX, popupY, popupX + POPUP_WIDTH, popupY + 1, border);
        graphics.m_280509_(popupX, popupY + POPUP_HEIGHT - 1, popupX + POPUP_WIDTH, popupY + POPUP_HEIGHT, border);
        graphics.m_280509_(popupX, popupY, popupX + 1, popupY + POPUP_HEIGHT, border);
        graphics.m_280509_(popupX + POPUP_WIDTH - 1, popupY, popupX + POPUP_WIDTH, popupY + POPUP_HEIGHT, border);
        
        // Title bar
        graphics.m_280024_(popupX + 1, popupY + 1, popupX + POPUP_WIDTH - 1, popupY + 24, 
                0xFF2D2D3D, 0xFF1E1E2C);
        graphics.m_280509_(popupX + 1, popupY + 24, popupX + POPUP_WIDTH - 1, popupY + 25, border);
        
        // Draw title
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, popupY + 8, 0xFFFFFF);
        
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(parentScreen);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape and Enter are caught only while nameField answers true to m_93696_, and any other
        // key then goes to the field alone. When it answers false, every key goes to the
        // superclass instead.
        if (nameField.m_93696_()) {
            if (keyCode == 256) { // ESC
                m_7379_();
                return true;
            }
            if (keyCode == 257) { // ENTER
                savePose();
                return true;
            }
            return nameField.m_7933_(keyCode, scanCode, modifiers);
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
