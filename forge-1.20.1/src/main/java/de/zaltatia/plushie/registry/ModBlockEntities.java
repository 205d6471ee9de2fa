/*
 * Registers the plushie's block entity type under the mod's namespace. The builder runs inside a
 * supplier, so ModBlocks.PLUSHIE is only resolved when Forge fires registration, and register must
 * be given the mod event bus for that to happen.
 */
package de.zaltatia.plushie.registry;

import de.zaltatia.plushie.block.PlushieBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "sarosplayerplushiemod");

    /**
     * Binds the type to PlushieBlockEntity's constructor and the plushie block; an entity of this
     * type is only valid on that block.
     */
    public static final RegistryObject<BlockEntityType<PlushieBlockEntity>> PLUSHIE =
            BLOCK_ENTITIES.register("plushie", () -> BlockEntityType.Builder.m_155273_(
                    PlushieBlockEntity::new, ModBlocks.PLUSHIE.get()).m_58966_(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
