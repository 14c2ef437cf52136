/*
 * Stand-in for the Swan mini-app runtime's page WebView (vendor SDK, not served by any registry).
 * The browser kernel is not rebuilt: this is the platform WebView, and it draws no selection menu of its own.
 */
package com.baidu.swan.apps.core.container;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;

public class NgWebView extends WebView {
    public NgWebView(Context context) {
        super(context);
    }

    /** The view that shows the page, which menus anchor to. */
    public View T() {
        return this;
    }

    /** Drops the page's text selection and focus. */
    public void O0() {
        clearFocus();
    }

    /** Shows the runtime's selection menu over rect; this stand-in has none to show. */
    public boolean A0(Rect rect, int index, String text, boolean showCustomItems) {
        return false;
    }
}
