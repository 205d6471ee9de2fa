// Stand-in for Minecraft 1.20.1 (AbstractTexture): not the real game; only what the mod needs.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    @Override
    public void close() {
    }
}
