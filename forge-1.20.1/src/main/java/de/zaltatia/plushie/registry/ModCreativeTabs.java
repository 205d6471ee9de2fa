/*
 * Adds a creative tab that shows the plushie item. The title is a translation key, and both the
 * icon and the item list are lambdas. They read ModItems.PLUSHIE only when the tab is built or
 * shown, after item registration has run.
 */
package de.zaltatia.plushie.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "sarosplayerplushiemod");

    /**
     * The tab order is set relative to one vanilla tab, and the title text comes from the lang
     * entry for this key.
     */
    public static final RegistryObject<CreativeModeTab> PLUSHIE_TAB = TABS.register("plushie_tab",
            () -> CreativeModeTab.builder()
                    .withTabsBefore(CreativeModeTabs.f_256797_)
                    .m_257941_(Component.m_237115_("itemGroup.sarosplayerplushiemod.plushie_tab"))
                    .m_257737_(() -> ModItems.PLUSHIE.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        // The plushie is the only entry this tab lists.
                        output.m_246326_(ModItems.PLUSHIE.get());
                    })
                    .m_257652_());

    /**
     * Must be called with the mod event bus, or the tab is never registered.
     */
    public static void register(IEventBus eventBus) {
        TABS.register(eventBus);
    }
}
