/*
 * Stand-in for the action bar of a mini-app page of the Swan mini-app runtime: a plain frame the runtime puts at the page's top (vendor SDK, not served by any registry).
 */
package com.baidu.swan.apps.view;

import android.content.Context;
import android.widget.FrameLayout;

public class SwanAppActionBar extends FrameLayout {
    public SwanAppActionBar(Context context) {
        super(context);
    }
}
