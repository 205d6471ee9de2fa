// Stand-in for Minecraft 1.20.1 (Block): not the real game; only what the mod needs.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.registries.ForgeRegistries;
import org.jetbrains.annotations.Nullable;

public class Block extends BlockBehaviour implements ItemLike {
    /** Stand-in for Blocks.AIR: the block of every empty position. */
    public static final Block AIR = new Block(BlockBehaviour.Properties.m_284310_());
    public static final BlockState AIR_STATE = AIR.m_49966_();

    /** stateDefinition */
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.create(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    /** createBlockStateDefinition */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    /** registerDefaultState */
    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }

    /** defaultBlockState */
    public final BlockState m_49966_() {
        return defaultState;
    }

    /** getStateDefinition */
    public StateDefinition<Block, BlockState> m_49965_() {
        return f_49792_;
    }

    /** getStateForPlacement */
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    /** asItem (AIR when the block has no item) */
    @Override
    public Item m_5456_() {
        return BlockItem.byBlock(this);
    }

    /** Stand-in: the block's registry name ("minecraft:air" for AIR). */
    public ResourceLocation registryName() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return id != null ? id : this == AIR ? new ResourceLocation("minecraft", "air") : new ResourceLocation("unregistered", "block");
    }

    /** The registry name, so a state prints as "ns:path[facing=south]". */
    @Override
    public String toString() {
        return registryName().toString();
    }
}
