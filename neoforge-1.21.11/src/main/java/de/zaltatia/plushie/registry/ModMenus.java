/*
 * Registers the menu type behind the plushie's screen.
 */
package de.zaltatia.plushie.registry;

import de.zaltatia.plushie.menu.PlushieMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(BuiltInRegistries.MENU, "sarosplayerplushiemodlite");

    /**
     * IMenuTypeExtension.create takes a factory given the window id, player inventory and a buffer
     * of extra opening data, so PlushieMenu needs a constructor of that shape.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<PlushieMenu>> PLUSHIE =
            MENUS.register("plushie", () -> IMenuTypeExtension.create(PlushieMenu::new));

}
