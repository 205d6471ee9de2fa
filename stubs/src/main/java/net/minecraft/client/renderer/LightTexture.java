// Stand-in for Minecraft 1.20.1 (LightTexture): not the real game; only what the mod needs.
package net.minecraft.client.renderer;

public final class LightTexture {
    /** FULL_BRIGHT: block light 15, sky light 15 */
    public static final int f_173040_ = 0xF000F0;

    private LightTexture() {
    }
}
