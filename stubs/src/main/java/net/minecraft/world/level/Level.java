// Stand-in for Minecraft 1.20.1 (Level): not the real game; only what the mod needs.
package net.minecraft.world.level;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

/** Holds block states and block entities in maps (no chunks; air is not stored). */
public abstract class Level implements LevelAccessor {
    /** isClientSide */
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> states = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    protected Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    /** isClientSide */
    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    /** getServer (null on the client) */
    @Override
    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    /** getBlockEntity */
    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** getBlockState */
    @Override
    public BlockState m_8055_(BlockPos pos) {
        return states.getOrDefault(pos, Block.AIR_STATE);
    }

    /** setBlock: creates/removes the block entity; flag 2 sends the change to the client */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old == state) {
            return false;
        }
        if (state.m_60795_()) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        if (old.m_155947_() && (old.m_60734_() != state.m_60734_() || !state.m_155947_())) {
            m_46747_(pos);
        }
        if (state.m_155947_()) {
            BlockEntity be = m_7702_(pos);
            if (be == null) {
                be = ((EntityBlock) state.m_60734_()).m_142194_(pos, state);
                if (be != null) {
                    m_151523_(be);
                }
            } else {
                be.setBlockState(state);
            }
        }
        if ((flags & 2) != 0) {
            blockChanged(pos, state);
        }
        return true;
    }

    /** Stand-in hook: a block changed (the server level tells the client). */
    protected void blockChanged(BlockPos pos, BlockState state) {
    }

    /** setBlockEntity */
    public void m_151523_(BlockEntity be) {
        BlockEntity old = blockEntities.put(be.m_58899_(), be);
        if (old != null && old != be) {
            old.m_7651_();
        }
        be.m_142339_(this);
        be.clearRemoved();
    }

    /** removeBlockEntity */
    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) {
            be.m_7651_();
        }
    }

    /** sendBlockUpdated (the server level sends the block entity's update packet) */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** Stand-in: the block entities by position (read-only view). */
    public Map<BlockPos, BlockEntity> blockEntities() {
        return Collections.unmodifiableMap(blockEntities);
    }

    /** Stand-in: the non-air block states by position (read-only view). */
    public Map<BlockPos, BlockState> blockStates() {
        return Collections.unmodifiableMap(states);
    }

    /** Stand-in: drops every block and block entity (before loading a saved world). */
    public void clearBlocks() {
        blockEntities.values().forEach(BlockEntity::m_7651_);
        blockEntities.clear();
        states.clear();
    }

    /** Stand-in: puts a state without creating a block entity or telling anyone (world loading). */
    public void putBlockState(BlockPos pos, BlockState state) {
        if (state.m_60795_()) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
    }
}
