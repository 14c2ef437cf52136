/*
 * Stand-in for the Weibo share SDK's app registration (com.sina.weibo.sdk.auth.AuthInfo): the app
 * key, redirect page and scope the app registers with.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public final String appKey;
    public final String redirectUrl;
    public final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
