/*
 * Stand-in for the Swan mini-app runtime's scroll view of a dialog's message (vendor SDK, not
 * served by any registry): a ScrollView that grows with its content up to a maximum height, as the
 * game-ad SDK's stand-in AdScrollView does.
 */
package com.baidu.swan.apps.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.swan.game.ad.component.AdScrollView;

public class SwanAppScrollView extends AdScrollView {
    public SwanAppScrollView(Context context) {
        super(context);
    }

    public SwanAppScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
