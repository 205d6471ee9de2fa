// Stand-in for Minecraft 1.20.1 (CreativeModeTabs): not the real game; only what the mod needs.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistry;

/** Vanilla tab keys in vanilla order; the vanilla tabs are placeholders registered when this class loads. */
public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = tab("building_blocks", "Building Blocks");
    public static final ResourceKey<CreativeModeTab> COLORED_BLOCKS = tab("colored_blocks", "Colored Blocks");
    public static final ResourceKey<CreativeModeTab> NATURAL_BLOCKS = tab("natural_blocks", "Natural Blocks");
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = tab("functional_blocks", "Functional Blocks", Items.f_42000_);
    public static final ResourceKey<CreativeModeTab> REDSTONE_BLOCKS = tab("redstone_blocks", "Redstone Blocks");
    public static final ResourceKey<CreativeModeTab> HOTBAR = tab("hotbar", "Saved Hotbars");
    public static final ResourceKey<CreativeModeTab> SEARCH = tab("search", "Search Items");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = tab("tools_and_utilities", "Tools & Utilities");
    /** COMBAT */
    public static final ResourceKey<CreativeModeTab> f_256797_ = tab("combat", "Combat", Items.f_42388_);
    public static final ResourceKey<CreativeModeTab> FOOD_AND_DRINKS = tab("food_and_drinks", "Food & Drinks", Items.f_42410_);
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = tab("ingredients", "Ingredients", Items.f_42398_, Items.f_42415_);
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = tab("spawn_eggs", "Spawn Eggs");
    public static final ResourceKey<CreativeModeTab> OP_BLOCKS = tab("op_blocks", "Operator Utilities");
    public static final ResourceKey<CreativeModeTab> INVENTORY = tab("inventory", "Survival Inventory");

    private CreativeModeTabs() {
    }

    private static ResourceKey<CreativeModeTab> tab(String name, String title, ItemLike... items) {
        ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.f_279569_, new ResourceLocation("minecraft", name));
        // Placeholder tabs get a literal English title and only the given items. Vanilla titles
        // are translatable and the contents are the full vanilla lists.
        CreativeModeTab tab = CreativeModeTab.builder()
                .m_257941_(Component.m_237113_(title))
                .m_257737_(() -> items.length > 0 ? new ItemStack(items[0]) : ItemStack.f_41583_)
                .m_257501_((parameters, output) -> {
                    for (ItemLike item : items) {
                        output.m_246326_(item);
                    }
                })
                .m_257652_();
        // Registration happens as this class loads, while vanilla registers its tabs from
        // bootstrap.
        ForgeRegistry.byKey(Registries.f_279569_).register(key.location(), tab);
        return key;
    }

    /** Stand-in: makes sure the vanilla placeholder tabs are registered. */
    public static void bootstrap() {
    }

    /**
     * Stand-in for Forge's tab sorting: the registered tabs in registration order (vanilla first), each tab with
     * withTabsBefore placed right after the last of those tabs (and after tabs already placed there).
     */
    public static List<CreativeModeTab> sortedTabs() {
        ForgeRegistry<CreativeModeTab> registry = ForgeRegistry.byKey(Registries.f_279569_);
        List<CreativeModeTab> sorted = new ArrayList<>();
        List<CreativeModeTab> placed = new ArrayList<>();
        for (CreativeModeTab tab : registry.getValues()) {
            if (tab.getTabsBefore().isEmpty()) {
                sorted.add(tab);
            } else {
                placed.add(tab);
            }
        }
        for (CreativeModeTab tab : placed) {
            int index = -1;
            for (ResourceKey<CreativeModeTab> before : tab.getTabsBefore()) {
                // A key that is unregistered, or that names a placed tab not yet inserted, gives
                // -1 and counts for nothing. Forge orders tabs with a topological sort over their
                // before and after links instead.
                index = Math.max(index, sorted.indexOf(registry.getValue(before.location())));
            }
            if (index < 0) {
                sorted.add(tab);
                continue;
            }
            index++;
            while (index < sorted.size() && placed.contains(sorted.get(index))) {
                index++;
            }
            sorted.add(index, tab);
        }
        return sorted;
    }
}
