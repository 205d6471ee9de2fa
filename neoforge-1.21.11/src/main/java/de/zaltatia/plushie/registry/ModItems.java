/*
 * Registers the placeable item form of the plushie block.
 */
package de.zaltatia.plushie.registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "sarosplayerplushiemodlite");

    /**
     * BlockItem links the item to ModBlocks.PLUSHIE so using it places that block; as with the
     * block, the id key must equal the registered name.
     */
    public static final DeferredHolder<Item, Item> PLUSHIE =
            ITEMS.register("plushie", () -> new BlockItem(ModBlocks.PLUSHIE.get(), new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("sarosplayerplushiemodlite", "plushie")))));

}
