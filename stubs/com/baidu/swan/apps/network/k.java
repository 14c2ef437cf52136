/*
 * Stand-in for the Swan mini-app runtime's network helpers (vendor SDK, not served by any registry).
 */
package com.baidu.swan.apps.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.AppContext;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class k {
    private k() {
    }

    /** Cancels the client's calls of that tag, waiting or running. */
    public static void a(OkHttpClient client, String tag) {
        if (client == null || tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static boolean isNetworkConnected(Context context) {
        Context c = context != null ? context : AppContext.getAppContext();
        ConnectivityManager cm = c == null ? null : (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
