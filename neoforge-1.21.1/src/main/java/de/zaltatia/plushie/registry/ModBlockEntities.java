/*
 * Registers the plushie block entity type, bound to the plushie block, through a deferred register
 * that attaches to the mod event bus.
 */
package de.zaltatia.plushie.registry;

import de.zaltatia.plushie.block.PlushieBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "sarosplayerplushiemodlite");

    /**
     * The supplier reads the block holder only when registration runs, and build(null) passes no
     * data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PlushieBlockEntity>> PLUSHIE =
        BLOCK_ENTITIES.register("plushie", () -> BlockEntityType.Builder.of(
            PlushieBlockEntity::new, ModBlocks.PLUSHIE.get()
        ).build(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
