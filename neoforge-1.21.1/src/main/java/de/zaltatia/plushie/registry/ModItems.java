/*
 * Registers the plushie's block item so the block can be held, placed and shown in inventories.
 */
package de.zaltatia.plushie.registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "sarosplayerplushiemodlite");

    /**
     * Wraps the plushie block with default item properties; the block is read from its holder only
     * when the item registry fires.
     */
    public static final DeferredHolder<Item, BlockItem> PLUSHIE = ITEMS.register("plushie",
        () -> new BlockItem(ModBlocks.PLUSHIE.get(), new Item.Properties()));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
