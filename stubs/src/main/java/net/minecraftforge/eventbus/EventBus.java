// Stand-in for Forge 1.20.1 (EventBus): not the real Forge; only what the mod needs.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> action) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        int found = 0;
        for (Method method : type.getMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, but requires "
                        + method.getParameterCount() + " arguments. Event handler methods must require a single argument whose type is a subtype of Event.");
            }
            Object receiver = isClass ? null : target;
            listeners.add(new Listener(method.getParameterTypes()[0], annotation.priority(), annotation.receiveCanceled(),
                    event -> invoke(method, receiver, event)));
            found++;
        }
        if (found == 0) {
            throw new IllegalArgumentException((isClass ? "Class " : "Object ") + type.getName() + " has no "
                    + (isClass ? "static" : "instance") + " public @SubscribeEvent methods");
        }
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) {
                throw r;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer) {
        listeners.add(new Listener(eventType, EventPriority.NORMAL, false, event -> consumer.accept((T) event)));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> matching = new ArrayList<>();
        for (Listener l : listeners) {
            // Only the raw event class is matched, unlike Forge, which also filters a generic
            // event by its type argument.
            if (l.type().isInstance(event)) {
                matching.add(l);
            }
        }
        matching.sort(Comparator.comparing(Listener::priority));
        for (Listener l : matching) {
            if (!event.isCanceled() || l.receiveCanceled()) {
                l.action().accept(event);
            }
        }
        return event.isCanceled();
    }
}
