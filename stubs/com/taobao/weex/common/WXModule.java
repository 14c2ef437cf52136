/*
 * Stand-in for com.taobao.weex.common.WXModule of the weex SDK (a host engine; the registry serves
 * only org.apache.weex 0.28, whose API differs): the base of a native module that a page calls;
 * the engine sets the page's instance before a call, and hands it the host's activity results.
 */
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
