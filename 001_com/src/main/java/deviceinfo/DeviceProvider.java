package deviceinfo;

/**
 * Tells what the device is.
 */
public interface DeviceProvider {

    interface DeviceInfo {
        /** The version of the device's operating system, e.g. "14". */
        String getOsVersion();
    }
}
