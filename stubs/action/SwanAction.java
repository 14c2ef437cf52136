/*
 * Stand-in for the base of a scheme action of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * An action answers the calls of one path; the host registers it in the action context.
 */
package action;

import android.content.Context;

import config.BuildFlags;

import org.json.JSONException;
import org.json.JSONObject;

import dispatcher.ActionContext;
import scheme.ActionCallback;
import scheme.ActionRequest;
import swanapp.ActionExtras;

public abstract class SwanAction {
    protected static final boolean DEBUG = BuildFlags.DEBUG;

    private final String path;

    public SwanAction(ActionContext context, String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The call's parameter of that name as JSON, or null when absent or not JSON. */
    protected JSONObject getParamAsJo(ActionRequest request, String key) {
        String value = request == null ? null : request.getParam(key);
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    public abstract boolean handle(Context context, ActionRequest request, ActionCallback callback, ActionExtras extras);
}
