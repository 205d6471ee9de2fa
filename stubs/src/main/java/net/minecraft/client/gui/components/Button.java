// Stand-in for Minecraft 1.20.1 (Button): not the real game; only what the mod needs.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractButton {
    /** DEFAULT_NARRATION */
    public static final Button.CreateNarration f_252438_ = Supplier::get;
    /** onPress */
    protected final Button.OnPress f_93717_;
    /** createNarration */
    protected final Button.CreateNarration f_252407_;

    protected Button(int x, int y, int width, int height, Component message, Button.OnPress onPress,
                     Button.CreateNarration createNarration) {
        super(x, y, width, height, message);
        this.f_93717_ = onPress;
        // Only stored: Minecraft's Button calls this factory with the default message when it
        // builds narration, but this stub never calls it.
        this.f_252407_ = createNarration;
    }

    /** onPress */
    @Override
    public void m_5691_() {
        this.f_93717_.m_93750_(this);
    }

    /** updateWidgetNarration */
    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }

    @FunctionalInterface
    public interface OnPress {
        /** onPress */
        void m_93750_(Button button);
    }

    @FunctionalInterface
    public interface CreateNarration {
        /** createNarrationMessage */
        MutableComponent m_253229_(Supplier<MutableComponent> defaultNarration);
    }
}
