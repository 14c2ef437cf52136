package deviceinfo;

import android.os.Build;

/**
 * The device this process runs on, read from the platform's build values.
 */
public final class DeviceHolder {
    public static final DeviceProvider.DeviceInfo info = () -> Build.VERSION.RELEASE;

    private DeviceHolder() {
    }
}
