/*
 * Handles a tap on the guide's root layout. It stops the frame animation, fixes the image on a
 * still frame and starts the hide animation.
 */
package com.baidu.umbrella.ui.activity;

import android.view.View;

import com.baidu.melvilix.ui.R;

/**
 * 点击引导页时停止图片动画并开始隐藏动画
 */
public class MIUIClickListener implements View.OnClickListener {
    public final LockScreenMiuiGuideActivity activity;

    public MIUIClickListener(LockScreenMiuiGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * @param v 视图
     */
    @Override
    public void onClick(View v) {
        if (activity.frameAnimation.isRunning()) {
            activity.frameAnimation.stop();
        }
        // Swapping the drawable keeps a still image on screen while the dialog slides away.
        activity.frameImageView.setImageDrawable(
                activity.getResources().getDrawable(R.drawable.lockscreen_miui_guide_7));

        activity.startHideAnimation();
    }

}
