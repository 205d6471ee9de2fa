/*
 * Container screen that edits a plushie's name, name tag, heart, flag, resolution and skin-layer
 * settings, starting from the values on the menu's block entity. m_7856_ builds every widget, then
 * updatePoseButtonVisibility decides which widgets are active or visible. repositionComponents
 * then stacks the visible rows into one column and recomputes guiHeight. m_181908_ repeats that
 * pass, so toggling a checkbox reshapes the panel. The heart colour is picked by clicking swatches
 * in m_6375_ and kept in selectedHeartColor. Nothing is sent until apply or one of the sub-editor
 * buttons, each of which first sends a PlushieUpdatePacket built from the widgets' current state.
 */
package de.zaltatia.plushie.client.gui;

import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.client.gui.components.HeartColorSwatch;
import de.zaltatia.plushie.client.gui.components.ModernButton;
import de.zaltatia.plushie.client.gui.components.ModernCheckbox;
import de.zaltatia.plushie.client.gui.components.ModernEditBox;
import de.zaltatia.plushie.menu.PlushieMenu;
import de.zaltatia.plushie.network.ModNetworking;
import de.zaltatia.plushie.network.OpenInventoryPacket;
import de.zaltatia.plushie.network.PlushieUpdatePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class PlushieScreen extends AbstractContainerScreen<PlushieMenu> {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("sarosplayerplushiemod", "textures/gui/plushie_screen.png");
    private static final int GUI_WIDTH = 200;

    /**
     * This height is what the container screen is given. The drawn panel uses guiHeight instead,
     * which repositionComponents recalculates, so the visible frame can be shorter than 260.
     */
    private static final int GUI_FIXED_HEIGHT = 260;
    
    private int guiHeight = 205;
    
    private ModernEditBox playerNameField;
    private ModernEditBox heartTextField;
    private ModernCheckbox showNameTagCheckbox;
    private ModernCheckbox showHeartCheckbox;
    private ModernCheckbox highResCheckbox;
    private ModernCheckbox skinLayersCheckbox;
    private ModernButton poseEditorButton;
    private ModernButton positionButton;
    private ModernButton inventoryButton;
    private ModernButton applyButton;
    
    /**
     * Fixed palette for the swatches. A swatch is marked selected only when its colour equals
     * selectedHeartColor exactly, so a stored colour outside this list leaves none selected.
     */
    private static final int[] HEART_COLORS = {
        0xFFFF3344,
        0xFFFF88AA,
        0xFFFF8800,
        0xFFFFDD00,
        0xFF44DD44,
        0xFF00CCCC,
        0xFF4477FF,
        0xFFFFFFFF
    };
    private final List<HeartColorSwatch> colorSwatches = new ArrayList<>();
    /**
     * The constructor replaces this default with the block entity's colour.
     */
    private int selectedHeartColor = 0xFFFF4466;
    
    private ModernCheckbox showFlagCheckbox;
    private ModernEditBox flagCodeField;

    public PlushieScreen(PlushieMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.f_97726_ = GUI_WIDTH;
        this.f_97727_ = GUI_FIXED_HEIGHT;
        
        this.selectedHeartColor = menu.getBlockEntity().getHeartColor();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // The panel is centred horizontally, and its top edge is f_97736_.
        int centerX = (this.f_96543_ - GUI_WIDTH) / 2;
        int centerY = this.f_97736_;

        playerNameField = new ModernEditBox(
            this.f_96547_,
            centerX + 20, centerY + 30,
            160, 20,
            Component.m_237115_("gui.sarosplayerplushiemod.player_name")
        );
        playerNameField.m_94199_(16);
        playerNameField.m_94144_(this.f_97732_.getBlockEntity().getPlayerName());
        playerNameField.m_257771_(Component.m_237115_("gui.sarosplayerplushiemod.player_name_hint"));
        this.m_142416_(playerNameField);

        showNameTagCheckbox = new ModernCheckbox(
            centerX + 20, centerY + 58,
            160, 20,
            Component.m_237115_("gui.sarosplayerplushiemod.show_name_tag"),
            this.f_97732_.getBlockEntity().isShowNameTag()
        );
        this.m_142416_(showNameTagCheckbox);

        showHeartCheckbox = new ModernCheckbox(
            centerX + 20, centerY + 78,
            160, 20,
            Component.m_237115_("gui.sarosplayerplushiemod.show_heart"),
            this.f_97732_.getBlockEntity().isShowHeart()
        );
        this.m_142416_(showHeartCheckbox);

        // The y given here, like that of the swatches and both flag widgets, is overwritten by
        // repositionComponents at the end of m_7856_. Their overlap at centerY + 98 is therefore
        // only the start state.
        heartTextField = new ModernEditBox(
            this.f_96547_,
            centerX + 20, centerY + 98,
            160, 20,
            Component.m_237115_("gui.sarosplayerplushiemod.heart_text")
        );
        heartTextField.m_94199_(16);
        heartTextField.m_94144_(this.f_97732_.getBlockEntity().getHeartText());
        heartTextField.m_257771_(Component.m_237115_("gui.sarosplayerplushiemod.heart_text_hint"));
        this.m_142416_(heartTextField);

        // Checkbox is shown inverted: checked means low resolution
        highResCheckbox = new ModernCheckbox(
            centerX + 20, centerY + 123,
            160, 20,
            Component.m_237115_("gui.sarosplayerplushiemod.is_high_res"),
            !this.f_97732_.getBlockEntity().isHighRes()
        );
        this.m_142416_(highResCheckbox);

        skinLayersCheckbox = new ModernCheckbox(
            centerX + 20, centerY + 143,
            160, 20,
            Component.m_237115_("gui.sarosplayerplushiemod.show_skin_layers"),
            this.f_97732_.getBlockEntity().isShowSkinLayers()
        );
        this.m_142416_(skinLayersCheckbox);

        // The four action buttons share one row, 20 pixels in from each side. Three are 40 wide,
        // at x offsets 20, 65 and 110, and apply is 25 wide at 155, ending at 180.
        poseEditorButton = new ModernButton(
            centerX + 20, centerY + 163,
            40, 20,
            Component.m_237115_("gui.sarosplayerplushiemod.pose_editor"),
            button -> openPoseEditor()
        );
        this.m_142416_(poseEditorButton);
        
        positionButton = new ModernButton(
            centerX + 65, centerY + 163,
            40, 20,
            Component.m_237115_("gui.sarosplayerplushiemod.position_editor"),
            button -> openPositionEditor()
        );
        this.m_142416_(positionButton);
        
        inventoryButton = new ModernButton(
            centerX + 110, centerY + 163,
            40, 20,
            Component.m_237115_("gui.sarosplayerplushiemod.inventory"),
            button -> openInventory()
        );
        this.m_142416_(inventoryButton);
        
        applyButton = new ModernButton(
            centerX + 155, centerY + 163,
            25, 20,
            Component.m_237115_("gui.sarosplayerplushiemod.apply_short"),
            button -> applyChanges()
        );
        this.m_142416_(applyButton);
        
        colorSwatches.clear();
        int swatchSize = 11;
        int swatchGap = 2;
        // With 8 colours this is 8 * 13 - 2 = 102 pixels. The row therefore starts (200 - 102) / 2
        // = 49 pixels into the panel, and swatch i sits at 49 + 13i.
        int totalSwatchWidth = (HEART_COLORS.length * (swatchSize + swatchGap)) - swatchGap;
        int swatchStartX = centerX + (GUI_WIDTH - totalSwatchWidth) / 2;
        
        for (int i = 0; i < HEART_COLORS.length; i++) {
            int color = HEART_COLORS[i];
            var swatch = new HeartColorSwatch(
                swatchStartX + i * (swatchSize + swatchGap),
                centerY + 98,
                swatchSize,
                color,
                color == selectedHeartColor
            );
            swatch.f_93623_ = true;
            swatch.f_93623_ = true;
            colorSwatches.add(swatch);
            this.m_142416_(swatch);
        }
        
        showFlagCheckbox = new ModernCheckbox(
            centerX + 20, centerY + 98,
            160, 20,
            Component.m_237115_("gui.sarosplayerplushiemod.show_flag"),
            this.f_97732_.getBlockEntity().isShowFlag()
        );
        this.m_142416_(showFlagCheckbox);
        
        flagCodeField = new ModernEditBox(
            this.f_96547_,
            centerX + 20, centerY + 118,
            160, 20,
            Component.m_237115_("gui.sarosplayerplushiemod.flag_code")
        );
        flagCodeField.m_94199_(4);
        flagCodeField.m_94144_(this.f_97732_.getBlockEntity().getFlagCode());
        flagCodeField.m_257771_(Component.m_237115_("gui.sarosplayerplushiemod.flag_code_hint"));
        this.m_142416_(flagCodeField);
        
        // Must run last: it needs every widget already created, and it is what gives the
        // conditional rows their real y positions.
        updatePoseButtonVisibility();
    }
    
    /**
     * Runs once from m_7856_ and again on each m_181908_ call, so widget state follows the
     * checkboxes without separate listeners.
     */
    private void updatePoseButtonVisibility() {
        poseEditorButton.f_93623_ = true;
        
        // Inverts the checkbox back. In low resolution the skin-layer, heart and flag checkboxes
        // get f_93623_ false, and the heart and flag ones are also unticked, so apply sends false
        // for both.
        boolean isHighRes = !highResCheckbox.m_93840_();
        skinLayersCheckbox.f_93623_ = isHighRes;
        showHeartCheckbox.f_93623_ = isHighRes;
        if (!isHighRes && showHeartCheckbox.m_93840_()) {
            showHeartCheckbox.setSelected(false);
        }
        
        // Heart text and swatches follow the heart checkbox, but only in high resolution. All
        // swatches get the same flag, which repositionComponents reads from the first one.
        boolean showHeart = showHeartCheckbox.m_93840_() && isHighRes;
        heartTextField.f_93624_ = showHeart;
        heartTextField.f_93623_ = showHeart;
        
        for (var swatch : colorSwatches) {
            swatch.f_93624_ = showHeart;
            swatch.f_93623_ = showHeart;
        }
        
        showFlagCheckbox.f_93623_ = isHighRes;
        if (!isHighRes && showFlagCheckbox.m_93840_()) {
            showFlagCheckbox.setSelected(false);
        }
        
        boolean showFlag = showFlagCheckbox.m_93840_() && isHighRes;
        flagCodeField.f_93624_ = showFlag;
        flagCodeField.f_93623_ = showFlag;
        
        repositionComponents();
    }
    
    /**
     * Stacks the rows below the fixed ones at offsets 30, 58 and 78, starting at top + 98; hidden
     * heart and flag rows take no space. With both hidden, the flag checkbox lands at 98,
     * resolution at 118, skin layers at 138 and the buttons at 158, giving guiHeight = 158 + 28 =
     * 186. With both shown, the buttons land at 223 and guiHeight is 251.
     */
    private void repositionComponents() {
        int topY = this.f_97736_;
        int startY = topY + 78;
        
        int currentY = startY + 20;

        if (heartTextField.f_93624_) {
            heartTextField.m_253211_(currentY);
            currentY += 25;
        }

        final int swatchSize = 11;
        final int swatchGap = 2;
        final int totalSwatchWidth = (HEART_COLORS.length * (swatchSize + swatchGap)) - swatchGap;
        final int centerX = (this.f_96543_ - GUI_WIDTH) / 2;
        final int swatchStartX = centerX + (GUI_WIDTH - totalSwatchWidth) / 2;
        
        if (!colorSwatches.isEmpty()) {
            for (int i = 0; i < colorSwatches.size(); i++) {
                colorSwatches.get(i).m_252865_(swatchStartX + i * (swatchSize + swatchGap));
                colorSwatches.get(i).m_253211_(currentY);
            }
            // All swatches share one visibility, so the first stands for the whole row. They are
            // positioned even when hidden, but 11 pixels plus a 4-pixel gap are added only when
            // they show.
            if (colorSwatches.get(0).f_93624_) {
                currentY += swatchSize + 4;
            }
        }
        
        showFlagCheckbox.m_253211_(currentY);
        currentY += 20;

        if (flagCodeField.f_93624_) {
            flagCodeField.m_253211_(currentY);
            currentY += 25;
        }

        highResCheckbox.m_253211_(currentY);
        currentY += 20;

        skinLayersCheckbox.m_253211_(currentY);
        currentY += 20;
        
        // Action buttons
        poseEditorButton.m_253211_(currentY);
        positionButton.m_253211_(currentY);
        inventoryButton.m_253211_(currentY);
        applyButton.m_253211_(currentY);
        
        // The extra 28 pixels cover the 20-pixel button row plus a bottom margin. m_7286_ draws
        // the frame at this height.
        guiHeight = (currentY - topY) + 28;
    }
    
    /**
     * Sends the current edits first so they are not lost when the screen is replaced. This screen
     * is passed as the parent, and the position screen switches back to it on apply or cancel.
     */
    private void openPoseEditor() {
        applyChangesWithoutClosing();
        PlushieBlockEntity blockEntity = this.f_97732_.getBlockEntity();
        Minecraft.m_91087_().m_91152_(new PlushiePoseScreen(blockEntity, this));
    }
    
    private void openPositionEditor() {
        applyChangesWithoutClosing();
        PlushieBlockEntity blockEntity = this.f_97732_.getBlockEntity();
        Minecraft.m_91087_().m_91152_(new PlushiePositionScreen(blockEntity, this));
    }
    
    /**
     * After sending the edits, asks the server to open the inventory at the block's position, but
     * only when Minecraft.m_91087_().f_91074_ is non-null. This method does not switch screens
     * itself.
     */
    private void openInventory() {
        applyChangesWithoutClosing();
        PlushieBlockEntity blockEntity = this.f_97732_.getBlockEntity();
        if (Minecraft.m_91087_().f_91074_ != null) {
            ModNetworking.CHANNEL.sendToServer(new OpenInventoryPacket(blockEntity.m_58899_()));
        }
    }
    
    /**
     * Sends first, then closes through m_7379_.
     */
    private void applyChanges() {
        applyChangesWithoutClosing();
        this.m_7379_();
    }
    
    /**
     * The argument order must match PlushieUpdatePacket's constructor. The resolution flag is
     * inverted back so the packet carries true for high resolution. The colour is the last clicked
     * swatch, not a value read from a widget.
     */
    private void applyChangesWithoutClosing() {
        PlushieUpdatePacket packet = new PlushieUpdatePacket(
            this.f_97732_.getBlockPos(),
            playerNameField.m_94155_(),
            showNameTagCheckbox.m_93840_(),
            showHeartCheckbox.m_93840_(),
            !highResCheckbox.m_93840_(),
            skinLayersCheckbox.m_93840_(),
            heartTextField.m_94155_(),
            selectedHeartColor,
            showFlagCheckbox.m_93840_(),
            flagCodeField.m_94155_()
        );
        ModNetworking.CHANNEL.sendToServer(packet);
    }
    
    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Re-runs visibility and layout after the base class work on every call. This is how a
        // toggled checkbox shows or hides rows.
        updatePoseButtonVisibility();
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Draws the frame from guiHeight rather than f_97727_, so it grows and shrinks with the
        // visible rows. It consists of a 24-pixel gradient header, a separator line below it, and
        // one-pixel borders on all four sides.
        int x = (this.f_96543_ - GUI_WIDTH) / 2;
        int y = this.f_97736_;

        int mainBgColor = 0xF2121212;
        int headerColorStart = 0xFF2D2D3D;
        int headerColorEnd = 0xFF1E1E2C;
        int border = 0xFF4A4A5C;
        
        graphics.m_280509_(x, y, x + GUI_WIDTH, y + guiHeight, mainBgColor);

        graphics.m_280024_(x + 1, y + 1, x + GUI_WIDTH - 1, y + 24, headerColorStart, headerColorEnd);

        graphics.m_280509_(x + 1, y + 24, x + GUI_WIDTH - 1, y + 25, border);

        graphics.m_280509_(x, y, x + GUI_WIDTH, y + 1, border);
        graphics.m_280509_(x, y + guiHeight - 1, x + GUI_WIDTH, y + guiHeight, border);
        graphics.m_280509_(x, y, x + 1, y + guiHeight, border);
        graphics.m_280509_(x + GUI_WIDTH - 1, y, x + GUI_WIDTH, y + guiHeight, border);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ is called before super so the widgets draw over it. The title then goes at top
        // + 8 inside the header, and m_280072_ runs last so its output lies on top.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        
        // Title
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_97736_ + 8, 0xFFFFFF);
        
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // The title is drawn in render instead of the default labels
    }
    
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Visible swatches are checked before the base handler. A hit stores the colour, re-marks
        // every swatch by comparing colours, and consumes the click. Hidden swatches are skipped,
        // so clicks pass on to the widgets that share their area.
        for (var swatch : colorSwatches) {
            if (swatch.f_93624_ && swatch.m_5953_(mouseX, mouseY)) {
                selectedHeartColor = swatch.getColor();
                for (var s : colorSwatches) {
                    s.setSelected(s.getColor() == selectedHeartColor);
                }
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }
    
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // While any text field has focus, keyCode 256 still closes the screen through m_7379_, and
        // other keys go only to the focused field.
        if (playerNameField.m_93696_() || heartTextField.m_93696_() || flagCodeField.m_93696_()) {
            if (keyCode == 256) {
                this.m_7379_();
                return true;
            }
            if (playerNameField.m_93696_() && playerNameField.m_7933_(keyCode, scanCode, modifiers)) {
                return true;
            }
            if (heartTextField.m_93696_() && heartTextField.m_7933_(keyCode, scanCode, modifiers)) {
                return true;
            }
            if (flagCodeField.m_93696_() && flagCodeField.m_7933_(keyCode, scanCode, modifiers)) {
                return true;
            }
            // Swallow other keys so typing does not trigger inventory shortcuts
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
    
    @Override
    public boolean m_7043_() {
        return false;
    }
}
