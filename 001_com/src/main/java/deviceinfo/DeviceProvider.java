package deviceinfo;

/**
 * Tells what the device is.
 */
public interface DeviceProvider {

    interface DeviceInfo {
        /** The version of the device's operating system, e.g. "14". */
        String getOsVersion();

        /** The device's brand, e.g. "HONOR". */
        default String getBrand() {
            return android.os.Build.BRAND;
        }

        /** The device's model, e.g. "TAH-AN00". */
        default String getModel() {
            return android.os.Build.MODEL;
        }
    }
}
