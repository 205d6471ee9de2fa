/*
 * Registers a creative-inventory tab that lists the plushie item and uses it as its icon.
 */
package de.zaltatia.plushie.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "sarosplayerplushiemodlite");

    /**
     * The tab sorts after the vanilla combat tab, and its title is looked up by this translation
     * key; the icon supplier runs lazily, after the item exists.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> PLUSHIE_TAB =
        TABS.register("plushie_tab", () -> CreativeModeTab.builder()
            .withTabsBefore(CreativeModeTabs.COMBAT)
            .title(Component.translatable("itemGroup.sarosplayerplushiemodlite.plushie_tab"))
            .icon(() -> ModItems.PLUSHIE.get().getDefaultInstance())
            .displayItems((parameters, output) -> {
                // This is the only entry the tab lists.
                output.accept(ModItems.PLUSHIE.get());
            }).build());

    public static void register(IEventBus eventBus) {
        TABS.register(eventBus);
    }
}
