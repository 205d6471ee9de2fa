// Stand-in for Minecraft 1.20.1 (HitResult): not the real game; only what the mod needs.
package net.minecraft.world.phys;

public abstract class HitResult {
    /** location */
    protected final Vec3 f_82445_;

    protected HitResult(Vec3 location) {
        this.f_82445_ = location;
    }
}
