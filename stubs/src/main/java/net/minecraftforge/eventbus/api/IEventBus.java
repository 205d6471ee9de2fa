// Stand-in for Forge 1.20.1 (IEventBus): not the real Forge; only what the mod needs.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance methods. */
    void register(Object target);

    /** Stand-in: a listener for the given event type (and its subclasses). */
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer);

    /** Dispatches to every matching listener; returns whether the event was canceled. */
    boolean post(Event event);
}
