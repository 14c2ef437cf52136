/*
 * Stand-in for com.taobao.weex.common.WXRenderStrategy of the weex SDK (a host engine; the registry
 * serves only org.apache.weex 0.28, whose API differs): how a page is laid out while it renders.
 */
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE
}
