// Stand-in for Minecraft 1.20.1 (MapColor): not the real game; only what the mod needs.
package net.minecraft.world.level.material;

public class MapColor {
    /** NONE */
    public static final MapColor f_283808_ = new MapColor(0, 0);
    /** WOOL */
    public static final MapColor f_283930_ = new MapColor(3, 0xC7C7C7);
    public final int id;
    public final int col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
