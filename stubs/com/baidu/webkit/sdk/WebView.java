/*
 * Stand-in for the browser kernel's WebView (T7) that the Swan mini-app runtime shows pages in (vendor SDK, not served by any registry).
 * Its touch mode (0 until the kernel sets one; no kernel runs here); the host's inline input only focuses it and
 * reads its context and window, as of any view.
 */
package com.baidu.webkit.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    private int touchMode;

    public WebView(Context context) {
        super(context);
    }

    public int getTouchMode() {
        return touchMode;
    }
}
