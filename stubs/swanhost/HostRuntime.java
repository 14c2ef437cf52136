/*
 * Stand-in for the Swan mini-app runtime's view of its host (vendor SDK, not served by any registry): the
 * host's name, as the host hands it out through app.facade.SwanAppServices.
 */
package swanhost;

import app.facade.SwanAppServices;

public final class HostRuntime {
    private static final HostRuntime INSTANCE = new HostRuntime();

    public static HostRuntime get() {
        return INSTANCE;
    }

    public String getHostName() {
        return SwanAppServices.provideCacheStrategy().getHostName();
    }
}
