// Stand-in for Minecraft 1.20.1 (DirectionProperty): not the real game; only what the mod needs.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    private final List<Direction> values;

    protected DirectionProperty(String name, List<Direction> values) {
        super(name, Direction.class);
        this.values = List.copyOf(values);
    }

    /** create (values in the given order; the first is the default) */
    public static DirectionProperty create(String name, Direction... values) {
        // Empty values pass here; vanilla throws.
        return new DirectionProperty(name, List.of(values));
    }

    @Override
    public Collection<Direction> getPossibleValues() {
        return values;
    }

    @Override
    public String valueName(Direction value) {
        return value.m_122433_();
    }
}
