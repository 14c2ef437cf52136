/*
 * Builds and attaches view animations: a layout animation that makes list rows fade in while
 * sliding down into place one after another, and a show-then-hide sequence that briefly reveals a
 * view and then removes it from layout. Both methods are static and keep no state between calls.
 */
package com.baidu.businessbridge.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.baidu.melvilix.ui.R;

public class AnimUtil {

    /**
     * Translation values are fractions of the animated view's own size: the Y start of -1 puts
     * each row one full row height above its final spot, while X stays unchanged.
     */
    private static final float FromXValue = 0f;
    private static final float ToXValue = 0f;
    private static final float FromYValue = -1f;
    private static final float ToYValue = 0f;
    
    private static final float Anim_FromAlpha = 0.0f;
    private static final float Anim_ToAlpha = 1.0f;

    /**
     * Delay between successive rows as a fraction of one row's animation duration: 0.25 × 400 ms
     * means each row starts 100 ms after the one before it.
     */
    private static final float AnimDelay = 0.25f;
  
    private static final int Anim_Duration = 400;
    
    private static final boolean shareInterpolator = true;
    
    /**
     * The controller runs when the list next lays out its children; the fade and the slide both
     * last 400 ms and run together for each row.
     */
    public static void setListAnimation(ListView pullListView){
    	AnimationSet animSet = new AnimationSet(shareInterpolator);
        Animation animation = new AlphaAnimation(Anim_FromAlpha, Anim_ToAlpha);
        animation.setDuration(Anim_Duration);
        animSet.addAnimation(animation);
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, FromXValue, Animation.RELATIVE_TO_SELF, ToXValue,
                Animation.RELATIVE_TO_SELF, FromYValue, Animation.RELATIVE_TO_SELF, ToYValue
                );
        animation.setDuration(Anim_Duration);
        animSet.addAnimation(animation);
       
        LayoutAnimationController controller =new LayoutAnimationController(
                animSet, AnimDelay);
        pullListView.setLayoutAnimation(controller);
    }
    
    /**
     * Does nothing when context is null. Otherwise the view becomes visible as the show animation
     * starts, the end of the show animation starts the hide animation, and the end of the hide
     * animation sets the view to GONE.
     */
    public static void showLastestDataToast(final View view, Context context) {
        if (context != null) {
            final Animation animationHide = AnimationUtils.loadAnimation(context,R.anim.hide);
            animationHide.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {

                        }

                        public void onAnimationRepeat(Animation animation) {

                        }

                        public void onAnimationEnd(Animation animation) {
                            view.setVisibility(View.GONE);
                        }
                    });
            Animation animationShow = AnimationUtils.loadAnimation(context,R.anim.show);
            animationShow.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationStart(Animation animation) {
                            view.setVisibility(View.VISIBLE);
                        }

                        public void onAnimationRepeat(Animation animation) {

                        }

                        public void onAnimationEnd(Animation animation) {
                            view.startAnimation(animationHide);
                        }
                    });
            view.startAnimation(animationShow);
        }
    }
	
}
