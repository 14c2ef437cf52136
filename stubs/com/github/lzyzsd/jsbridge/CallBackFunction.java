/*
 * Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction of the lzyzsd JsBridge library (outside
 * code, not served by Maven Central): the answer of a native handler to the page.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
