/*
 * Stand-in for the Swan mini-app runtime's page loader (vendor SDK, not served by any registry): the tag that
 * marks a mini-app's requests, and the referer its requests carry.
 */
package api;

public final class AoPageLoader {
    private AoPageLoader() {
    }

    public static String getRequestTag(String appKey) {
        return "swan_" + appKey;
    }

    /** Whether the device has a connected network. */
    public static boolean isNetworkConnected(android.content.Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The referer of a mini-app's requests: the page host they come from, here the server
     * stand-in's (config.ServerConfig, the setting "swan.server.url").
     */
    public static String getReferer() {
        return config.ServerConfig.BASE_URL + "/";
    }
}
