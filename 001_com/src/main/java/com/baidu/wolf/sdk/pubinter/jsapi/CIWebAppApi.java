/*
 * Loads a web app's page with its JS model and native callback, and fires named events carrying
 * JSON at a web app.
 */
package com.baidu.wolf.sdk.pubinter.jsapi;

import com.baidu.wolf.jsapi.JSApi.JSModel;

/**
 * 网页应用（H5 + JS桥）对外接口
 */
public interface CIWebAppApi {

    void loadPage(IWebApp webApp, JSModel model, IWebAppJSCallback callback);

    void fireEvent(IWebApp webApp, String eventName, String json);
}
