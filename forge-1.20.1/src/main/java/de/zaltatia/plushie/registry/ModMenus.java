/*
 * Registers two menu types under the mod's namespace. They use Forge's menu-type factory, whose
 * client side also receives the extra data buffer the server sends when it opens the menu. Each
 * menu class therefore needs a constructor that takes a window id, the player inventory and that
 * buffer.
 */
package de.zaltatia.plushie.registry;

import de.zaltatia.plushie.menu.PlushieInventoryMenu;
import de.zaltatia.plushie.menu.PlushieMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "sarosplayerplushiemod");

    /**
     * Both entries share the name "plushie" with the block and item. This is allowed because each
     * name is scoped to its own registry.
     */
    public static final RegistryObject<MenuType<PlushieMenu>> PLUSHIE =
            MENUS.register("plushie", () -> IForgeMenuType.create(PlushieMenu::new));

    public static final RegistryObject<MenuType<PlushieInventoryMenu>> PLUSHIE_INVENTORY =
            MENUS.register("plushie_inventory", () -> IForgeMenuType.create(PlushieInventoryMenu::new));

    /**
     * Must run on the mod event bus before menus can be opened.
     */
    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
