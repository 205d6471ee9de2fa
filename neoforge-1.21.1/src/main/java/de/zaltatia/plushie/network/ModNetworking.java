/*
 * Declares the one client-to-server plushie message, binding its type, codec and handler when the
 * payload registration event fires.
 */
package de.zaltatia.plushie.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModNetworking {
    public static void register(RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("sarosplayerplushiemodlite").versioned("1");
        // playToServer accepts this payload only in the client-to-server direction.
        registrar.playToServer(
            PlushiePayload.TYPE,
            PlushiePayload.STREAM_CODEC,
            PlushiePayload::handle
        );
    }
}
