// Stand-in for Forge 1.20.1 (ModelData): not the real Forge; only what the mod needs.
package net.minecraftforge.client.model.data;

/** Extra per-block model data; the stand-in only has the empty instance. */
public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
