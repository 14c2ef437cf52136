/*
 * Stand-in for the event-bus core of Baidu's BdEventBus library (vendor code, not served by any
 * registry): subscribers register an action per event type, with a priority; post hands an event
 * to the actions of its type (and of its super types), highest priority first.
 */
package core;

import eventbus.EventAction;

import java.util.ArrayList;
import java.util.List;

public class BdEventBusCore {
    private static final class Entry {
        final Object subscriber;
        final Class<?> type;
        final int priority;
        final EventAction<Object> action;

        Entry(Object subscriber, Class<?> type, int priority, EventAction<Object> action) {
            this.subscriber = subscriber;
            this.type = type;
            this.priority = priority;
            this.action = action;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> void register(Object subscriber, Class<T> eventType, int priority, EventAction<T> action) {
        Entry entry = new Entry(subscriber, eventType, priority, (EventAction<Object>) action);
        int i = 0;
        while (i < entries.size() && entries.get(i).priority >= priority) {
            i++;
        }
        entries.add(i, entry);
    }

    public synchronized void unregister(Object subscriber) {
        entries.removeIf(e -> e.subscriber == subscriber);
    }

    public void post(Object event) {
        List<Entry> targets = new ArrayList<>();
        synchronized (this) {
            for (Entry e : entries) {
                if (e.type.isInstance(event)) {
                    targets.add(e);
                }
            }
        }
        for (Entry e : targets) {
            e.action.accept(event);
        }
    }
}
