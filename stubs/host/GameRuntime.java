/*
 * Stand-in for the host service that the Swan mini-game runtime asks the host for (through
 * app.facade.SwanAppServices.provideGameRuntime()): the device's zid, and the result the runtime's process
 * fetches from the host's (vendor SDK, not served by any registry).
 */
package host;

import android.content.Context;

public interface GameRuntime {
    String fetchResult(Context context);

    String getZid(Context context);
}
