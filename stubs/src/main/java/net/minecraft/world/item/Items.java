// Stand-in for Minecraft 1.20.1 (Items): not the real game; only what the mod needs.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** A few vanilla items, registered under "minecraft:" when this class loads (ModLoader loads it before the mods). */
public final class Items {
    /** AIR */
    public static final Item f_41852_ = register("air", 64);
    /** STICK */
    public static final Item f_42398_ = register("stick", 64);
    /** DIAMOND */
    public static final Item f_42415_ = register("diamond", 64);
    /** DIAMOND_SWORD */
    public static final Item f_42388_ = register("diamond_sword", 1);
    /** APPLE */
    public static final Item f_42410_ = register("apple", 64);
    /** TORCH */
    public static final Item f_42000_ = register("torch", 64);

    private Items() {
    }

    private static Item register(String name, int maxStackSize) {
        Item item = new Item(new Item.Properties().m_41487_(maxStackSize));
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }

    /** Stand-in: makes sure the vanilla items are registered. */
    public static void bootstrap() {
    }
}
