package device;

import android.telephony.TelephonyManager;

/**
 * Reads device identifiers from the system services.
 */
public class DeviceIdUtil {

    /** The IMEI; throws SecurityException where the app may not read it. */
    @SuppressWarnings("deprecation")
    public static String getImei(TelephonyManager telephonyManager) {
        return telephonyManager == null ? null : telephonyManager.getDeviceId();
    }
}
