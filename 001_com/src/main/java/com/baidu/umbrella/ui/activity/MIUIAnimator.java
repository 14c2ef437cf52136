/*
 * Listens to the guide's show animation and reaches the activity through the layout listener that
 * created it. The dialog turns visible as the slide and fade begin, and the frame animation starts
 * once they end.
 */
package com.baidu.umbrella.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * MIUI引导显示动画的监听：开始时显示对话框，结束后播放图片动画
 */
public class MIUIAnimator extends AnimatorListenerAdapter {
    public final MIUIGlobalListener globalListener;

    public MIUIAnimator(MIUIGlobalListener global) {
        globalListener = global;
    }

    /**
     * Notifies the start of the miui animation
     *
     * @param animation The started animation.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        globalListener.activity.minuiDialog.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        //开始播放图片动画
        if (globalListener.activity.frameAnimation != null) {
            globalListener.activity.frameAnimation.start();
        }
    }

}
