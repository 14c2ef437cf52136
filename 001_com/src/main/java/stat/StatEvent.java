package stat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One cashier statistics event: its id and its fields.
 */
public class StatEvent {

    public final String id;
    public final JSONObject fields = new JSONObject();

    public StatEvent(String id) {
        this.id = id;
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
