/*
 * Stand-in for com.taobao.weex.ui.component.WXVContainer of the weex SDK (a host engine; the
 * registry serves only org.apache.weex 0.28, whose API differs): a page element that holds others.
 */
package com.taobao.weex.ui.component;

import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

public abstract class WXVContainer<T extends ViewGroup> extends WXComponent<T> {
    public WXVContainer(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean lazy) {
        super(instance, dom, parent, lazy);
    }
}
