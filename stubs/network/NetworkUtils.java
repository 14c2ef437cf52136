/*
 * Stand-in for the Swan mini-app runtime's network state helper (vendor SDK, not served by any registry):
 * whether the device is online, as the runtime's network helpers tell it.
 */
package network;

import com.baidu.swan.apps.network.k;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkConnected() {
        return k.isNetworkConnected(null);
    }
}
