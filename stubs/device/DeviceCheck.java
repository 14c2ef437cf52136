/*
 * Stand-in for the Swan mini-app runtime's list of devices whose orientation handling is broken
 * (vendor SDK, not served by any registry). The runtime's list is not here, so no device is on it.
 */
package device;

public final class DeviceCheck {
    private DeviceCheck() {
    }

    public static boolean isUnsupportedDevice() {
        return false;
    }
}
