// Stand-in for Minecraft 1.20.1 (LevelResource): not the real game; only what the mod needs.
package net.minecraft.world.level.storage;

public final class LevelResource {
    /** ROOT */
    public static final LevelResource f_78182_ = new LevelResource(".");
    private final String id;

    public LevelResource(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
