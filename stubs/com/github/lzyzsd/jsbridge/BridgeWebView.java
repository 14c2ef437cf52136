/*
 * Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView of the lzyzsd JsBridge library (outside
 * code, not served by Maven Central). The page calls
 * window.WebViewJavascriptBridgeNative.callHandler(name, data, callbackId); the answer goes back
 * through window.WebViewJavascriptBridge._handleMessageFromNative({responseId, responseData}).
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void callHandler(final String name, final String data, final String callbackId) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        BridgeHandler handler = handlers.get(name);
                        if (handler != null) {
                            handler.handler(data, new CallBackFunction() {
                                @Override
                                public void onCallBack(String response) {
                                    respond(callbackId, response);
                                }
                            });
                        }
                    }
                });
            }
        }, "WebViewJavascriptBridgeNative");
    }

    private void respond(String callbackId, String response) {
        try {
            JSONObject message = new JSONObject();
            message.put("responseId", callbackId);
            message.put("responseData", response);
            // This stub injects no bridge script, unlike the library, which loads its own
            // WebViewJavascriptBridge script into the page. So the reply reaches the page only if
            // the page defines window.WebViewJavascriptBridge itself; otherwise the guard makes it
            // do nothing.
            evaluateJavascript("window.WebViewJavascriptBridge && WebViewJavascriptBridge._handleMessageFromNative("
                    + JSONObject.quote(message.toString()) + ");", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }
}
