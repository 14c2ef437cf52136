/*
 * Stand-in for com.taobao.weex.bridge.JSCallback of the weex SDK (a host engine; the registry
 * serves only org.apache.weex 0.28, whose API differs): the page's function that a module answers.
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
