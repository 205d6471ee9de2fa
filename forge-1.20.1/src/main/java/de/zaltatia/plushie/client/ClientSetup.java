/*
 * Client-only mod-bus subscriber that wires up the plushie's client pieces. It binds the two menu
 * types to their screen constructors and registers the PlushieModel layer and the block entity
 * renderer. It also registers one extra block model per PART_MODELS entry, so those models are
 * loaded for the renderer to use.
 */
package de.zaltatia.plushie.client;

import de.zaltatia.plushie.client.gui.PlushieInventoryScreen;
import de.zaltatia.plushie.client.gui.PlushieScreen;
import de.zaltatia.plushie.client.model.PlushieModel;
import de.zaltatia.plushie.client.renderer.PlushieBlockEntityRenderer;
import de.zaltatia.plushie.registry.ModBlockEntities;
import de.zaltatia.plushie.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-side registrations: menu screens, model layer, block entity renderer and the extra block models.
 */
@Mod.EventBusSubscriber(modid = "sarosplayerplushiemod", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    // Body part models loaded by PlushieBlockEntityRenderer
    private static final String[] PART_MODELS = {
        "plushie_head", "plushie_body",
        "plushie_arm_left", "plushie_arm_right",
        "plushie_arm_left_slim", "plushie_arm_right_slim",
        "plushie_leg_left", "plushie_leg_right",
        "plushie_heart"
    };

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The two screen bindings are queued through enqueueWork instead of running directly
        // inside the event handler.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenus.PLUSHIE.get(), PlushieScreen::new);
            MenuScreens.m_96206_(ModMenus.PLUSHIE_INVENTORY.get(), PlushieInventoryScreen::new);
        });
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(PlushieModel.LAYER_LOCATION, PlushieModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The PLUSHIE block entity type is fetched from its registry object when this event fires,
        // and the renderer constructor is given as its factory.
        event.registerBlockEntityRenderer(ModBlockEntities.PLUSHIE.get(), PlushieBlockEntityRenderer::new);
    }

    @SubscribeEvent
    public static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
        for (String model : PART_MODELS) {
            // Each name becomes a model id under block/, e.g. plushie_heart gives
            // sarosplayerplushiemod:block/plushie_heart. A part not listed in PART_MODELS is not
            // registered as an extra model.
            event.register(new ResourceLocation("sarosplayerplushiemod", "block/" + model));
        }
    }
}
