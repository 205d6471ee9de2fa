/*
 * Creates the mod's network channel and registers its five packet types, each with its encoder,
 * decoder and handler. register must run before CHANNEL is used, since CHANNEL stays null until
 * then.
 */
package de.zaltatia.plushie.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetworking {
    private static final String PROTOCOL_VERSION = "1";
    public static SimpleChannel CHANNEL;

    public static void register() {
        // Both acceptance checks compare the other side's version string with PROTOCOL_VERSION, so
        // only peers with an equal string are accepted on this channel.
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("sarosplayerplushiemod", "main"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );

        // The numbers 0 to 4 identify each message type on the wire; both sides must assign them
        // the same way, so renumbering also calls for a new PROTOCOL_VERSION.
        CHANNEL.registerMessage(0, PlushieUpdatePacket.class,
                PlushieUpdatePacket::encode,
                PlushieUpdatePacket::decode,
                PlushieUpdatePacket::handle);

        CHANNEL.registerMessage(1, PlushiePosePacket.class,
                PlushiePosePacket::encode,
                PlushiePosePacket::decode,
                PlushiePosePacket::handle);

        CHANNEL.registerMessage(2, PlushiePositionPacket.class,
                PlushiePositionPacket::encode,
                PlushiePositionPacket::decode,
                PlushiePositionPacket::handle);

        CHANNEL.registerMessage(3, OpenInventoryPacket.class,
                OpenInventoryPacket::encode,
                OpenInventoryPacket::decode,
                OpenInventoryPacket::handle);

        CHANNEL.registerMessage(4, ItemPositionPacket.class,
                ItemPositionPacket::encode,
                ItemPositionPacket::decode,
                ItemPositionPacket::handle);
    }
}
