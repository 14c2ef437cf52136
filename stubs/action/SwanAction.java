/*
 * Stand-in for the base of a scheme action of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * An action answers the calls of one path; the host registers it in the action context.
 */
package action;

import android.content.Context;

import config.BuildFlags;

import dispatcher.ActionContext;
import result.ActionResponseHelper;
import scheme.ActionCallback;
import scheme.ActionRequest;
import swanapp.ActionExtras;

import org.json.JSONObject;

public abstract class SwanAction {
    public static final boolean DEBUG = BuildFlags.DEBUG;

    private final String path;

    public SwanAction(ActionContext context, String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The call's parameter of that name as JSON, or null. */
    protected JSONObject getParamAsJo(ActionRequest request, String key) {
        return ActionResponseHelper.getParam(request, key);
    }

    public abstract boolean handle(Context context, ActionRequest request, ActionCallback callback, ActionExtras extras);
}
