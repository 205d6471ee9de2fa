// Stand-in for Minecraft 1.20.1 (Screen): not the real game; only what the mod needs.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    private static boolean shiftDown;

    /** title */
    protected final Component f_96539_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    /** minecraft */
    protected Minecraft f_96541_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font */
    protected Font f_96547_;
    private boolean initialized;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** getTitle */
    public Component m_96636_() {
        return f_96539_;
    }

    /** render: every renderable in order */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : renderables) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** keyPressed: Esc closes (if allowed), then the focused child, then Tab moves the focus */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        if (super.m_7933_(keyCode, scanCode, modifiers)) {
            return true;
        }
        // In this stub only Tab moves the focus, while the game also moves it with the arrow keys.
        if (keyCode == 258) {
            moveFocus(!m_96638_());
        }
        return false;
    }

    /** Tab navigation: the next active, visible widget after the focused one (wrapping round). */
    private void moveFocus(boolean forward) {
        List<GuiEventListener> candidates = new ArrayList<>();
        for (GuiEventListener child : children) {
            if (child instanceof AbstractWidget widget && widget.f_93623_ && widget.f_93624_) {
                candidates.add(child);
            }
        }
        if (candidates.isEmpty()) {
            return;
        }
        int index = candidates.indexOf(m_7222_());
        int next = index < 0 ? (forward ? 0 : candidates.size() - 1)
            : Math.floorMod(index + (forward ? 1 : -1), candidates.size());
        m_7522_(candidates.get(next));
    }

    /** shouldCloseOnEsc */
    public boolean m_6913_() {
        return true;
    }

    /** onClose */
    public void m_7379_() {
        this.f_96541_.m_91152_(null);
    }

    /** addRenderableWidget */
    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        this.renderables.add(widget);
        this.children.add(widget);
        return widget;
    }

    /** clearWidgets */
    protected void m_169413_() {
        this.renderables.clear();
        this.children.clear();
    }

    /** children */
    @Override
    public List<? extends GuiEventListener> m_6702_() {
        return children;
    }

    /** init(Minecraft, width, height): first time init(), afterwards rebuildWidgets() */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        if (!initialized) {
            m_7856_();
        } else {
            m_232761_();
        }
        this.initialized = true;
    }

    /** rebuildWidgets */
    protected void m_232761_() {
        m_169413_();
        m_7522_(null);
        m_7856_();
    }

    /** init */
    protected void m_7856_() {
    }

    /** tick */
    public void m_86600_() {
    }

    /** removed */
    public void m_7861_() {
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }

    /** renderBackground: the in-game dark gradient */
    public void m_280273_(GuiGraphics graphics) {
        // This stub draws the gradient even when no world is loaded, whereas the game then draws
        // its dirt background instead.
        graphics.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
    }

    /** hasShiftDown */
    public static boolean m_96638_() {
        // This stub returns the flag set through setShiftDown, whereas the game reads the state of
        // the shift keys from the window.
        return shiftDown;
    }

    /** Stand-in: the game sets the shift key state. */
    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }
}
