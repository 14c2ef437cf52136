/*
 * Stand-in for the answer of the Swan mini-app runtime's call into the host's process (vendor SDK, not
 * served by any registry): the handler's result, null when the call failed.
 */
package app.delegate;

import android.os.Bundle;

public final class DelegateResult {
    public final Bundle data;

    DelegateResult(Bundle data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return data != null;
    }
}
