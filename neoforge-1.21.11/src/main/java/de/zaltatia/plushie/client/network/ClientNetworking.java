/*
 * Handles the server's plushie sync packet on the client: the receiver hands each payload to the
 * client thread, which finds the block entity at the payload's position and copies the name, three
 * display flags and skin URL into it.
 */
package de.zaltatia.plushie.client.network;

import de.zaltatia.plushie.block.PlushieBlockEntity;
import de.zaltatia.plushie.network.PlushieSyncPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

@Environment(EnvType.CLIENT)
public class ClientNetworking {
    
    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(PlushieSyncPayload.TYPE, (payload, context) -> {
            // The receiver runs outside the main client thread, so the level and block entity are
            // only touched inside this scheduled task.
            context.client().execute(() -> {
                handlePlushieSync(payload);
            });
        });
    }
    
    private static void handlePlushieSync(PlushieSyncPayload payload) {
        Minecraft client = Minecraft.getInstance();
        // With no world loaded, for example after leaving a server, the packet is dropped.
        if (client.level == null) return;
        
        BlockPos pos = payload.pos();
        BlockEntity blockEntity = client.level.getBlockEntity(pos);
        
        // If the chunk is not loaded or another block now stands there, the lookup yields no
        // plushie and the update is discarded without error.
        if (blockEntity instanceof PlushieBlockEntity plushie) {
            // Update client-side plushie data
            plushie.setPlayerNameClient(payload.playerName());
            plushie.setShowNameTagClient(payload.showNameTag());
            plushie.setShowSkinLayersClient(payload.showSkinLayers());
            plushie.setSlimArmsClient(payload.slimArms());
            plushie.setSkinUrlClient(payload.skinUrl());
        }
    }
}
