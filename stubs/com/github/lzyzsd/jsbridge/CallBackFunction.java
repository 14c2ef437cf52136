// Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction of the lzyzsd JsBridge library (not served by Maven Central).
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
