/*
 * Module access point that hands out the web-app API.
 */
package com.baidu.wolf.sdk.pubinter.jsapi;

public interface IWebAppApiModule {

    CIWebAppApi getWebAppApi();
}
