package com.baidu.swan.facade.requred.webview;

import adapter.WebViewProvider;

/**
 * The host's WebView provider (adapter.WebViewProvider), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class FacadeWebViewProvider implements WebViewProvider {
}
