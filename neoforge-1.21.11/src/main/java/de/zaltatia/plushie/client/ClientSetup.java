/*
 * Registers the plushie's client-only parts through the NeoForge event bus on the client
 * distribution. The menu type is tied to PlushieScreen, and the block entity type is tied to its
 * renderer.
 */
package de.zaltatia.plushie.client;

import de.zaltatia.plushie.client.gui.PlushieScreen;
import de.zaltatia.plushie.client.renderer.PlushieBlockEntityRenderer;
import de.zaltatia.plushie.menu.PlushieMenu;
import de.zaltatia.plushie.registry.ModBlockEntities;
import de.zaltatia.plushie.registry.ModMenus;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Client-side only setup for menu screens and renderers.
 */
@EventBusSubscriber(value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // For each opened PlushieMenu, the lambda builds a PlushieScreen from that menu, the
        // player inventory and the title.
        event.register(ModMenus.PLUSHIE.get(),
                (PlushieMenu menu, Inventory inv, Component title) ->
                new PlushieScreen(menu, inv, title));
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference is the factory used to build the renderer for this block
        // entity type.
        event.registerBlockEntityRenderer(ModBlockEntities.PLUSHIE.get(), PlushieBlockEntityRenderer::new);
    }
}
