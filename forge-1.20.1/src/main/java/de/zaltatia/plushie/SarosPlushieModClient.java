/*
 * Sets up the plushie mod on the client side. When the client initializes, it asks the model
 * loader to load eleven extra block models named by the class_2960 constants. It then binds two
 * menu types to their screen constructors, registers the plushie entity model layer, and attaches
 * a renderer to the plushie block entity type. The ids are public static constants, so the same
 * values can be read outside this class.
 */
package de.zaltatia.plushie;

import de.zaltatia.plushie.client.gui.PlushieInventoryScreen;
import de.zaltatia.plushie.client.gui.PlushieScreen;
import de.zaltatia.plushie.client.model.PlushieModel;
import de.zaltatia.plushie.client.renderer.PlushieBlockEntityRenderer;
import de.zaltatia.plushie.registry.ModBlockEntities;
import de.zaltatia.plushie.registry.ModMenus;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.screenhandler.v1.ScreenRegistry;
import net.minecraft.class_2960;

/**
 * Limited to the client environment, where the rendering and screen registries it calls are
 * available.
 */
@Environment(EnvType.CLIENT)
public class SarosPlushieModClient implements ClientModInitializer {

    /** Model IDs registered with the model loading plugin. */
    public static final class_2960 HIGHRES_MODEL =
            new class_2960("sarosplayerplushiemod", "block/plushie_highres");
    /**
     * Every id pairs the same namespace string with a block/ path; a typo in either part names a
     * model the loader cannot find.
     */
    public static final class_2960 HIGHRES_LAYERS_MODEL =
            new class_2960("sarosplayerplushiemod", "block/plushie_highres_layers");
    public static final class_2960 MODEL_HEAD =
            new class_2960("sarosplayerplushiemod", "block/plushie_head");
    public static final class_2960 MODEL_BODY =
            new class_2960("sarosplayerplushiemod", "block/plushie_body");
    public static final class_2960 MODEL_ARM_LEFT =
            new class_2960("sarosplayerplushiemod", "block/plushie_arm_left");
    public static final class_2960 MODEL_ARM_RIGHT =
            new class_2960("sarosplayerplushiemod", "block/plushie_arm_right");
    /**
     * The slim arm ids sit beside the standard arm ids, so both arm variants are loaded.
     */
    public static final class_2960 MODEL_ARM_LEFT_SLIM =
            new class_2960("sarosplayerplushiemod", "block/plushie_arm_left_slim");
    public static final class_2960 MODEL_ARM_RIGHT_SLIM =
            new class_2960("sarosplayerplushiemod", "block/plushie_arm_right_slim");
    public static final class_2960 MODEL_LEG_LEFT =
            new class_2960("sarosplayerplushiemod", "block/plushie_leg_left");
    public static final class_2960 MODEL_LEG_RIGHT =
            new class_2960("sarosplayerplushiemod", "block/plushie_leg_right");
    public static final class_2960 MODEL_HEART =
            new class_2960("sarosplayerplushiemod", "block/plushie_heart");

    /**
     * Called once by the Fabric loader during client startup; all registrations happen inside this
     * single call.
     */
    @Override
    public void onInitializeClient() {
        // Register extra models so they get loaded
        ModelLoadingPlugin.register(pluginContext -> {
            // One addModels call per id; any id left out of this lambda is not loaded with the
            // other models.
            pluginContext.addModels(HIGHRES_MODEL);
            pluginContext.addModels(HIGHRES_LAYERS_MODEL);
            pluginContext.addModels(MODEL_HEAD);
            pluginContext.addModels(MODEL_BODY);
            pluginContext.addModels(MODEL_ARM_LEFT);
            pluginContext.addModels(MODEL_ARM_RIGHT);
            pluginContext.addModels(MODEL_ARM_LEFT_SLIM);
            pluginContext.addModels(MODEL_ARM_RIGHT_SLIM);
            pluginContext.addModels(MODEL_LEG_LEFT);
            pluginContext.addModels(MODEL_LEG_RIGHT);
            pluginContext.addModels(MODEL_HEART);
        });

        // Register menu screens
        ScreenRegistry.register(ModMenus.PLUSHIE, PlushieScreen::new);
        // Each menu type gets its own screen factory, and the constructor reference runs whenever
        // the client opens a menu of that type.
        ScreenRegistry.register(ModMenus.PLUSHIE_INVENTORY, PlushieInventoryScreen::new);

        // Register entity model layer
        EntityModelLayerRegistry.registerModelLayer(PlushieModel.LAYER_LOCATION, PlushieModel::createBodyLayer);

        // Register block entity renderer
        BlockEntityRendererRegistry.register(ModBlockEntities.PLUSHIE, PlushieBlockEntityRenderer::new);

        // Logged only after every registration above has returned without throwing.
        SarosPlushieMod.LOGGER.info("Example Player Plushie Mod client initialized!");
    }
}
