/*
 * Stand-in for the host-info service that the Swan mini-app runtime asks the host for (through app.facade.SwanAppServices).
 * The app's code asks it for the device id, the client id, the host's name and label (vendor SDK, not served by any registry).
 */
package host;

public interface HostInfo {
    String getDeviceId();

    String getClientId();

    /** The host app's name, by which the runtime picks the host's cookie store. */
    String getHostName();

    /** The host app's label as the user sees it. */
    String getLabel();
}
