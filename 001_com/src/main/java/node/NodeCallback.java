/*
 * Receives a node's dispatched data plus host, package and app sync configs. NodeManager calls
 * onArray for async node types and onObject for the rest, and the data may be null.
 */
package node;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import app.swan.cookie.SyncConfig;

public interface NodeCallback {
    void onArray(JSONArray data, SyncConfig hostConfig,
                 @Nullable SyncConfig packageConfig, @Nullable SyncConfig appConfig);

    void onObject(JSONObject data, SyncConfig hostConfig,
                  @Nullable SyncConfig packageConfig, @Nullable SyncConfig appConfig);
}
