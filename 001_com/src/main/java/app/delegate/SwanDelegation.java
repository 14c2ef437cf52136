/*
 * Stand-in for the Swan mini-app runtime's call from its process into the host's, in the form the host's
 * app.result.ResultSource calls it (vendor SDK, not served by any registry): the handler runs through the
 * runtime's call stand-in ipc.SwanDelegation, in this process.
 */
package app.delegate;

import android.content.Context;
import android.os.Bundle;

import delegate.BaseCallHandler;

public final class SwanDelegation {
    private SwanDelegation() {
    }

    public static DelegateResult invoke(Context context, Class<? extends BaseCallHandler> handler, Bundle params) {
        return new DelegateResult(ipc.SwanDelegation.call(context, handler, params).result);
    }
}
