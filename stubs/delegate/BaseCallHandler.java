/*
 * Stand-in for the Swan mini-app runtime's base of a host call handler (vendor SDK, not served by any
 * registry): a call the runtime's process asks the host's process to run; the handler fills its result.
 */
package delegate;

import android.os.Bundle;

public abstract class BaseCallHandler {
    /** The result the handler hands back to the calling process. */
    protected Bundle mResult = new Bundle();

    public abstract Bundle execCall(Bundle bundle);
}
