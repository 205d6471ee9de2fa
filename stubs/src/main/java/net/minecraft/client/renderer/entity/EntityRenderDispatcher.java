// Stand-in for Minecraft 1.20.1 (EntityRenderDispatcher): not the real game; only what the mod needs.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Quaternionf cameraOrientation = new Quaternionf();

    /** Camera looking north (yRot 180, xRot 0) until {@link #setCamera} is called. */
    public EntityRenderDispatcher() {
        setCamera(180.0F, 0.0F);
    }

    /** Camera rotation like vanilla Camera.setRotation: yaw yRot (0 = south, 180 = north), pitch xRot, degrees. */
    public void setCamera(float yRot, float xRot) {
        cameraOrientation.rotationYXZ(-yRot * ((float) Math.PI / 180.0F), xRot * ((float) Math.PI / 180.0F), 0.0F);
    }

    /** cameraOrientation */
    public Quaternionf m_253208_() {
        return cameraOrientation;
    }
}
