/*
 * Client-only wiring, run on the mod event bus during startup: it attaches the plushie menu type
 * to its screen, the plushie block entity type to its renderer, and asks the model loader to bake
 * two extra block models under the standalone variant.
 */
package de.zaltatia.plushie.client;

import de.zaltatia.plushie.client.gui.PlushieScreen;
import de.zaltatia.plushie.client.renderer.PlushieBlockEntityRenderer;
import de.zaltatia.plushie.registry.ModBlockEntities;
import de.zaltatia.plushie.registry.ModMenus;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Dist.CLIENT keeps this class from being scanned on a dedicated server, where the screen and
 * renderer classes cannot load.
 */
@EventBusSubscriber(modid = "sarosplayerplushiemodlite", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ClientSetup {

    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // Whenever a plushie menu is opened, this factory builds the matching screen from the
        // menu, player inventory and title.
        event.register(ModMenus.PLUSHIE.get(),
                (menu, inventory, title) -> new PlushieScreen(menu, inventory, title));
    }
    
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference acts as the provider, invoked with the renderer context once
        // renderers are created.
        event.registerBlockEntityRenderer(ModBlockEntities.PLUSHIE.get(), PlushieBlockEntityRenderer::new);
    }
    
    @SubscribeEvent
    public static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
        // Register standalone models
        event.register(new ModelResourceLocation(
            ResourceLocation.fromNamespaceAndPath("sarosplayerplushiemodlite", "block/plushie_highres"),
            "standalone"
        ));
        // Lookups of the baked model must use this exact namespace, path and "standalone" variant.
        event.register(new ModelResourceLocation(
            ResourceLocation.fromNamespaceAndPath("sarosplayerplushiemodlite", "block/plushie_highres_layers"),
            "standalone"
        ));
    }
}
