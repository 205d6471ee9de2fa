/*
 * Mod entry point: the constructor takes the mod event bus from the loading context and passes it
 * to each of the five registry holders, so their deferred registers attach to it. It then sets up
 * networking. LOGGER is the shared logger.
 */
package de.zaltatia.plushie;

import com.mojang.logging.LogUtils;

import de.zaltatia.plushie.network.ModNetworking;
import de.zaltatia.plushie.registry.ModBlockEntities;
import de.zaltatia.plushie.registry.ModBlocks;
import de.zaltatia.plushie.registry.ModCreativeTabs;
import de.zaltatia.plushie.registry.ModItems;
import de.zaltatia.plushie.registry.ModMenus;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod("sarosplayerplushiemod")
public class SarosPlushieMod {
    public static final Logger LOGGER = LogUtils.getLogger();

    public SarosPlushieMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Deferred registers listen on the mod bus
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenus.register(modEventBus);
        ModCreativeTabs.register(modEventBus);

        // ModNetworking.register takes no bus argument and runs only after all five registry
        // holders have attached.
        ModNetworking.register();
    }
}
