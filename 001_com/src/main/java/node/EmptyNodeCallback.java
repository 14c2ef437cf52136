/*
 * Base for node callbacks with no-op onArray and onObject, so a subclass overrides only the form
 * its node uses. extractData unwraps a response envelope for subclasses.
 */
package node;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import app.swan.cookie.SyncConfig;

public abstract class EmptyNodeCallback implements NodeCallback {

    public static final int ERRNO_UNSET = -1;

    @Override
    public void onArray(JSONArray data, SyncConfig hostConfig, @Nullable SyncConfig packageConfig, @Nullable SyncConfig appConfig) {

    }

    @Override
    public void onObject(JSONObject data, SyncConfig hostConfig, @Nullable SyncConfig packageConfig, @Nullable SyncConfig appConfig) {

    }

    /**
     * Returns the inner data only on success: {"errno":0,"data":{...}} yields the inner object. A
     * missing errno reads as ERRNO_UNSET and yields null, and so does a missing or non-object data
     * field.
     */
    public JSONObject extractData(JSONObject response) {
        if (response == null) {
            return null;
        }
        int errno = response.optInt(NodeConstants.ERRNO_KEY, ERRNO_UNSET);
        if (errno != NodeConstants.ErrorCode.CODE_SUCCESS) {
            return null;
        }
        return response.optJSONObject(NodeConstants.DATA_KEY);
    }
}
