// Stand-in for Minecraft 1.20.1 (FormattedText): not the real game; only what the mod needs.
package net.minecraft.network.chat;

public interface FormattedText {
    /** getString: the plain text */
    String getString();
}
