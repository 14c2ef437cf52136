/*
 * Stand-in for com.taobao.weex.dom.WXDomObject of the weex SDK (a host engine; the registry serves
 * only org.apache.weex 0.28, whose API differs): a page element, named by its reference.
 */
package com.taobao.weex.dom;

public class WXDomObject {
    private final String ref;

    public WXDomObject(String ref) {
        this.ref = ref;
    }

    public String getRef() {
        return ref;
    }
}
