/*
 * Holds the shared setup for a floating view that is attached directly to the window manager
 * rather than placed in an activity layout. The constructor runs baseInit, which first reads the
 * screen size and then builds layout params for an overlay window anchored at the top left, with a
 * window type that depends on the OS level. Subclasses must assign parentView before calling
 * addWindowView, updateWindowView, removeWindowView or addOrUpdateWindowView, because each of
 * these returns quietly while it is null. isAddedView records whether the view is attached, so
 * adding twice or removing an unattached view is skipped.
 */
package com.baidu.commonlib.zenvedor.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;

/**
 * E秘书View的基础类
 */
public abstract class BaseSecretaryView extends ContextWrapper {
    /**
     * 屏幕宽度
     */
    protected int screenWidth;
    /**
     * 屏幕高度
     **/
    protected int screenheight;
    /**
     * 窗口管理
     **/
    protected WindowManager windowManager;
    /**
     * 窗口布局参数
     **/
    protected WindowManager.LayoutParams layoutParams;
    /**
     * 添加view标志
     */
    protected boolean isAddedView;

    public BaseSecretaryView(Context context) {
        super(context);
        // baseInit runs inside the superclass constructor, so a subclass override of baseInit or
        // initWindowParams executes before the subclass's own field initializers and constructor
        // body.
        baseInit();
    }

    protected void baseInit() {
        initScreenParams();
        initWindowParams();
    }

    /**
     * 初始化屏幕信息，宽、高等，可根据需要进行删减
     */
    private void initScreenParams() {
        // If getSystemService fails, windowManager stays null and every later add, update and
        // remove call does nothing. A failure after that lookup leaves screenWidth and
        // screenheight at 0.
        try {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // The usable height excludes the status bar of the top activity. For example, a 1920
            // px display with a 72 px status bar gives a screenheight of 1848.
            int statusHeight = Utils.getStatusBarHeight(DataManager.getTopActivity());
            screenWidth = metrics.widthPixels;
            screenheight = metrics.heightPixels - statusHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化窗口信息
     */
    protected void initWindowParams() {
        layoutParams = new WindowManager.LayoutParams();
        //以下参数设定View位于最顶层
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.windowAnimations = android.R.style.Animation_Translucent;
        //FLAG_NOT_FOCUSABLE表示让该窗口不成为焦点
        //FLAG_NOT_TOUCH_MODAL 让后面的窗口可以响应触屏事件
        //FLAG_LAYOUT_NO_LIMITS 允许窗口超出屏幕范围
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // START|TOP gravity makes layoutParams.x and y offsets from the top-left corner, which is
        // how subclasses position the window.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // The final window type is set by OS level: O and up use TYPE_APPLICATION_OVERLAY, M up to
        // before O use TYPE_PHONE, KITKAT up to before M use TYPE_TOAST, and older versions use
        // TYPE_PHONE. The assignment above is always replaced here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
    }

    /**
     * 更新已添加的view
     */
    protected void updateWindowView() {
        // Only an attached view is updated. Exceptions from the window manager are caught,
        // reported as a stat event and printed rather than rethrown.
        if (parentView == null || layoutParams == null || windowManager == null) {
            return;
        }
        try {
            if (isAddedView) {
                windowManager.updateViewLayout(parentView, layoutParams);
            }
        } catch (Exception e) {
            StatWrapper.onEvent(DataManager.getInstance().getContext(), "E秘书崩溃");
            e.printStackTrace();
        }
    }

    /**
     * 向窗口中添加view
     */
    protected void addWindowView() {
        if (parentView == null || layoutParams == null || windowManager == null) {
            return;
        }
        try {
            // isAddedView is set only after addView returns, so a failed add leaves the flag false
            // and a later call will try again.
            if (!isAddedView) {
                windowManager.addView(parentView, layoutParams);
                isAddedView = true;
            }
        } catch (Exception e) {
            StatWrapper.onEvent(DataManager.getInstance().getContext(), "E秘书崩溃");
            e.printStackTrace();
        }
    }

    /**
     * 从窗口中移除view
     */
    protected void removeWindowView() {
        // Unlike add and update, removal does not need layoutParams.
        if (parentView == null || windowManager == null) {
            return;
        }
        try {
            if (isAddedView) {
                windowManager.removeView(parentView);
                isAddedView = false;
            }
        } catch (Exception e) {
            StatWrapper.onEvent(DataManager.getInstance().getContext(), "E秘书崩溃");
            e.printStackTrace();
        }
    }

    /**
     * 如果view未加入到window中则添加，否则更新
     */
    protected void addOrUpdateWindowView() {
        if (parentView == null || windowManager == null) {
            return;
        }
        // The choice is made from the isAddedView flag, not by asking the window manager.
        if (isShowing()) {
            updateWindowView();
        } else {
            addWindowView();
        }
    }

    public boolean isShowing() {
        return isAddedView;
    }

    /**
     * Root of the floating content. Subclasses must assign it, since every window operation above
     * does nothing while it is null.
     */
    protected ViewGroup parentView;
}
