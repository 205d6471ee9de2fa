// Stand-in for Minecraft 1.20.1 (AbstractContainerEventHandler): not the real game; only what the mod needs.
package net.minecraft.client.gui.components.events;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerEventHandler implements ContainerEventHandler {
    @Nullable
    private GuiEventListener focused;
    private boolean isDragging;

    /** isDragging */
    @Override
    public final boolean m_7282_() {
        return isDragging;
    }

    /** setDragging */
    @Override
    public final void m_7897_(boolean dragging) {
        this.isDragging = dragging;
    }

    /** getFocused */
    @Override
    @Nullable
    public GuiEventListener m_7222_() {
        return focused;
    }

    /** setFocused: the old child loses focus, the new one gains it */
    @Override
    public void m_7522_(@Nullable GuiEventListener listener) {
        if (this.focused != null) {
            this.focused.m_93692_(false);
        }
        if (listener != null) {
            listener.m_93692_(true);
        }
        this.focused = listener;
    }
}
