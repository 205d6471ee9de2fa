// Stand-in for Forge 1.20.1 (ForgeRegistries): not the real Forge; only what the mod needs.
package net.minecraftforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ForgeRegistries {
    /**
     * These stub registries start empty, unlike Forge's, which hold the vanilla entries.
     */
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.byKey(Registries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.byKey(Registries.ITEM);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = ForgeRegistry.byKey(Registries.BLOCK_ENTITY_TYPE);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = ForgeRegistry.byKey(Registries.MENU);

    private ForgeRegistries() {
    }
}
