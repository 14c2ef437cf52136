/*
 * Native services a web page can call on: network status, title bar and share or suggestion
 * buttons, local storage, service dispatch, native page navigation and server requests.
 */
package com.baidu.wolf.sdk.pubinter.jsapi;

import android.app.Activity;

import java.util.Map;

/**
 * 网页应用回调原生的接口：在 com.baidu.wolf.jsapi.api.IWebAppJSCallback 的基础方法上增加新版的方法
 */
public interface IWebAppJSCallback extends com.baidu.wolf.jsapi.api.IWebAppJSCallback {

    String getNetworkStatus();

    void addSuggestionBtn(int count);

    void removeSuggestionBtn();

    void addShareBtn(int type, String imageUrl, String title, String content, String url);

    void removeShareBtn();

    Activity getTopActivity();

    Map<String, String> getBindDeviceInfo();

    /**
     * Synchronous form of dispatch that returns a map; the overload below answers through an
     * IAsyncCallback instead.
     */
    Map<String, String> dispatch(String service, String funcDesc);

    void dispatch(String service, String funcDesc, IAsyncCallback callback);

    String getLocalStorage(String key, String defaultVal);

    void setLocalStorage(String key, String value);

    void showTitleBar();

    void hideTitleBar();

    void startNativePage(String paramJSON);

    void finishNativePage(String paramJSON);

    void setOrientation(int orientation);

    /**
     * This method and sendCommonRequest both take a JSON request string and answer only through
     * the callback.
     */
    void getJumpURL(String requestJson, IAsyncCallback callback);

    void sendCommonRequest(String requestJson, IAsyncCallback callback);
}
