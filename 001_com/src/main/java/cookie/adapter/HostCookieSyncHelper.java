package cookie.adapter;

import android.annotation.SuppressLint;

public class HostCookieSyncHelper {

    public static final String LOG_TAG = "HostWebViewCookieSyncHelper";

    // the argument is not used; the cookie comes from the current host's handler
    @SuppressLint("LongLogTag")
    public static String getCookie(String which) {
        // Throws NullPointerException when the current host has no registered handler.
        return CookieHandlerRegistry.currentHandler().getCookie();
    }

    /** The current host's cookie string, as getCookie gives it. */
    public static String getHandler(String which) {
        return getCookie(which);
    }

}
