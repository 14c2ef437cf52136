/*
 * Stand-in for the WebView of Baidu's T7 browser kernel (vendor SDK, not served by any registry): the host's
 * code only focuses it and reads its context and window, as of any view.
 */
package com.baidu.webkit.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    public WebView(Context context) {
        super(context);
    }
}
