package adapterimpl;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import app.document.JsonFilter;

/**
 * Accepts a network answer (JSON) when it reports no error: errno (or errNo) absent or 0.
 */
public class DefaultJsonFilter implements JsonFilter {
    @Override
    public boolean accept(@NonNull JSONObject obj) {
        String key = obj.has("errno") ? "errno" : "errNo";
        return obj.optInt(key, 0) == 0;
    }
}
