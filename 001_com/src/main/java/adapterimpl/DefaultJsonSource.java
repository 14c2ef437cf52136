package adapterimpl;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.AppContext;
import app.document.JsonSource;

/**
 * The JSON configuration the mini-apps read, kept in the app's "swan_prefs" under "json_source"; an
 * empty object while none is kept.
 */
public class DefaultJsonSource implements JsonSource {
    @Override
    public String lookupString(String key) {
        return getJson().optString(key, null);
    }

    @Override
    public JSONObject getJson() {
        String saved = AppContext.getContext().getSharedPreferences("swan_prefs", Context.MODE_PRIVATE)
                .getString("json_source", null);
        try {
            return saved == null ? new JSONObject() : new JSONObject(saved);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
