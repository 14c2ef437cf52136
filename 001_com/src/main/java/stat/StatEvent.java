package stat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One cashier statistics event: its id and its fields.
 */
public class StatEvent {

    public final String id;
    public final JSONObject fields = new JSONObject();

    /** The runtime's statistics fields of a "tool" event (see StatisticsManager). */
    public String category;
    public String appId;
    public String source;
    public String type;
    public String action;
    public String value;

    public StatEvent(String id) {
        this.id = id;
    }

    public StatEvent() {
        this(null);
    }

    public void addExtra(String key, String value) {
        put(key, value);
    }

    public StatEvent put(String key, Object value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
