// Stand-in for Minecraft 1.20.1 (OverlayTexture): not the real game; only what the mod needs.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** NO_OVERLAY: pack(0, 10) */
    public static final int f_118083_ = 10 << 16;

    private OverlayTexture() {
    }
}
