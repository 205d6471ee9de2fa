// Stand-in for Minecraft 1.20.1 (NarrationElementOutput): not the real game; only what the mod needs.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

/** Receives narration text; the stand-in never narrates aloud. */
public interface NarrationElementOutput {
    /** add (the element type is a plain name here, e.g. "title") */
    void add(String type, Component text);
}
