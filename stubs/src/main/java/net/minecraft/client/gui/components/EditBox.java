// Stand-in for Minecraft 1.20.1 (EditBox): not the real game; only what the mod needs.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import org.jetbrains.annotations.Nullable;

/** Single-line text field: typing, max length, cursor keys, backspace/delete, hint, responder (no selection). */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private int displayPos;
    private int cursorPos;
    private int textColor = 0xE0E0E0;
    @Nullable
    private Consumer<String> responder;
    @Nullable
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setValue: cut to the max length, cursor to the end */
    public void m_94144_(String text) {
        // No filter is checked here, while the game leaves the value unchanged when its filter
        // rejects the text.
        this.value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        moveCursorTo(value.length());
        onValueChange(text);
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** insertText: at the cursor, allowed characters only, cut to the max length */
    public void m_94164_(String text) {
        StringBuilder insert = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (isAllowedChatCharacter(c) && value.length() + insert.length() < maxLength) {
                insert.append(c);
            }
        }
        this.value = new StringBuilder(value).insert(cursorPos, insert).toString();
        moveCursorTo(cursorPos + insert.length());
        onValueChange(value);
    }

    private void onValueChange(String text) {
        if (responder != null) {
            responder.accept(text);
        }
    }

    /** deleteChars: count characters before (negative) or after the cursor */
    private void deleteChars(int count) {
        int to = clamp(cursorPos + count, 0, value.length());
        int start = Math.min(to, cursorPos);
        int end = Math.max(to, cursorPos);
        if (start != end) {
            this.value = new StringBuilder(value).delete(start, end).toString();
            moveCursorTo(start);
            onValueChange(value);
        }
    }

    /** moveCursorTo: also scrolls so that the cursor stays visible */
    private void moveCursorTo(int pos) {
        this.cursorPos = clamp(pos, 0, value.length());
        displayPos = clamp(displayPos, 0, cursorPos);
        while (font.m_92895_(value.substring(displayPos, cursorPos)) > innerWidth()) {
            displayPos++;
        }
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /** SharedConstants.isAllowedChatCharacter */
    private static boolean isAllowedChatCharacter(char c) {
        return c != 167 && c >= ' ' && c != 127;
    }

    private int innerWidth() {
        return bordered ? f_93618_ - 8 : f_93618_;
    }

    /** setMaxLength */
    public void m_94199_(int length) {
        this.maxLength = length;
        if (value.length() > length) {
            this.value = value.substring(0, length);
            moveCursorTo(cursorPos);
            onValueChange(value);
        }
    }

    /** setBordered */
    public void m_94182_(boolean bordered) {
        this.bordered = bordered;
    }

    /** setHint */
    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    /** keyPressed (when visible and focused): backspace, delete, right, left, home, end */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // There is no editable flag here, so a visible, focused box always takes input.
        if (!f_93624_ || !m_93696_()) {
            return false;
        }
        // Modifiers are ignored, so this stub has no Shift selection, Ctrl word moves or deletes,
        // and no clipboard or select-all keys, all of which the game handles.
        switch (keyCode) {
            case 259 -> deleteChars(-1);
            case 261 -> deleteChars(1);
            case 262 -> moveCursorTo(cursorPos + 1);
            case 263 -> moveCursorTo(cursorPos - 1);
            case 268 -> moveCursorTo(0);
            case 269 -> moveCursorTo(value.length());
            default -> {
                return false;
            }
        }
        return true;
    }

    /** charTyped (when visible and focused) */
    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!f_93624_ || !m_93696_() || !isAllowedChatCharacter(codePoint)) {
            return false;
        }
        m_94164_(Character.toString(codePoint));
        return true;
    }

    /** onClick: puts the cursor at the clicked character */
    @Override
    public void m_5716_(double mouseX, double mouseY) {
        int offset = (int) Math.floor(mouseX) - m_252754_() - (bordered ? 4 : 0);
        String shown = font.plainSubstrByWidth(value.substring(displayPos), innerWidth());
        moveCursorTo(font.plainSubstrByWidth(shown, offset).length() + displayPos);
    }

    /** renderWidget: frame (when bordered), visible text, cursor when focused, hint when empty and unfocused */
    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        if (bordered) {
            graphics.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
            graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        }
        int textX = bordered ? x + 4 : x;
        int textY = bordered ? y + (f_93619_ - 8) / 2 : y;
        String shown = font.plainSubstrByWidth(value.substring(displayPos), innerWidth());
        graphics.m_280488_(font, shown, textX, textY, textColor);
        // The cursor shows on every frame while focused; the game makes it blink.
        if (m_93696_()) {
            int cursorX = textX + font.m_92895_(shown.substring(0, clamp(cursorPos - displayPos, 0, shown.length())));
            if (cursorPos < value.length()) {
                graphics.m_280509_(cursorX, textY - 1, cursorX + 1, textY + 1 + font.f_92710_, 0xFFD0D0D0);
            } else {
                graphics.m_280488_(font, "_", cursorX, textY, textColor);
            }
        }
        if (hint != null && shown.isEmpty() && !m_93696_()) {
            graphics.m_280430_(font, hint, textX, textY, textColor);
        }
    }

    /** updateWidgetNarration */
    @Override
    protected void m_168797_(NarrationElementOutput output) {
        // Narrates the widget message; the game narrates the box's current text.
        output.add("title", m_6035_());
    }
}
