// Stand-in for Minecraft 1.20.1 (Mth): not the real game; only what the mod needs.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    /** lerp */
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }
}
