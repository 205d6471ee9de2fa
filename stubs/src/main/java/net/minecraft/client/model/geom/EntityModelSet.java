// Stand-in for Minecraft 1.20.1 (EntityModelSet): not the real game; only what the mod needs.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.builders.LayerDefinition;

/** Bakes the layer definitions registered through Forge's RegisterLayerDefinitions event. */
public class EntityModelSet {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYER_DEFINITIONS = new ConcurrentHashMap<>();
    private final Map<ModelLayerLocation, LayerDefinition> roots = new ConcurrentHashMap<>();

    public EntityModelSet() {
    }

    /** Stand-in for Forge's layer definition registry (filled by EntityRenderersEvent.RegisterLayerDefinitions). */
    public static void registerLayerDefinition(ModelLayerLocation location, Supplier<LayerDefinition> supplier) {
        if (LAYER_DEFINITIONS.putIfAbsent(location, supplier) != null) {
            throw new IllegalArgumentException("Duplicate registration for " + location);
        }
    }

    /** bakeLayer */
    public ModelPart m_171103_(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        if (definition == null) {
            Supplier<LayerDefinition> supplier = LAYER_DEFINITIONS.get(location);
            if (supplier == null) {
                throw new IllegalArgumentException("No model for layer " + location);
            }
            definition = roots.computeIfAbsent(location, l -> supplier.get());
        }
        return definition.bakeRoot();
    }
}
