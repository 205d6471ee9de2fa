/*
 * Block that stores a horizontal FACING property and owns a PlushieBlockEntity. Placement sets
 * FACING from the placement context. The render shape is ENTITYBLOCK_ANIMATED, so drawing is left
 * to the block entity's renderer. Interacting on the side where f_46443_ is false opens the block
 * entity's menu for that player through NetworkHooks, with the block position written into the
 * open-screen data.
 */
package de.zaltatia.plushie.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * PlushieBlock - Horizontal block facing the placer; the block entity renderer draws it.
 */
public class PlushieBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public PlushieBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state starts with FACING set to NORTH. This relies on FACING being added to
        // the state definition in the builder override below.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    /**
     * The direction taken from the placement context goes through m_122424_ before it is stored,
     * so FACING is not that raw direction.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Face toward the placing player
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PlushieBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // The block entity is looked up and the screen opened only when f_46443_ is false, and the
        // cast to ServerPlayer sits inside that branch. If the position holds no block entity, or
        // one of another type, nothing opens.
        if (!level.f_46443_) {
            BlockEntity entity = level.m_7702_(pos);
            if (entity instanceof PlushieBlockEntity plushieEntity) {
                // The position is written for the client menu
                NetworkHooks.openScreen((ServerPlayer) player, plushieEntity, pos);
            }
        }
        // The returned result is chosen from the same f_46443_ flag, whether or not a screen was
        // opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
