/*
 * Stand-in for the Swan mini-app runtime's scheme-action dispatcher (vendor SDK, not served by any registry).
 * The host registers its actions here; a call goes to the action of its path, and the answer an
 * action left on a call it refused goes back to the page.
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
        boolean handled = action != null && action.handle(context, request, callback, extras);
        if (!handled && request.result != null && callback != null) {
            callback.handleResult(request.result.toString());
        }
        return handled;
    }
}
