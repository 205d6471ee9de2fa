// Stand-in for Forge 1.20.1 (RegistryObject): not the real Forge; only what the mod needs.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    @Nullable
    private T value;

    RegistryObject(ResourceLocation name) {
        this.name = name;
    }

    /** The registered value; throws (like Forge) before it is registered. */
    @Override
    public T get() {
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + name);
    }

    public ResourceLocation getId() {
        return name;
    }

    void updateReference(IForgeRegistry<? super T> registry) {
        @SuppressWarnings("unchecked")
        T found = (T) registry.getValue(name);
        value = found;
    }

    @Override
    public String toString() {
        return "RegistryObject[" + name + "]";
    }
}
