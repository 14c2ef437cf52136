package app.delegate;

import android.os.Bundle;

/**
 * The answer of a call handler run through SwanDelegation: the handler's result, null when the call failed.
 */
public final class DelegateResult {
    public final Bundle data;

    DelegateResult(Bundle data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return data != null;
    }
}
