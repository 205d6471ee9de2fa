/*
 * Declares the plushie block under the mod namespace; ModItems and ModBlockEntities read this
 * holder to build the matching item and block entity type.
 */
package de.zaltatia.plushie.registry;

import de.zaltatia.plushie.block.PlushieBlock;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, "sarosplayerplushiemodlite");

    /**
     * The id key set in the properties must equal the registered name "plushie"; strength 0.5 sets
     * both hardness and blast resistance, and noOcclusion keeps neighbouring faces rendered.
     */
    public static final DeferredHolder<Block, Block> PLUSHIE =
            BLOCKS.register("plushie", () -> new PlushieBlock(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("sarosplayerplushiemodlite", "plushie"))).mapColor(MapColor.WOOL).strength(0.5F).noOcclusion()));

}
