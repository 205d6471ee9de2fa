// Stand-in for Forge 1.20.1 (NetworkEvent): not the real Forge; only what the mod needs.
package net.minecraftforge.network;

import com.mojang.logging.LogUtils;
import java.util.concurrent.CompletableFuture;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.jetbrains.annotations.Nullable;

public class NetworkEvent {
    /** The context of a message received by the server. */
    public static class Context {
        private final MinecraftServer server;
        @Nullable
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(MinecraftServer server, @Nullable ServerPlayer sender) {
            this.server = server;
            this.sender = sender;
        }

        /** The player who sent the message. */
        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        /** Runs the work on the server thread (queued; failures are logged). */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            return CompletableFuture.runAsync(work, server).whenComplete((v, e) -> {
                if (e != null) {
                    LogUtils.getLogger().error("Message handler failed", e);
                }
            });
        }

        public void setPacketHandled(boolean handled) {
            this.packetHandled = handled;
        }
    }
}
