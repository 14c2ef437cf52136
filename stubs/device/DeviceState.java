/*
 * Stand-in for the debug switch of the Swan mini-app runtime that keeps a test device's data as it
 * is (vendor SDK, not served by any registry): off unless a debug tool turns it on.
 */
package device;

public class DeviceState {
    public static volatile boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
