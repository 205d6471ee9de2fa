// Stand-in for Forge 1.20.1 (ForgeRegistry): not the real Forge; only what the mod needs.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> names = new IdentityHashMap<>();
    private final List<V> byId = new ArrayList<>();

    private ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    /** Stand-in: the registry for a key, created on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(key, k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key));
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public synchronized void register(ResourceLocation name, V value) {
        if (byName.containsKey(name)) {
            throw new IllegalStateException("Duplicate registration " + name + " in " + key.location());
        }
        if (names.containsKey(value)) {
            throw new IllegalStateException("The object " + value + " has been registered twice, as " + names.get(value) + " and " + name);
        }
        byName.put(name, value);
        names.put(value, name);
        byId.add(value);
    }

    @Override
    @Nullable
    public synchronized V getValue(ResourceLocation name) {
        // Unknown names give null here, while Forge registries with a default entry, such as air
        // for blocks, return that default.
        return byName.get(name);
    }

    @Override
    @Nullable
    public synchronized ResourceLocation getKey(V value) {
        // Likewise, an unregistered value gives null here, not the registry's default key as in
        // Forge.
        return names.get(value);
    }

    @Override
    public synchronized Collection<V> getValues() {
        return List.copyOf(byId);
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }
}
