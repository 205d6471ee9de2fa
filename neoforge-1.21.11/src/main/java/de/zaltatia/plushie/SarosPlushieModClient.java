/*
 * Client-side startup wiring: when the client initializer runs, it binds the plushie menu type to
 * its screen class, attaches the plushie block entity renderer, installs the receiver for plushie
 * sync packets, and then logs that it finished.
 */
package de.zaltatia.plushie;

import de.zaltatia.plushie.client.gui.PlushieScreen;
import de.zaltatia.plushie.client.network.ClientNetworking;
import de.zaltatia.plushie.client.renderer.PlushieBlockEntityRenderer;
import de.zaltatia.plushie.registry.ModBlockEntities;
import de.zaltatia.plushie.registry.ModMenus;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.resources.Identifier;

@Environment(EnvType.CLIENT)
public class SarosPlushieModClient implements ClientModInitializer {

    /**
     * Public identifiers for two block models in the mod's namespace, one for the plain model and
     * one for the variant with layers.
     */
    public static final Identifier HIGHRES_MODEL = Identifier.fromNamespaceAndPath("sarosplayerplushiemodlite", "block/plushie_highres");
    public static final Identifier HIGHRES_LAYERS_MODEL = Identifier.fromNamespaceAndPath("sarosplayerplushiemodlite", "block/plushie_highres_layers");

    @Override
    public void onInitializeClient() {
        // Register GUI screen
        MenuScreens.register(ModMenus.PLUSHIE.get(), PlushieScreen::new);

        // Register block entity renderer
        BlockEntityRenderers.register(ModBlockEntities.PLUSHIE.get(), PlushieBlockEntityRenderer::new);

        // Register client networking
        ClientNetworking.register();

        SarosPlushieMod.LOGGER.info("Saro's Player Plushie Mod Lite client initialized!");
    }
}
