/*
 * Stand-in for the host-info service that the Swan mini-app runtime asks the host for (through app.facade.SwanAppServices).
 * The app's code asks it for the device id (vendor SDK, not served by any registry).
 */
package host;

public interface HostInfo {
    String getDeviceId();
}
