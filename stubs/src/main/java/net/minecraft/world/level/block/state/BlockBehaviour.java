// Stand-in for Minecraft 1.20.1 (BlockBehaviour): not the real game; only what the mod needs.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final BlockBehaviour.Properties properties;

    protected BlockBehaviour(BlockBehaviour.Properties properties) {
        this.properties = properties;
    }

    /** use (right-click on the block) */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** getRenderShape */
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public static class Properties {
        public MapColor mapColor = MapColor.f_283808_;
        public float strength;
        public boolean canOcclude = true;

        /** of */
        public static BlockBehaviour.Properties m_284310_() {
            return new BlockBehaviour.Properties();
        }

        /** mapColor */
        public BlockBehaviour.Properties m_284180_(MapColor color) {
            this.mapColor = color;
            return this;
        }

        /** strength */
        public BlockBehaviour.Properties m_60978_(float strength) {
            // Stores one number, unlike the game, where strength sets both the destroy time and
            // the explosion resistance.
            this.strength = strength;
            return this;
        }

        /** noOcclusion */
        public BlockBehaviour.Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }
    }
}
