/*
 * Stand-in for com.taobao.weex.WXSDKInstance of the weex SDK (a host engine; the registry serves
 * only org.apache.weex 0.28, whose API differs): one page of the engine in its host activity. No
 * JS engine is part of this build, so a page is never rendered: renderByUrl tells the listener
 * that the page could not be rendered; events towards the page have no receiver and are dropped.
 */
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {
    /** The error code that tells the host that no engine rendered the page. */
    public static final String NO_ENGINE = "wx_no_engine";

    private final Context context;
    private IWXRenderListener renderListener;
    private String bundleUrl;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        bundleUrl = url;
        if (renderListener != null) {
            renderListener.onException(this, NO_ENGINE, "no weex engine here to render " + url);
        }
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }

    public void fireEvent(String elementRef, String type, Map<String, Object> data, Map<String, Object> domChanges) {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void destroy() {
        renderListener = null;
    }
}
