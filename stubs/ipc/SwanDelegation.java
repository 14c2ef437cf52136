/*
 * Stand-in for the Swan mini-app runtime's call from its process into the host's (vendor SDK, not served by
 * any registry). The runtime has no process of its own here, so the handler runs in this one.
 */
package ipc;

import android.content.Context;
import android.os.Bundle;

import delegate.BaseCallHandler;

public final class SwanDelegation {
    private SwanDelegation() {
    }

    public static Result call(Context context, Class<? extends BaseCallHandler> handler, Bundle params) {
        try {
            return new Result(handler.getDeclaredConstructor().newInstance().execCall(params));
        } catch (ReflectiveOperationException e) {
            return new Result(null);
        }
    }

    /** A call's answer: the handler's result, null when the handler could not be made. */
    public static final class Result {
        public final Bundle result;

        Result(Bundle result) {
            this.result = result;
        }
    }
}
