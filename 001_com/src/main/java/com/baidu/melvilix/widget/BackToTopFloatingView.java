/*
 * Shows a back-to-top button as a separate overlay window through WindowManager, not inside this
 * layout's own hierarchy. initView inflates the floating layout, measures the screen to place it
 * and builds the window parameters. addFloatingView and removeFloatingView use isAttached so the
 * window is added or removed only once. Click listeners set on this view are passed on to the
 * inner top button.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

/**
 * 回到顶部 悬浮按钮视图
 */
public class BackToTopFloatingView extends RelativeLayout{

    public static final String TAG = BackToTopFloatingView.class
            .getSimpleName();

    // 回到顶部按钮
    public View topButton;
    public WindowManager windowManager;
    public View floatingView;
    public WindowManager.LayoutParams layoutParams;
    public Context context;
    // 手机屏幕尺寸参数
    public int screenWidth = 0;
    /**
     * Stays 0 when measuring fails in initView, which places the button at x = 0 and y = 0.
     */
    public int screenHeight = 0;

    public static final int DEFAULT_SIZE = 70;
    public boolean isAttached = false;

    public BackToTopFloatingView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public BackToTopFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BackToTopFloatingView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化悬浮view
     */
    public void initView(Context context) {

        // With a null context every field stays null. The null checks in addFloatingView and
        // removeFloatingView then turn both into no-ops.
        if (context == null) {
            return;
        }
        this.context = context;

        floatingView = RelativeLayout.inflate(context,
                R.layout.floating_view_back_top, null);
        topButton = floatingView.findViewById(R.id.top_button);

        try {
            windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display dis = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            dis.getMetrics(displayMetrics);
            int barHeight = Utils.getStatusBarHeight(DataManager.getTopActivity());
            screenWidth = displayMetrics.widthPixels;
            // The status bar height is subtracted twice. For example, 2340 px high with an 80 px
            // bar gives a screenHeight of 2180.
            screenHeight = displayMetrics.heightPixels - barHeight * 2;
            LogUtil.D(TAG,
                    "screenWidth=" + screenWidth + "; screenheight="
                            + screenHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        layoutParams = new WindowManager.LayoutParams();

        // This type is replaced at the end of initView by TYPE_APPLICATION_OVERLAY, so the value
        // set last is the one used.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.windowAnimations = android.R.style.Animation_Translucent;
        // Not focusable keeps key input in the window underneath. Not touch modal lets touches
        // outside the button pass through. No limits lets the window extend past the screen edges.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The offsets are measured from the window's default gravity. With a 1080 px width, x =
        // 540 - 135 = 405; with a 2180 px height, y = 1090 - 363 = 727.
        layoutParams.x = screenWidth / 2 - screenWidth / 8;
        layoutParams.y = screenHeight / 2 - screenHeight / 6;

        // A missing overlay permission only triggers a toast here. The permission check that
        // actually blocks showing the button is in addFloatingView.
        if (!Settings.canDrawOverlays(context)) {
            ToastUtil.showToast(context, context.getString(R.string.float_view_no_permission_hint));
        }
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        LogUtil.D(TAG, "initView");
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {

        // Clicks go to the inner top button, not to this RelativeLayout, which is never placed in
        // the overlay window.
        topButton.setOnClickListener(listener);
    }

    /**
     * 移除当前view
     */
    public void removeFloatingView() {
        // Removes the view only when it is attached.
        // isAttached is cleared only after the removal returns.
        if (windowManager != null && floatingView != null) {
            try {
                if (isAttached) {
                    windowManager.removeViewImmediate(floatingView);
                    isAttached = false;
                }
            } catch (Exception e) {
                // A failed removal is reported as a stat event and printed, and isAttached keeps
                // its old value.
                StatWrapper.onEvent(DataManager.getInstance().getContext(), "凤巢滑动都顶端按钮崩溃");
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加悬浮view
     */
    public void addFloatingView() {
        // The button is added only when it is not already shown and the overlay permission is
        // granted. isAttached turns true only after addView returns, so a failed add can be
        // retried.
        if (windowManager != null && floatingView != null && !isAttached
                && Utils.isHasFloatPermission(context)) {
            try {
                windowManager.addView(floatingView, layoutParams);
                isAttached = true;
            } catch (Exception e) {
                StatWrapper.onEvent(DataManager.getInstance().getContext(), "凤巢滑动都顶端按钮崩溃");
                e.printStackTrace();
            }
        }
    }

}
