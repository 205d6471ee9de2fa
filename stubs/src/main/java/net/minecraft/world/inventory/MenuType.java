// Stand-in for Minecraft 1.20.1 (MenuType): not the real game; only what the mod needs.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;
import net.minecraftforge.registries.ForgeRegistries;

public class MenuType<T extends AbstractContainerMenu> implements IForgeMenuType<T> {
    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) {
        this.factory = factory;
    }

    /** Forge: create the (client) menu from the extra data the server wrote */
    @Override
    public T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        return factory.create(containerId, inventory, extraData);
    }

    @Override
    public String toString() {
        // Prints the registry id; vanilla MenuType keeps Object's toString.
        ResourceLocation id = ForgeRegistries.MENU_TYPES.getKey(this);
        return id == null ? super.toString() : id.toString();
    }
}
