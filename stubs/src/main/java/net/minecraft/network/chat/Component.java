// Stand-in for Minecraft 1.20.1 (Component): not the real game; only what the mod needs.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true);
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return new MutableComponent("", false);
    }

    /** getString: own text (translated via Language) followed by the siblings' text */
    @Override
    String getString();
}
