// Stand-in for Forge 1.20.1 (SimpleChannel): not the real Forge; only what the mod needs.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Messages go as index byte + encoded data through a fresh buffer and are decoded again, as over the wire. */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Object, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (index < 0 || index > 255 || messages.containsKey(index) || messages.containsKey(type)) {
            throw new IllegalArgumentException("Invalid or duplicate message " + index + " " + type.getName() + " on " + name);
        }
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        messages.put(index, message);
        messages.put(type, message);
    }

    /** Client → server: the decoded copy's handler runs with the server's player as sender. */
    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        Message<M> out = (Message<M>) messages.get(message.getClass());
        // Unlike Forge, which sends the packet over the client's connection and handles it later
        // on the server side, this stub needs a server in the same process and runs the handler at
        // once on the calling thread.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (out == null || server == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on " + name + " (or no server)");
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(out.index);
        out.encoder.accept(message, buf);
        Message<Object> in = (Message<Object>) messages.get(buf.readByte() & 0xFF);
        NetworkEvent.Context context = new NetworkEvent.Context(server, server.player());
        in.handler.accept(in.decoder.apply(buf), () -> context);
    }

    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
