/*
 * Stand-in for the Swan mini-app runtime's request statistics (vendor SDK, not served by any registry):
 * each request and its outcome is logged; no statistics are sent.
 */
package com.baidu.swan.apps.aw;

import android.util.Log;

public final class f {
    private static final String TAG = "SwanRequestStats";

    private f() {
    }

    /** Whether the request comes from the mini-app's first page: "0", no page is shown here. */
    public static String afU() {
        return "0";
    }

    public static void G(String url, int frameType) {
        Log.d(TAG, "start " + url + " frame " + frameType);
    }

    public static void a(int code, String url, int frameType, String msg, String isFirstPage, String page,
                         long start, long end) {
        Log.d(TAG, "end " + url + " code " + code + " " + msg + " in " + (end - start) + " ms");
    }
}
