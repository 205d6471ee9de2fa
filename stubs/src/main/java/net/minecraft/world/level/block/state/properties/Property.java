// Stand-in for Minecraft 1.20.1 (Property): not the real game; only what the mod needs.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return valueClass;
    }

    public abstract Collection<T> getPossibleValues();

    /** The value as written in a state string / saved state ("south"). */
    public abstract String valueName(T value);

    /** The value for a name, if allowed. */
    public Optional<T> parse(String valueName) {
        return getPossibleValues().stream().filter(v -> valueName(v).equals(valueName)).findFirst();
    }
}
