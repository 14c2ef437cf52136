/*
 * Stand-in for the event bus of the Swan mini-app runtime: it hands each posted event to the receivers
 * registered for it; no receiver of the runtime runs here, so a posted event goes to the log (vendor SDK, not served by any registry).
 */
package event;

import android.util.Log;

public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(EventMessage message) {
        Log.d("EventBus", "post " + message.getType());
    }
}
