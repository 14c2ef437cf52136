/*
 * Stand-in for an event of the Swan mini-app runtime's event bus: its type (vendor SDK, not served by any registry).
 */
package event;

public class EventMessage {
    private final int type;

    /**
     * An event of no particular type (0), as the A/B-test data posts when it has changed.
     */
    public EventMessage() {
        this(0);
    }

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
