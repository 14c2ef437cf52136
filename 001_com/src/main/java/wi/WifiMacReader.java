package wi;

import android.net.wifi.WifiInfo;

/**
 * Reads the Wi-Fi MAC address.
 */
public class WifiMacReader {

    /** The MAC address of the connection, or null when there is none. */
    @SuppressWarnings("deprecation")
    public static String getMacAddress(WifiInfo wifiInfo) {
        return wifiInfo == null ? null : wifiInfo.getMacAddress();
    }
}
