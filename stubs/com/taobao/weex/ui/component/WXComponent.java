/*
 * Stand-in for com.taobao.weex.ui.component.WXComponent of the weex SDK (a host engine; the
 * registry serves only org.apache.weex 0.28, whose API differs): a native view that a page element
 * shows; the engine creates its view when the element is laid out.
 */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private final WXDomObject domObject;
    private T hostView;

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean lazy) {
        this.instance = instance;
        this.domObject = dom;
    }

    protected abstract T initComponentHostView(Context context);

    public T getHostView() {
        if (hostView == null) {
            hostView = initComponentHostView(getContext());
        }
        return hostView;
    }

    public Context getContext() {
        return instance.getContext();
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    public WXDomObject getDomObject() {
        return domObject;
    }
}
