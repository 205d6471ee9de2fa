// Stand-in for Minecraft 1.20.1 (TextureManager): not the real game; only what the mod needs.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();
    private final Map<String, Integer> prefixRegister = new HashMap<>();

    public TextureManager() {
    }

    /** register(String, DynamicTexture): minecraft:dynamic/<name>_<n>, n counting from 1 per name */
    public synchronized ResourceLocation m_118490_(String name, DynamicTexture texture) {
        int n = prefixRegister.merge(name, 1, Integer::sum);
        ResourceLocation location = new ResourceLocation("minecraft", "dynamic/" + name + "_" + n);
        register(location, texture);
        return location;
    }

    public synchronized void register(ResourceLocation location, AbstractTexture texture) {
        AbstractTexture old = byPath.put(location, texture);
        if (old != null && old != texture) {
            old.close();
        }
    }

    /** getTexture(ResourceLocation): null if none */
    public synchronized AbstractTexture m_118506_(ResourceLocation location) {
        // Returns null for an unknown location, whereas the game creates and registers a
        // SimpleTexture.
        return byPath.get(location);
    }

    /** release: drops and closes the texture */
    public synchronized void m_118513_(ResourceLocation location) {
        AbstractTexture texture = byPath.remove(location);
        if (texture != null) {
            texture.close();
        }
    }
}
