package app.delegate;

import android.content.Context;
import android.os.Bundle;

import delegate.BaseCallHandler;

/**
 * Runs a call handler of the host's process for the mini-app runtime, in the form app.result.ResultSource
 * calls it: the handler runs through the runtime's call (ipc.SwanDelegation), in this process.
 */
public final class SwanDelegation {
    private SwanDelegation() {
    }

    public static DelegateResult invoke(Context context, Class<? extends BaseCallHandler> handler, Bundle params) {
        return new DelegateResult(ipc.SwanDelegation.call(context, handler, params).result);
    }
}
