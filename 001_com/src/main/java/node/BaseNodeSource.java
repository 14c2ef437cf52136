/*
 * Base node source: subclasses override loadArray or loadObject, and fetchArray or fetchObject
 * passes that result through deliver. Deliver hands it to the callback on the calling thread, then
 * returns it. A loader left unoverridden yields null, and the callback is then skipped.
 */
package node;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseNodeSource implements NodeSource {
    @Nullable
    public JSONArray loadArray() {
        return null;
    }

    @Nullable
    public JSONObject loadObject() {
        return null;
    }

    /**
     * Calls back only when both the value and the callback are non-null. The value is returned
     * either way, so a null load returns null with no callback.
     */
    public static <T> T deliver(@Nullable T value, @Nullable ResultCallback<T> callback) {
        if (value != null && callback != null) {
            callback.onResult(value);
        }
        return value;
    }

    @Override
    @Nullable
    public JSONArray fetchArray(@Nullable ResultCallback<JSONArray> callback) {
        return deliver(loadArray(), callback);
    }

    @Override
    @Nullable
    public JSONObject fetchObject(@Nullable ResultCallback<JSONObject> callback) {
        return deliver(loadObject(), callback);
    }
}
