/*
 * Stand-in for the Swan mini-app runtime's base of the host configuration service (vendor SDK, not
 * served by any registry). Only the members the host's SwanAppConfigImpl overrides or calls.
 */
package appconfig;

import config.BuildFlags;

public abstract class BaseAppConfig {
    public abstract String getHostApiKey();

    public abstract boolean isMobileDebugOn();

    public boolean isDebug() {
        return BuildFlags.DEBUG;
    }
}
