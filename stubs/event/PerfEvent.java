/*
 * Stand-in for the Swan mini-app runtime's event to a page's JS (vendor SDK, not served by any registry).
 * A named event with its data as JSON.
 */
package event;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfEvent {
    private final String name;
    private final JSONObject data = new JSONObject();

    public PerfEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public JSONObject getData() {
        return data;
    }
}
