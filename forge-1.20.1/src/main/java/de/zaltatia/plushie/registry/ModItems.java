/*
 * Registers the plushie's inventory item as a BlockItem that places ModBlocks.PLUSHIE, using
 * default item properties. The block is looked up inside the supplier, so it is resolved only
 * during registration.
 */
package de.zaltatia.plushie.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "sarosplayerplushiemod");

    public static final RegistryObject<Item> PLUSHIE = ITEMS.register("plushie",
            () -> new BlockItem(ModBlocks.PLUSHIE.get(), new Item.Properties()));

    /**
     * Call with the mod event bus, so the item is added when the registration event fires.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
