/*
 * Stand-in for the Swan mini-app runtime's scheme-action dispatcher (vendor SDK, not served by any registry).
 * The host registers its actions here; a call goes to the action of its path.
 */
package dispatcher;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import action.SwanAction;
import scheme.ActionCallback;
import scheme.ActionRequest;
import swanapp.ActionExtras;

public class ActionContext {
    private final Map<String, SwanAction> actions = new ConcurrentHashMap<>();

    public void regAction(SwanAction action) {
        actions.put(action.getPath(), action);
    }

    /** Hands a call to the action registered for its path; false when there is none. */
    public boolean dispatch(Context context, ActionRequest request, ActionCallback callback, ActionExtras extras) {
        SwanAction action = actions.get(request.getPath());
        return action != null && action.handle(context, request, callback, extras);
    }
}
