/*
 * Stand-in for the Swan mini-app runtime's source of the host app's info (vendor SDK, not served by any registry).
 * The host implements it (app.device.AppInfoProvider, handed out by app.device.AppInfoHolder), the runtime asks it.
 */
package param;

public interface AppInfoSource {
    String getAppInfo();
}
