// Stand-in for Forge EventBus's EventBus: in-process bus; a lambda listener's event type is learned from the first cast that fails.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.*;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call, Set<Class<?>> refused) {}
    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            // Methods with the wrong parameter count are skipped silently, whereas Forge's bus
            // rejects them with an exception.
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics || m.getParameterCount() != 1) continue;
            m.setAccessible(true);
            add(sub.priority(), false, m.getParameterTypes()[0], e -> {
                try { m.invoke(statics ? null : target, e); } catch (ReflectiveOperationException ex) { throw new RuntimeException(ex.getCause() != null ? ex.getCause() : ex); }
            });
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) { addListener(EventPriority.NORMAL, false, null, consumer); }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(priority, receiveCanceled, eventType, (Consumer<Event>) consumer);
    }

    private synchronized void add(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call) {
        listeners.add(new Listener(priority, receiveCanceled, type, call, new HashSet<>()));
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) { snapshot = new ArrayList<>(listeners); }
        for (Listener l : snapshot) {
            // An untyped listener gets each event whose class it has not refused; if its call
            // throws a ClassCastException whose top frame is in this class, that event class is
            // recorded as refused rather than rethrown, whereas Forge resolves a lambda's event
            // type when the lambda is added.
            if (l.type() != null ? !l.type().isInstance(event) : l.refused().contains(event.getClass())) continue;
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            try {
                l.call().accept(event);
            } catch (ClassCastException e) {
                StackTraceElement[] trace = e.getStackTrace();
                if (l.type() != null || trace.length == 0 || !trace[0].getClassName().equals(EventBus.class.getName())) throw e;
                l.refused().add(event.getClass());
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
