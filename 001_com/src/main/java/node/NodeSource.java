/*
 * Supplies one node's data as either an array or an object, each also passed to an optional
 * callback.
 */
package node;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public interface NodeSource {

    @Nullable
    JSONArray fetchArray(@Nullable ResultCallback<JSONArray> callback);

    @Nullable
    JSONObject fetchObject(@Nullable ResultCallback<JSONObject> callback);
}
