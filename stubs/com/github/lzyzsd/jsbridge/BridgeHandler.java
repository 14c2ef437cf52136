// Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler of the lzyzsd JsBridge library (not served by Maven Central).
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
