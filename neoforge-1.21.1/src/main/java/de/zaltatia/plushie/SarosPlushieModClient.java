package de.zaltatia.plushie;

import de.zaltatia.plushie.client.gui.PlushieScreen;
import de.zaltatia.plushie.client.renderer.PlushieBlockEntityRenderer;
import de.zaltatia.plushie.registry.ModBlockEntities;
import de.zaltatia.plushie.registry.ModMenus;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_3929;

/**
 * Client-side initializer for the Player Plushie Mod Lite.
 *
 * Sets up model loading, the plushie menu screen and renderer registration.
 */
@Environment(EnvType.CLIENT)
public class SarosPlushieModClient implements ClientModInitializer {

	/** The high-res plushie model. */
	public static final class_2960 HIGHRES_MODEL = class_2960.method_60655(
			"sarosplayerplushiemodlite",
			"block/plushie_highres"
	);

	/** The high-res plushie model with layers. */
	public static final class_2960 HIGHRES_LAYERS_MODEL = class_2960.method_60655(
			"sarosplayerplushiemodlite",
			"block/plushie_highres_layers"
	);

	@Override
	public void onInitializeClient() {
		// addModels makes these two ids load and bake even when no block state or item model
		// refers to them, so they can be fetched by id later.
		ModelLoadingPlugin.register(pluginContext -> {
			pluginContext.addModels(HIGHRES_MODEL);
			pluginContext.addModels(HIGHRES_LAYERS_MODEL);
		});

		// Register the plushie menu screen
		class_3929.method_17542(
				ModMenus.PLUSHIE,
				PlushieScreen::new
		);

		// The renderer factory receives a renderer context, so a PlushieBlockEntityRenderer is
		// built per context rather than once here.
		BlockEntityRendererRegistry.register(
				ModBlockEntities.PLUSHIE,
				PlushieBlockEntityRenderer::new
		);

		SarosPlushieMod.LOGGER.info("Kelto's Player Plushie Mod Lite client initialized!");
	}
}
