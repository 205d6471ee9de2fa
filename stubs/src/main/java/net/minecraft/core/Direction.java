// Stand-in for Minecraft 1.20.1 (Direction): not the real game; only what the mod needs.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;
import org.jetbrains.annotations.Nullable;

public enum Direction implements StringRepresentable {
    DOWN(0, 1, -1, "down", 0, -1, 0),
    UP(1, 0, -1, "up", 0, 1, 0),
    NORTH(2, 3, 2, "north", 0, 0, -1),
    SOUTH(3, 2, 0, "south", 0, 0, 1),
    WEST(4, 5, 1, "west", -1, 0, 0),
    EAST(5, 4, 3, "east", 1, 0, 0);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    private final int data3d;
    private final int oppositeIndex;
    private final int data2d;
    private final String name;
    private final Vec3i normal;

    Direction(int data3d, int oppositeIndex, int data2d, String name, int x, int y, int z) {
        this.data3d = data3d;
        this.oppositeIndex = oppositeIndex;
        this.data2d = data2d;
        this.name = name;
        this.normal = new Vec3i(x, y, z);
    }

    /** getOpposite */
    public Direction m_122424_() {
        return values()[oppositeIndex];
    }

    /** getStepX */
    public int m_122429_() {
        return normal.m_123341_();
    }

    /** getStepY */
    public int m_122430_() {
        return normal.m_123342_();
    }

    /** getStepZ */
    public int m_122431_() {
        return normal.m_123343_();
    }

    /** getName */
    public String m_122433_() {
        return name;
    }

    /** getSerializedName */
    @Override
    public String m_7912_() {
        return name;
    }

    /** fromYRot */
    public static Direction m_122364_(double yRot) {
        return BY_2D[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }

    /** toYRot */
    public float m_122435_() {
        return (float) ((data2d & 3) * 90);
    }

    /** byName (null for an unknown name) */
    @Nullable
    public static Direction byName(@Nullable String name) {
        for (Direction d : values()) {
            if (d.name.equals(name)) {
                return d;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
