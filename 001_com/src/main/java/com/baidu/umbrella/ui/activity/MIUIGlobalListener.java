/*
 * Waits for the guide dialog's layout pass, when its height is known. It then builds the show
 * animation on the activity's shared showAnimatorSet, attaches a MIUIAnimator listener and starts
 * it.
 */
package com.baidu.umbrella.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 对话框完成布局（高度可用）后，再开始显示动画
 */
public class MIUIGlobalListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LockScreenMiuiGuideActivity activity;

    public MIUIGlobalListener(LockScreenMiuiGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * 播放显示动画
     */
    @Override
    @TargetApi(16)
    public void onGlobalLayout() {
        // Removed at once because global layout fires on every layout pass, and the show must
        // start only once.
        activity.minuiDialog.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        ObjectAnimator translationObj = new ObjectAnimator();
        // A 400 px tall dialog starts 400 px below its place and slides up to 0.
        translationObj = ObjectAnimator.ofFloat(activity.minuiDialog, "translationY",
                activity.minuiDialog.getHeight(), 0);

        ObjectAnimator alphaObj = new ObjectAnimator();
        alphaObj = ObjectAnimator.ofFloat(activity.rootLayout, "alpha", 0, 1f);

        activity.showAnimatorSet.setDuration(300);
        activity.showAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        activity.showAnimatorSet.playTogether(translationObj, alphaObj);

        activity.showAnimatorSet.addListener(new MIUIAnimator(this));

        activity.showAnimatorSet.start();
    }
}
