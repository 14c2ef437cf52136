/*
 * Shows a guide screen whose dialog slides up while the root layout fades in, and then plays a
 * frame animation in the guide image. A tap or Back reverses the slide and fade, and the activity
 * closes when that hide ends. Helper listeners hold this activity and use its public fields: the
 * layout listener builds and starts showAnimatorSet once the dialog has a height. The click
 * listener and onBackPressed both call startHideAnimation, whose listener calls finish(). The two
 * animator sets are shared state, so each path can check or cancel the other.
 */
package com.baidu.umbrella.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.commonlib.feed.iview.IFeedProduct;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.ui.R;

/**
 * 小米锁屏引导页，带对话框的显示、隐藏动画和图片帧动画
 */
public class LockScreenMiuiGuideActivity extends UmbrellaBaseActiviy implements IFeedProduct {
    /**
     * Public so the listener classes can read, start and stop these views and drawables directly.
     */
    public AnimationDrawable frameAnimation;
    public RelativeLayout minuiDialog;
    public RelativeLayout rootLayout;
    public ImageView frameImageView;
    //显示动画
    public AnimatorSet showAnimatorSet = new AnimatorSet();
    //隐藏动画
    public AnimatorSet hideAnimatorSet = new AnimatorSet();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockscreen_miui_guide);
        hideActionBar();
        rootLayout = (RelativeLayout) findViewById(R.id.miui_guide_root);
        minuiDialog = (RelativeLayout) findViewById(R.id.miui_guide_dialog);

        //获取引导图片的帧动画
        frameImageView = (ImageView) findViewById(R.id.miui_guide_frame_animation);
        // The image's drawable must be an AnimationDrawable from the layout, or this cast throws.
        frameAnimation = (AnimationDrawable) frameImageView.getDrawable();

        minuiDialog.getViewTreeObserver()
                .addOnGlobalLayoutListener((new MIUIGlobalListener(this)));
        rootLayout.setOnClickListener(new MIUIClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity closes only when the hide animation ends.
        startHideAnimation();

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Cancels a running show animation first, and does nothing while a hide is already running, so
     * repeated taps or Back presses start only one hide.
     */
    public void startHideAnimation() {
        if (showAnimatorSet.isRunning()) {
            showAnimatorSet.cancel();
        }

        if (!hideAnimatorSet.isRunning()) {
            // Detaches the show set's listeners so they no longer react to that set.
            showAnimatorSet.removeAllListeners();
            //透明度和消失同时开始
            float objY = minuiDialog.getTranslationY();
            ObjectAnimator translationObj = new ObjectAnimator();
            translationObj = ObjectAnimator
                    .ofFloat(minuiDialog, "translationY", objY, minuiDialog.getHeight() - objY);

            float objA = rootLayout.getAlpha();
            ObjectAnimator alphaObj = new ObjectAnimator();
            alphaObj = ObjectAnimator.ofFloat(rootLayout, "alpha", objA, 0);

            hideAnimatorSet.setDuration(300);
            hideAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            hideAnimatorSet.playTogether(translationObj, alphaObj);
            hideAnimatorSet.addListener(new MIUIAnimatorEnd(this));
            hideAnimatorSet.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // end() jumps a running set to its final values, so no animator keeps updating these views
        // after destroy.
        if (showAnimatorSet.isRunning()) {
            showAnimatorSet.end();
        }
        if (hideAnimatorSet.isRunning()) {
            hideAnimatorSet.end();
        }
    }
}
