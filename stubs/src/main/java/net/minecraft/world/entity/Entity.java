// Stand-in for Minecraft 1.20.1 (Entity): not the real game; only what the mod needs.
package net.minecraft.world.entity;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final Level level;
    private Vec3 position = Vec3.f_82478_;
    private float yRot;
    private float xRot;

    protected Entity(Level level) {
        this.level = level;
    }

    /** position */
    public final Vec3 m_20182_() {
        return position;
    }

    /** setPos */
    public void m_146884_(Vec3 pos) {
        this.position = pos;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    /** getXRot (pitch, positive looks down) */
    public float m_146909_() {
        return xRot;
    }

    /** getDirection: the horizontal direction the entity faces */
    public Direction m_6350_() {
        return Direction.m_122364_(yRot);
    }
}
