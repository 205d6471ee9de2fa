// Stand-in for Minecraft 1.20.1 (MenuScreens): not the real game; only what the mod needs.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import org.jetbrains.annotations.Nullable;

/** Which screen opens for which menu type. */
public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    /** register */
    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void m_96206_(
            MenuType<? extends M> type, MenuScreens.ScreenConstructor<M, U> factory) {
        if (SCREENS.put(type, factory) != null) {
            throw new IllegalStateException("Duplicate registration for " + type);
        }
    }

    /** Stand-in: the same with Forge's extra data for the menu factory. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void create(MenuType<?> type, Minecraft minecraft, int containerId, Component title,
                              @Nullable FriendlyByteBuf extraData) {
        ScreenConstructor factory = SCREENS.get(type);
        // If no screen is registered for the type, this stub throws, while the game opens no
        // screen and only logs a warning.
        if (factory == null) {
            throw new IllegalStateException("Failed to create screen for menu type: " + type);
        }
        Inventory inventory = minecraft.f_91074_.m_150109_();
        AbstractContainerMenu menu = type.create(containerId, inventory, extraData);
        Screen screen = (Screen) factory.m_96214_(menu, inventory, title);
        minecraft.f_91074_.f_36096_ = ((MenuAccess<?>) screen).m_6262_();
        minecraft.m_91152_(screen);
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        /** create */
        U m_96214_(T menu, Inventory inventory, Component title);
    }
}
