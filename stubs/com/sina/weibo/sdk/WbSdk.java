/*
 * Stand-in for the Weibo share SDK's set-up call (com.sina.weibo.sdk.WbSdk, not served by any
 * registry): keeps the app's key and redirect page for the share handlers made afterwards.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
