package app.document.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the mini-app glue.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** Puts key=value into json (a null json or key changes nothing) and returns json. */
    public static JSONObject put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return json;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // a non-finite number: the key is left out
        }
        return json;
    }

    /** The JSON object in text; an empty object when text is null or no JSON object. */
    public static JSONObject parseString(String text) {
        if (text == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
