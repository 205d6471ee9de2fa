/*
 * A toggle widget that draws its own square box with a one-pixel border, a check glyph when set,
 * and a label to the right. Keyboard presses and mouse clicks both flip one boolean, which callers
 * read with isChecked or overwrite with setChecked.
 */
package de.zaltatia.plushie.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Custom checkbox widget rendered in a modern style.
 * Uses a square with a checkmark when checked.
 */
public class ModernCheckbox extends AbstractButton {
    private boolean checked;
    /**
     * Kept apart from the button message, so the drawn text stays as it was at construction even
     * if the widget's message is later replaced.
     */
    private final Component label;

    public ModernCheckbox(int x, int y, int width, int height, Component message, boolean checked) {
        super(x, y, width, height, message);
        this.checked = checked;
        this.label = message;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void onPress(InputWithModifiers input) {
        // Keyboard activation toggles the state; there is no callback, so owners must poll
        // isChecked to see the change.
        this.checked = !this.checked;
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean isRepeat) {
        // Overridden to toggle directly instead of going through onPress, so one click flips the
        // state exactly once.
        this.checked = !this.checked;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        int x = getX();
        int y = getY();

        // Fixed box size, independent of the constructor's width and height, which still set the
        // clickable area.
        int boxSize = 20; // 20x20 checkbox

        boolean hovered = this.isHovered();

        // Colors are ARGB
        int boxBgColor = hovered ? 0xFF2D2D40 : 0xFF121215;
        int borderColor = hovered ? 0xFFAAAAFF : 0xFF4A4A5C;
        int checkColor = 0xFF44FF44;
        int textColor = hovered ? 0xFFFFFFFF : 0xFFE0E0E0;

        int boxX = x;
        int boxY = y;
        // Fill background
        context.fill(boxX, boxY, boxX + boxSize, boxY + boxSize, boxBgColor);
        // Draw border (1px)
        context.fill(boxX, boxY, boxX + boxSize, boxY + 1, borderColor);
        // Bottom, left and right edges follow; each is a one-pixel strip inside the 20 by 20
        // square, so the border never draws outside the box.
        context.fill(boxX, boxY + boxSize - 1, boxX + boxSize, boxY + boxSize, borderColor);
        context.fill(boxX, boxY, boxX + 1, boxY + boxSize, borderColor);
        context.fill(boxX + boxSize - 1, boxY, boxX + boxSize, boxY + boxSize, borderColor);

        // Draw checkmark if checked (centered)
        if (this.checked) {
            // draw centered checkmark using text
            context.centeredText(Minecraft.getInstance().font, "✔", boxX + (boxSize / 2) + 1, boxY + (boxSize / 2) - 4, checkColor);
        }

        // Draw label to the right, centered vertically
        int textX = boxX + boxSize + 4;
        // With boxSize 20 this is (20 - 8) / 2 = 6, so the label begins 6 pixels below the box top
        // and lines up with the glyph.
        int textY = boxY + (boxSize - 8) / 2;
        context.text(Minecraft.getInstance().font, this.label, textX, textY, textColor);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput builder) {
        this.defaultButtonNarrationText(builder);
    }
}
