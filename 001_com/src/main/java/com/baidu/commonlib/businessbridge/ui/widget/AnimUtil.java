/*
 * Provides two static view animations. setListAnimation attaches a layout animation to a ListView
 * so that its items fade in and slide down into place one after another. showLastestDataToast
 * plays a show animation on a view and, when that ends, a hide animation that leaves the view
 * GONE.
 */
package com.baidu.commonlib.businessbridge.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.baidu.commonlib.R;

public class AnimUtil {

    /**
     * FromYValue and ToYValue are fractions of each item's own height, so -1.0 starts an item one
     * full height above its final place and 0.0 ends it there.
     */
    private static final float FromYValue = -1.0f;

    private static final float ToYValue = 0.0f;

    private static final float FromXValue = 0.0f;

    private static final float ToXValue = 0.0f;

    /**
     * AnimDelay is a fraction of the animation's duration, not a time in seconds.
     */
    private static final float AnimDelay = 0.25f;

    private static final int Anim_Duration = 400;

    private static final float Anim_ToAlpha = 1.0f;

    private static final float Anim_FromAlpha = 0.0f;

    private static final boolean shareInterpolator = true;

    /**
     * setListAnimation(设置列表动画)
     */
    public static void setListAnimation(ListView lv) {
        // 制作列表项出现时的动画
        AnimationSet set = new AnimationSet(shareInterpolator);
        // 添加渐变效果
        Animation animation = new AlphaAnimation(Anim_FromAlpha, Anim_ToAlpha);
        // The fade and the slide both use 400 ms, so they finish together.
        animation.setDuration(Anim_Duration);
        set.addAnimation(animation);
        // 添加位移效果
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, FromXValue,
                Animation.RELATIVE_TO_SELF, ToXValue,
                Animation.RELATIVE_TO_SELF, FromYValue, Animation.RELATIVE_TO_SELF, ToYValue);
        animation.setDuration(Anim_Duration);

        set.addAnimation(animation);

        // The set's duration is its longest child, 400 ms, so each item starts 0.25 × 400 = 100 ms
        // after the one before it; the third item begins at 200 ms.
        LayoutAnimationController controller = new LayoutAnimationController(
                set, AnimDelay);
        // Setting the controller does not start it; the ListView plays it when it lays out its
        // children.
        lv.setLayoutAnimation(controller);
    }

    public static void showLastestDataToast(View layout, Context context) {

        // With a null context the view is left as it is.
        if (context == null) {
            return;
        }
        // The hide animation is built first so that the show animation's listener can start it.
        Animation logoutAnimation = AnimationUtils.loadAnimation(context,
                R.anim.hide);
        logoutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only when the hide animation has ended is the view removed from the layout.
                layout.setVisibility(View.GONE);
            }
        });

        Animation welcomeAnimation = AnimationUtils.loadAnimation(
                context, R.anim.show);
        welcomeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Making the view visible at start lets the show animation be seen even if an
                // earlier run left the view GONE.
                layout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the two animations: hiding begins as soon as showing ends.
                layout.startAnimation(logoutAnimation);
            }
        });
        layout.startAnimation(welcomeAnimation);
    }
}
