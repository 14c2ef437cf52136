/*
 * Shows a full-width popup that slides up from the bottom of an Activity and dims the rest of the
 * window while it is open. The constructor wraps the subclass layout from getContentViewId in a
 * FrameLayout root and wires the click handlers, so subclasses must be ready to return that layout
 * id during super construction. show lowers the window alpha to 0.5 and onDismiss restores it to
 * 1.0, so each dismissal, including a tap outside, undoes the dimming.
 */
package com.baidu.uilib.melvilix.widget.bottompopwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;

import com.baidu.uilib.R;

/**
 * 基于PopupWindow 的 bottom to top 弹框
 */
public abstract class BaseBottomPopupWindow extends PopupWindow implements
        PopupWindow.OnDismissListener {

    /**
     * Host window that show dims, onDismiss restores and activityActive checks.
     */
    public Activity activity;

    public FrameLayout mRootView;
    public View contentView;

    public BaseBottomPopupWindow(Activity activity) {
        super(activity);

        this.activity = activity;

        mRootView = new FrameLayout(activity);
        // Inflated with the root as parent but not attached, so its layout params come from the
        // FrameLayout before addView adds it.
        contentView = LayoutInflater.from(activity).inflate(getContentViewId(), mRootView, false);
        mRootView.addView(contentView);
        setContentView(mRootView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        //设置动画效果
        setAnimationStyle(R.style.Bottom_PopWindow_Anim_Style);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setOnDismissListener(this);

        setListener();
    }

    /**
     * Taps on the root outside the content dismiss the popup; taps on the content reach
     * contentViewOnclick, because the content consumes its own click and it never reaches the
     * root.
     */
    private void setListener() {
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    BaseBottomPopupWindow.this.dismiss();
                }
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentViewOnclick(v);
            }
        });

    }

    /**
     * Empty hook for subclasses to handle taps on the content view.
     */
    public void contentViewOnclick(View v) {

    }

    @LayoutRes
    public abstract int getContentViewId();


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param activity is
     * @param bgAlpha  透明度 [0-1]
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Changes the alpha of the whole Activity window, not of the popup.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, including outside taps, so the dimming from show is always
        // undone.
        backgroundAlpha(activity, 1.0f);
    }

    /**
     * 默认展示在屏幕底部
     */
    @CallSuper
    public void show() {
        View decorView = activity.findViewById(android.R.id.content);
        if (decorView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) decorView;

            // Anchors on the first child of the content frame; with no child the popup is not
            // shown and the alpha is left unchanged.
            if (group.getChildCount() >= 1) {
                backgroundAlpha(activity, 0.5f);
                showAtLocation(group.getChildAt(0), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    /**
     * Same placement as show but leaves the window alpha unchanged.
     */
    public void showWithoutAlpha() {
        View decorView = activity.findViewById(android.R.id.content);
        if (decorView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) decorView;

            if (group.getChildCount() >= 1) {
                showAtLocation(group.getChildAt(0), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    /**
     * Rounds to the nearest pixel, for example 10 dp at density 1.5 gives 15.5, truncated to 15.
     */
    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dp * scale + 0.5f);
    }

    /**
     * Lets callers avoid showing the popup over a finishing or destroyed Activity.
     */
    public boolean activityActive() {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }
}
