/*
 * Stand-in for an event of the Swan mini-app runtime's event bus: its type (vendor SDK, not served by any registry).
 */
package event;

public class EventMessage {
    private final int type;

    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage build() {
        return this;
    }

    public int getType() {
        return type;
    }
}
