/*
 * Holds the deferred block register for the mod id and its single plushie entry. register attaches
 * the deferred register to the mod event bus, so the entry is created during registration.
 */
package de.zaltatia.plushie.registry;

import de.zaltatia.plushie.block.PlushieBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "sarosplayerplushiemod");

    /**
     * The entry id is plushie, making the block sarosplayerplushiemod:plushie, the id the tests
     * give and place.
     */
    public static final RegistryObject<Block> PLUSHIE = BLOCKS.register("plushie",
            () -> new PlushieBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283930_).m_60978_(0.5F).m_60955_()));

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
