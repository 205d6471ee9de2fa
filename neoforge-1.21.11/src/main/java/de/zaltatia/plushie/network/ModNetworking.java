/*
 * Registers the one client-to-server plushie payload with its codec and server handler under
 * version "1", and wraps sending it from the client.
 */
package de.zaltatia.plushie.network;

import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModNetworking {

    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(
                PlushiePayload.TYPE,
                PlushiePayload.STREAM_CODEC,
                PlushiePayload::handle
        );
    }

    public static void sendToServer(PlushiePayload payload) {
        ClientPacketDistributor.sendToServer(payload);
    }
}
