/*
 * Reads the full screen height in pixels from the window manager's real metrics, which count the
 * system bars.
 */
package com.baidu.commonlib.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕真实尺寸（含状态栏与导航栏）
 */
public class WindowDisplay {

    @SuppressWarnings("deprecation")
    public static int getRealHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm == null) {
            // Without a window manager it falls back to the resource display metrics, which may
            // leave out the bars.
            return context.getResources().getDisplayMetrics().heightPixels;
        }
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }
}
