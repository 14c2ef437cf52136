/*
 * Stand-in for com.taobao.weex.IWXRenderListener of the weex SDK (a host engine; the registry serves
 * only org.apache.weex 0.28, whose API differs): what the engine tells its host about a page.
 */
package com.taobao.weex;

import android.view.View;

public interface IWXRenderListener {
    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
