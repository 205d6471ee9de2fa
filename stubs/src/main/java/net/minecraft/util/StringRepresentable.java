// Stand-in for Minecraft 1.20.1 (StringRepresentable): not the real game; only what the mod needs.
package net.minecraft.util;

public interface StringRepresentable {
    /** getSerializedName */
    String m_7912_();
}
