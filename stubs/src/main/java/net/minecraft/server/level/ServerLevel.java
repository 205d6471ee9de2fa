// Stand-in for Minecraft 1.20.1 (ServerLevel): not the real game; only what the mod needs.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    /** getServer */
    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** Tells the client the new state, with the block entity's update tag. */
    @Override
    protected void blockChanged(BlockPos pos, BlockState state) {
        if (server.client != null) {
            BlockEntity be = m_7702_(pos);
            server.client.blockChanged(pos, state, be == null ? null : be.m_5995_().m_6426_());
        }
    }

    /** sendBlockUpdated: sends the block entity's update packet, if it has one */
    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity be = m_7702_(pos);
        if (server.client != null && be != null && be.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
            server.client.blockEntityData(packet);
        }
    }
}
