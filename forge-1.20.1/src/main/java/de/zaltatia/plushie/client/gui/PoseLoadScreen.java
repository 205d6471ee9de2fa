/*
 * Lists the poses held by SavedPoseManager in a window of up to five rows, each with a button that
 * passes that pose's PlushiePose to onLoadCallback and a button that deletes it. refreshPoseList
 * rebuilds every button from the shared poses list and scrollOffset. It runs from the m_7856_
 * override and again after each scroll or delete. Closing, by the Close button or after a load,
 * hands parentScreen to m_91152_.
 */
package de.zaltatia.plushie.client.gui;

import de.zaltatia.plushie.block.PlushiePose;
import de.zaltatia.plushie.client.gui.components.ModernButton;
import de.zaltatia.plushie.client.pose.SavedPose;
import de.zaltatia.plushie.client.pose.SavedPoseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Pose Load Screen - List of saved poses with delete option.
 */
public class PoseLoadScreen extends Screen {
    private static final int SCREEN_WIDTH = 200;
    private static final int SCREEN_HEIGHT = 180;
    private static final int ENTRY_HEIGHT = 24;
    private static final int MAX_VISIBLE_ENTRIES = 5;
    
    private final Screen parentScreen;
    private final Consumer<PlushiePose> onLoadCallback;
    
    private List<SavedPose> poses = new ArrayList<>();
    private int scrollOffset = 0;

    public PoseLoadScreen(Screen parentScreen, Consumer<PlushiePose> onLoadCallback) {
        super(Component.m_237115_("gui.sarosplayerplushiemod.load_pose"));
        this.parentScreen = parentScreen;
        this.onLoadCallback = onLoadCallback;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        refreshPoseList();
    }

    /**
     * Adds the whole button set again from scratch, so it must run after any change to
     * scrollOffset or to the saved poses. It fetches poses anew each time, so a deletion shows up
     * on the next rebuild.
     */
    private void refreshPoseList() {
        this.m_169413_();
        poses = SavedPoseManager.getInstance().getAllPoses();
        
        // Centres the panel: with a width of 420, screenX = (420 - 200) / 2 = 110.
        int screenX = (this.f_96543_ - SCREEN_WIDTH) / 2;
        int screenY = (this.f_96544_ - SCREEN_HEIGHT) / 2;
        int listY = screenY + 30;
        
        // Add pose entries (limited to visible)
        int visibleCount = Math.min(poses.size() - scrollOffset, MAX_VISIBLE_ENTRIES);
        // visibleCount is capped at five and at the entries left past scrollOffset. With 7 poses
        // and offset 2 it is min(5, 5) = 5, covering indices 2 to 6. If it comes out zero or
        // negative, no rows are added.
        for (int i = 0; i < visibleCount; i++) {
            int poseIndex = scrollOffset + i;
            SavedPose pose = poses.get(poseIndex);
            int buttonY = listY + i * ENTRY_HEIGHT;
            
            // Load button
            this.m_142416_(new ModernButton(
                    screenX + 10, buttonY, 140, 20,
                    Component.m_237113_(pose.getName()),
                    b -> loadPose(pose)));
            
            // Delete button
            this.m_142416_(new ModernButton(
                    screenX + SCREEN_WIDTH - 45, buttonY, 35, 20,
                    Component.m_237113_("X"),
                    b -> deletePose(pose.getName())));
        }
        
        // Scroll buttons
        if (scrollOffset > 0) {
            this.m_142416_(new ModernButton(
                    screenX + SCREEN_WIDTH / 2 - 15, listY - 18, 30, 16,
                    Component.m_237113_("▲"),
                    b -> scroll(-1)));
        }
        
        // The down arrow appears only while entries remain below the window: with 7 poses, offset
        // 1 shows it (1 + 5 < 7) but offset 2 hides it.
        if (scrollOffset + MAX_VISIBLE_ENTRIES < poses.size()) {
            this.m_142416_(new ModernButton(
                    screenX + SCREEN_WIDTH / 2 + 35, listY + MAX_VISIBLE_ENTRIES * ENTRY_HEIGHT + 2, 30, 16,
                    Component.m_237113_("▼"),
                    b -> scroll(1)));
        }
        
        // Close button
        this.m_142416_(new ModernButton(
                screenX + SCREEN_WIDTH / 2 - 30, screenY + SCREEN_HEIGHT - 28, 60, 20,
                Component.m_237115_("gui.sarosplayerplushiemod.close"),
                b -> m_7379_()));
    }

    /**
     * Clamps the offset to 0 .. poses.size() - 5, then rebuilds. With 7 poses the offset stays
     * within 0..2. With five or fewer poses the upper bound is zero or negative, so the outer max
     * pins the offset at 0.
     */
    private void scroll(int direction) {
        scrollOffset = Math.max(0, Math.min(scrollOffset + direction, poses.size() - MAX_VISIBLE_ENTRIES));
        refreshPoseList();
    }

    /**
     * A null onLoadCallback is skipped, and the screen still closes.
     */
    private void loadPose(SavedPose pose) {
        if (onLoadCallback != null) {
            onLoadCallback.accept(pose.getPose());
        }
        m_7379_();
    }

    /**
     * Pulls scrollOffset back before rebuilding so the window does not start past the shortened
     * list. If poses.size() is 7 and the offset is 2, the bound is 7 - 1 - 5 = 1, so six remaining
     * entries still fill all five rows.
     */
    private void deletePose(String name) {
        SavedPoseManager.getInstance().deletePose(name);
        // Adjust scroll if needed
        scrollOffset = Math.max(0, Math.min(scrollOffset, poses.size() - 1 - MAX_VISIBLE_ENTRIES));
        refreshPoseList();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x80000000);
        
        int screenX = (this.f_96543_ - SCREEN_WIDTH) / 2;
        int screenY = (this.f_96544_ - SCREEN_HEIGHT) / 2;
        
        // Draw background
        graphics.m_280024_(screenX, screenY, screenX + SCREEN_WIDTH, screenY + SCREEN_HEIGHT, 
                0xF2121215, 0xF21E1E24);
        
        // Draw border
        int border = 0xFF4A4A5C;
        graphics.m_280509_(screenX, screenY, screenX + SCREEN_WIDTH, screenY + 1, border);
        graphics.m_280509_(screenX, screenY + SCREEN_HEIGHT - 1, screenX + SCREEN_WIDTH, screenY + SCREEN_HEIGHT, border);
        graphics.m_280509_(screenX, screenY, screenX + 1, screenY + SCREEN_HEIGHT, border);
        graphics.m_280509_(screenX + SCREEN_WIDTH - 1, screenY, screenX + SCREEN_WIDTH, screenY + SCREEN_HEIGHT, border);
        
        // Title bar
        graphics.m_280024_(screenX + 1, screenY + 1, screenX + SCREEN_WIDTH - 1, screenY + 24, 
                0xFF2D2D3D, 0xFF1E1E2C);
        graphics.m_280509_(screenX + 1, screenY + 24, screenX + SCREEN_WIDTH - 1, screenY + 25, border);
        
        // Draw title
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, screenY + 8, 0xFFFFFF);
        
        // Draw note if no poses
        if (poses.isEmpty()) {
            graphics.m_280653_(this.f_96547_, 
                    Component.m_237115_("gui.sarosplayerplushiemod.no_saved_poses"),
                    this.f_96543_ / 2, screenY + 80, 0xAAAAAA);
        }
        
        // Called after the panel is painted, so whatever the superclass draws lands on top of the
        // background and border.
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

    /**
     * Each wheel event moves exactly one entry whatever the size of delta, and the event is always
     * reported as handled.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (delta > 0) {
            scroll(-1);
        } else if (delta < 0) {
            scroll(1);
        }
        return true;
    }
}
