/*
 * Edits one plushie's settings. init builds a name field and two checkboxes, each seeded from the
 * menu's block entity. The apply button packs their current values and the menu's block position
 * into a PlushiePayload, sends it to the server, then closes the screen. renderBg draws a flat
 * panel with a gradient header and a border, and render adds the centered title and tooltips on
 * top. keyPressed sends keys to the name field while it has focus, so typing is not taken over by
 * the screen's own key handling.
 */
package de.zaltatia.plushie.client.gui;

import de.zaltatia.plushie.client.gui.components.ModernButton;
import de.zaltatia.plushie.client.gui.components.ModernCheckbox;
import de.zaltatia.plushie.client.gui.components.ModernEditBox;
import de.zaltatia.plushie.menu.PlushieMenu;
import de.zaltatia.plushie.network.PlushiePayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * GUI screen for configuring the plushie.
 */
public class PlushieScreen extends AbstractContainerScreen<PlushieMenu> {
    
    private static final ResourceLocation BACKGROUND =
            ResourceLocation.fromNamespaceAndPath("sarosplayerplushiemodlite", "textures/gui/plushie_screen.png");
    
    /**
     * Copied into imageWidth and imageHeight by the constructor, which the container base class
     * uses for its own placement; the widget and background code recomputes the same centering
     * from these constants.
     */
    private static final int GUI_WIDTH = 200;
    private static final int GUI_HEIGHT = 130;
    
    private ModernEditBox playerNameField;
    private ModernCheckbox showNameTagCheckbox;
    private ModernCheckbox skinLayersCheckbox;
    private ModernButton applyButton;
    
    public PlushieScreen(PlushieMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = GUI_WIDTH;
        this.imageHeight = GUI_HEIGHT;
    }
    
    @Override
    protected void init() {
        super.init();
        
        // The panel's top-left corner, matching the base class's placement because imageWidth
        // equals GUI_WIDTH; for a 427-pixel-wide window, (427 - 200) / 2 = 113.
        int centerX = (this.width - GUI_WIDTH) / 2;
        int centerY = (this.height - GUI_HEIGHT) / 2;
        
        // Player name field
        this.playerNameField = new ModernEditBox(
            this.font,
            centerX + 20, centerY + 30,
            160, 20,
            Component.translatable("gui.sarosplayerplushiemodlite.player_name")
        );
        // Limits typed names to 16 characters; this is set before the stored name is loaded into
        // the field.
        this.playerNameField.setMaxLength(16);
        this.playerNameField.setValue(this.menu.getBlockEntity().getPlayerName());
        this.playerNameField.setHint(Component.translatable("gui.sarosplayerplushiemodlite.player_name_hint"));
        this.addRenderableWidget(this.playerNameField);
        
        // Show name tag checkbox
        this.showNameTagCheckbox = new ModernCheckbox(
            centerX + 20, centerY + 58,
            160, 20,
            Component.translatable("gui.sarosplayerplushiemodlite.show_name_tag"),
            this.menu.getBlockEntity().isShowNameTag()
        );
        this.addRenderableWidget(this.showNameTagCheckbox);
        
        // Show skin layers checkbox
        this.skinLayersCheckbox = new ModernCheckbox(
            centerX + 20, centerY + 78,
            160, 20,
            Component.translatable("gui.sarosplayerplushiemodlite.show_skin_layers"),
            this.menu.getBlockEntity().isShowSkinLayers()
        );
        this.addRenderableWidget(this.skinLayersCheckbox);
        
        // Apply button
        this.applyButton = new ModernButton(
            centerX + 75, centerY + 100,
            50, 20,
            Component.translatable("gui.sarosplayerplushiemodlite.apply_short"),
            button -> applyChanges()
        );
        this.addRenderableWidget(this.applyButton);
    }
    
    /**
     * Reads the widgets at click time, so unapplied edits are discarded if the screen is closed
     * any other way.
     */
    private void applyChanges() {
        PlushiePayload packet = new PlushiePayload(
            this.menu.getBlockPos(),
            this.playerNameField.getValue(),
            this.showNameTagCheckbox.selected(),
            this.skinLayersCheckbox.selected()
        );
        // Only the server is told; this screen does not change the block entity itself.
        PacketDistributor.sendToServer(packet);
        this.onClose();
    }
    
    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = (this.width - GUI_WIDTH) / 2;
        int y = (this.height - GUI_HEIGHT) / 2;
        
        // Background with modern gradient
        int mainBgColor = 0xF2121212;
        int headerColorStart = 0xFF2D2D3D;
        int headerColorEnd = 0xFF1E1E2C;
        
        // Main background
        guiGraphics.fill(x, y, x + GUI_WIDTH, y + GUI_HEIGHT, mainBgColor);
        
        // Header
        guiGraphics.fillGradient(x + 1, y + 1, x + GUI_WIDTH - 1, y + 24, headerColorStart, headerColorEnd);
        
        // Header border/separator
        guiGraphics.fill(x + 1, y + 24, x + GUI_WIDTH - 1, y + 25, 0xFF4A4A5C);
        
        // Subtle border
        int border = 0xFF4A4A5C;
        // Each edge is a one-pixel strip drawn after the main fill, so it covers the panel's outer
        // pixels.
        guiGraphics.fill(x, y, x + GUI_WIDTH, y + 1, border); // Top
        guiGraphics.fill(x, y + GUI_HEIGHT - 1, x + GUI_WIDTH, y + GUI_HEIGHT, border); // Bottom
        guiGraphics.fill(x, y, x + 1, y + GUI_HEIGHT, border); // Left
        guiGraphics.fill(x + GUI_WIDTH - 1, y, x + GUI_WIDTH, y + GUI_HEIGHT, border); // Right
    }
    
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Since super.render calls renderBg and draws the widgets, the title drawn afterwards sits
        // above them.
        super.render(guiGraphics, mouseX, mouseY, partialTick); // draws the background too
        
        // Draw title
        int centerY = (this.height - GUI_HEIGHT) / 2;
        // y+8 places the text inside the 24-pixel header band.
        guiGraphics.drawCenteredString(this.font, this.title, 
            this.width / 2, centerY + 8, 0xFFFFFF);
        
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }
    
    /**
     * Left empty so the base class does not draw its default title and inventory labels at fixed
     * offsets.
     */
    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Labels are rendered by widgets
    }
    
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Don't close on E or Tab when editing name field - allow these keys to be used in textfield
        if (this.playerNameField.isFocused()) {
            // 256 is GLFW's Escape key code.
            if (keyCode == 256) { // ESC always closes
                this.onClose();
                return true;
            }
            // Let textfield handle all other keys (including E and Tab)
            if (this.playerNameField.keyPressed(keyCode, scanCode, modifiers)) {
                return true;
            }
            // Returning true even when the field ignores a key keeps super.keyPressed from running
            // while the field is focused, so the inventory key and Tab focus switching have no
            // effect there.
            return true; // Block other keys from bubbling up
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }
    
    @Override
    public boolean isPauseScreen() {
        // Keeps the game running while the screen is open in single-player.
        return false;
    }
}
