/*
 * What a hosting screen gives the web-app layer: its WebView and Context, plus two hooks for a
 * failed or slow load.
 */
package com.baidu.wolf.sdk.pubinter.jsapi;

import android.content.Context;
import android.webkit.WebView;

/**
 * 显示网页应用的页面：提供WebView，并接收加载失败、超时的通知
 */
public interface IWebApp {

    WebView getWebView();

    Context getContext();

    void onLoadFail();

    void onLoadTimeOut();
}
