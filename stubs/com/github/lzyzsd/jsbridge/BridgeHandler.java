/*
 * Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler of the lzyzsd JsBridge library (outside
 * code, not served by Maven Central): a native handler that a page calls by name.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
