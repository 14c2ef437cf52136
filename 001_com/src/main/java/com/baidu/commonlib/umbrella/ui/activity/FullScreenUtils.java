package com.baidu.commonlib.umbrella.ui.activity;

import android.app.Activity;
import android.view.View;

/**
 * Full-screen playing: hides the status and navigation bars (immersive, they come back with a
 * swipe), or shows them again when they are hidden.
 */
public class FullScreenUtils {

    private static final int HIDEY_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static void toggleHideyBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() ^ HIDEY_FLAGS);
    }
}
