/*
 * Binds one subscriber method to its owner object and event type, with a mutable event slot.
 * EventBus clones a stored Subscription for each delivery and sets event on the clone; invoke then
 * calls the method reflectively with it.
 */
package app.core;

import java.lang.reflect.Method;

/**
 * 订阅
 */
public final class Subscription {

    public final Object owner;
    public final Method method;
    public final Class<?> eventType;
    public Object event;

    public Subscription(Object o, Method m, Class<?> eventT) {
        this.owner = o;
        this.method = m;
        this.eventType = eventT;
    }

    @Override
    public boolean equals(Object oth) {
        // Compares owners only, which is what EventBus relies on for duplicate detection and
        // unregistering.
        return (oth instanceof Subscription) && owner == ((Subscription)oth).owner;
    }

    public void invoke() {
        try {
            // Without an event, invoke does nothing. Errors, including those thrown by the
            // subscriber, are printed and not rethrown.
            if (event != null) {
                method.invoke(owner, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Subscription clone() {
        // The copy starts with no event.
        return new Subscription(owner, method, eventType);
    }

    public String getOwnerSimpleName() {
        return owner.getClass().getSimpleName();
    }
}
