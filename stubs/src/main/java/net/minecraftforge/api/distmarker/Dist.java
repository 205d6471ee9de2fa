// Stand-in for Forge 1.20.1 (Dist): not the real Forge; only what the mod needs.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER;
}
