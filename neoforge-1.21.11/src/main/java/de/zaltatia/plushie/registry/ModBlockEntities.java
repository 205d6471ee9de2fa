/*
 * Registers the plushie block entity type under the mod namespace, tying its constructor to the
 * plushie block so that block is the one valid host.
 */
package de.zaltatia.plushie.registry;

import de.zaltatia.plushie.block.PlushieBlockEntity;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "sarosplayerplushiemodlite");

    /**
     * The supplier calls ModBlocks.PLUSHIE.get() and so relies on blocks being registered before
     * block entity types.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PlushieBlockEntity>> PLUSHIE =
            BLOCK_ENTITIES.register("plushie", () -> new BlockEntityType<>(PlushieBlockEntity::new, Set.of(ModBlocks.PLUSHIE.get())));

}
