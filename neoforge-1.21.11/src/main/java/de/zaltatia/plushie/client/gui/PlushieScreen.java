/*
 * Client screen for editing a plushie. init places a name field, two checkboxes and an apply
 * button on a centred 200×130 panel, prefilled from the block entity held by the menu. Pressing
 * apply packs the block position, the name and both flags into a PlushiePayload, sends it to the
 * server and closes the screen; slim arms and skin URL are not edited here. extractContents draws
 * the panel before the default contents, and extractRenderState draws the title over the header.
 * While the name field has focus, keys go only to that field.
 */
package de.zaltatia.plushie.client.gui;

import de.zaltatia.plushie.client.gui.components.ModernButton;
import de.zaltatia.plushie.client.gui.components.ModernEditBox;
import de.zaltatia.plushie.menu.PlushieMenu;
import de.zaltatia.plushie.network.ModNetworking;
import de.zaltatia.plushie.network.PlushiePayload;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class PlushieScreen extends AbstractContainerScreen<PlushieMenu> {

    private static final Identifier BACKGROUND = Identifier.fromNamespaceAndPath(
            "sarosplayerplushiemodlite", "textures/gui/plushie_screen.png");

    private static final int GUI_WIDTH = 200;
    private static final int GUI_HEIGHT = 130;

    private ModernEditBox playerNameField;
    private Checkbox showNameTagCheckbox;
    private Checkbox skinLayersCheckbox;

    private ModernButton applyButton;

    public PlushieScreen(PlushieMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, GUI_WIDTH, GUI_HEIGHT);
    }

    @Override
    protected void init() {
        super.init();

        // Centres the panel: on a 480-wide screen, (480 - 200) / 2 = 140, so the panel spans x 140
        // to 340. The drawing methods repeat the same formula, so all of them must change
        // together.
        int centerX = (this.width - GUI_WIDTH) / 2;
        int centerY = (this.height - GUI_HEIGHT) / 2;

        // Player name input field - modern style
        playerNameField = new ModernEditBox(this.font, centerX + 20, centerY + 30, 160, 20,
                Component.translatable("gui.sarosplayerplushiemodlite.player_name"));
        // Sixteen characters, the usual Minecraft username limit.
        playerNameField.setMaxLength(16);
        // Prefilled from the client's synced copy of the block entity, so reopening the screen
        // shows the last applied values.
        playerNameField.setValue(menu.getBlockEntity().getPlayerName());
        playerNameField.setHint(Component.translatable("gui.sarosplayerplushiemodlite.player_name_hint"));
        addRenderableWidget(playerNameField);

        // Show name tag checkbox
        showNameTagCheckbox = Checkbox.builder(
                        Component.translatable("gui.sarosplayerplushiemodlite.show_name_tag"), this.font)
                .pos(centerX + 20, centerY + 58)
                .selected(menu.getBlockEntity().isShowNameTag())
                .build();
        addRenderableWidget(showNameTagCheckbox);

        // Show skin layers checkbox
        skinLayersCheckbox = Checkbox.builder(
                        Component.translatable("gui.sarosplayerplushiemodlite.show_skin_layers"), this.font)
                .pos(centerX + 20, centerY + 78)
                .selected(menu.getBlockEntity().isShowSkinLayers())
                .build();
        addRenderableWidget(skinLayersCheckbox);

        // Apply button - modern style
        applyButton = new ModernButton(centerX + 75, centerY + 100, 50, 20,
                Component.translatable("gui.sarosplayerplushiemodlite.apply_short"),
                button -> applyChanges());
        addRenderableWidget(applyButton);

    }

    /**
     * Widgets are read only here, so closing the screen without pressing apply sends nothing.
     */
    private void applyChanges() {
        PlushiePayload packet = new PlushiePayload(
                menu.getBlockPos(),
                playerNameField.getValue(),
                showNameTagCheckbox.selected(),
                skinLayersCheckbox.selected()
        );
        ModNetworking.sendToServer(packet);
        onClose();
    }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int x = (this.width - GUI_WIDTH) / 2;
        int y = (this.height - GUI_HEIGHT) / 2;

        // Modern background
        int mainBgColor = 0xF2121212;
        int headerColorStart = 0xFF2D2D3D;
        int headerColorEnd = 0xFF1E1E2C;

        // Colours are ARGB: the 0xF2 alpha makes the main fill slightly translucent, while the
        // header and border are fully opaque.
        graphics.fill(x, y, x + GUI_WIDTH, y + GUI_HEIGHT, mainBgColor);

        // The gradient covers rows y+1 up to y+24 inside the border, leaving the one-pixel
        // separator line at y+24 below it.
        graphics.fillGradient(x + 1, y + 1, x + GUI_WIDTH - 1, y + 24, headerColorStart, headerColorEnd);

        graphics.fill(x + 1, y + 24, x + GUI_WIDTH - 1, y + 25, 0xFF4A4A5C);

        // Outer border
        int border = 0xFF4A4A5C;
        // Four one-pixel strips form the top, bottom, left and right edges.
        graphics.fill(x, y, x + GUI_WIDTH, y + 1, border);
        graphics.fill(x, y + GUI_HEIGHT - 1, x + GUI_WIDTH, y + GUI_HEIGHT, border);
        graphics.fill(x, y, x + 1, y + GUI_HEIGHT, border);
        graphics.fill(x + GUI_WIDTH - 1, y, x + GUI_WIDTH, y + GUI_HEIGHT, border);

        // Called last so the default contents are drawn over the custom panel.
        super.extractContents(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick); // the background is already extracted once per frame

        int centerY = (this.height - GUI_HEIGHT) / 2;
        // y+8 puts the opaque white title inside the 24-pixel header; extractLabels is left empty
        // so the title is not drawn twice.
        graphics.centeredText(this.font, this.title, this.width / 2, centerY + 8, 0xFFFFFFFF);

        this.extractTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // The title is drawn in extractRenderState
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (playerNameField.isFocused()) {
            // 256 is the GLFW escape key code. The first Escape only unfocuses the field and keeps
            // the screen open; the next one reaches super.
            if (event.key() == 256) { // ESC
                playerNameField.setFocused(false);
                return true;
            }
            // Returning the field's result without falling back to super stops the inventory key
            // and other bindings from acting while typing.
            return playerNameField.keyPressed(event);
        }

        // Allow normal inventory behavior
        return super.keyPressed(event);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a singleplayer world running while the screen is open.
        return false;
    }
}
