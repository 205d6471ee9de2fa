// Stand-in for Minecraft 1.20.1 (NarratableEntry): not the real game; only what the mod needs.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
    /** updateNarration */
    void m_142291_(NarrationElementOutput output);
}
