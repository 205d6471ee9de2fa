// Stand-in for Minecraft 1.20.1 (Options): not the real game; only what the mod needs.
package net.minecraft.client;

/** The client options, at vanilla's defaults. */
public class Options {
    private final boolean backgroundForChatOnly = true;
    private final double textBackgroundOpacity = 0.5;

    /** getBackgroundOpacity: the fallback while the text background is for chat only (vanilla default) */
    public float m_92141_(float fallback) {
        return backgroundForChatOnly ? fallback : (float) textBackgroundOpacity;
    }
}
