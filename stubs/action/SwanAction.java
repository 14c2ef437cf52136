/*
 * Stand-in for the base of a scheme action of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * An action answers the calls of one path; the host registers it in the action context.
 */
package action;

import android.content.Context;

import dispatcher.ActionContext;
import scheme.ActionCallback;
import scheme.ActionRequest;
import swanapp.ActionExtras;

public abstract class SwanAction {
    private final String path;

    public SwanAction(ActionContext context, String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public abstract boolean handle(Context context, ActionRequest request, ActionCallback callback, ActionExtras extras);
}
