package com.baidu.commonlib.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive status bar: the window draws under a transparent status bar, and title bars or
 * placeholders are grown by the status bar height so their content stays below it.
 */
public class ImmersiveUtils {

    public static void enableImmersionStatusBar(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static int getStatusBarHeight(View view) {
        int resId = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? view.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Adds the status bar height to the view's fixed height and to its top padding.
     */
    public static void updateImmersiveTitleBarHeight(View titleBar) {
        if (titleBar == null) {
            return;
        }
        int offset = getStatusBarHeight(titleBar);
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += offset;
            titleBar.setLayoutParams(params);
        }
        updateViewPaddingTopOffset(titleBar, offset);
    }

    public static void updateViewPaddingTopOffset(View view) {
        if (view != null) {
            updateViewPaddingTopOffset(view, getStatusBarHeight(view));
        }
    }

    private static void updateViewPaddingTopOffset(View view, int offset) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + offset,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Makes the placeholder view exactly as tall as the status bar.
     */
    public static void setStatusBarPlaceHolderHeight(View placeHolder) {
        ViewGroup.LayoutParams params = placeHolder.getLayoutParams();
        int height = getStatusBarHeight(placeHolder);
        if (params != null && params.height != height) {
            params.height = height;
            placeHolder.setLayoutParams(params);
        }
    }
}
