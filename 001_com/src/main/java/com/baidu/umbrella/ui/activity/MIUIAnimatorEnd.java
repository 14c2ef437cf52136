/*
 * Closes the guide activity when the hide animation set ends. startHideAnimation attaches one of
 * these to that set each time it starts a hide.
 */
package com.baidu.umbrella.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 隐藏动画结束后关闭页面
 */
public class MIUIAnimatorEnd extends AnimatorListenerAdapter {
    public final LockScreenMiuiGuideActivity activity;

    public MIUIAnimatorEnd(LockScreenMiuiGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.finish();
    }
}
