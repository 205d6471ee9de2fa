// Stand-in for Minecraft 1.20.1 (BlockState): not the real game; only what the mod needs.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    @Override
    protected StateDefinition<Block, BlockState> definition() {
        return owner.m_49965_();
    }

    /** getBlock */
    public Block m_60734_() {
        return owner;
    }

    /** use */
    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return owner.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    /** hasBlockEntity */
    public boolean m_155947_() {
        return owner instanceof EntityBlock;
    }

    /** isAir */
    public boolean m_60795_() {
        // Only the one AIR block counts as air in this stub, unlike the game, where cave air and
        // void air are also air.
        return owner == Block.AIR;
    }
}
