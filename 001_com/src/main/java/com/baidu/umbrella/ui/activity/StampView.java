/*
 * Shows one image as a title-less activity, plays a short stamp animation on it and then finishes
 * with RESULT_OK. onCreate reads the top margin, right margin and status bar height from the
 * launching intent, then pins the image to the top or bottom of a RelativeLayout so that it stays
 * on screen. The first window focus starts the animation, and the activity finishes when the
 * animation ends. Each focus change also posts a runnable that hides the image and finishes the
 * activity 600 ms later.
 */
package com.baidu.umbrella.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mainuilib.R;

public class StampView extends Activity {

    public static final String BADGE_MARGIN_TOP = "badgeMarginTop";
    public static final String BADGE_MARGIN_RIGHT = "badgeMarginRight";
    public static final String BADGE_STATUS_HEIGHT = "statusHeight";

    private ImageView view;
    private int imgTopMargin = 0;
    private int imgRightMargin = 0;
    private int statusHeight = 0;

    public int screenWidth;
    public int screenHeight;
    private int animHeight;

    /**
     * Each missing extra leaves its field at 0, and so does a null intent.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        imgTopMargin = intent.getIntExtra(BADGE_MARGIN_TOP, 0);
        imgRightMargin = intent.getIntExtra(BADGE_MARGIN_RIGHT, 0);
        statusHeight = intent.getIntExtra(BADGE_STATUS_HEIGHT, 0);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.animation_stamp_layout);

        view = findViewById(R.id.image);

        // The image's natural height is read before layout, because the fit test below needs it
        // before the view has been measured.
        animHeight = view.getDrawable().getIntrinsicHeight();
        parseIntent();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();

        params.rightMargin = imgRightMargin;
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        screenHeight = outMetrics.heightPixels;
        // The branch is taken when the image would reach past the screen. For example, a 1800 top
        // margin, a 200 high image and a 60 status bar on a 1920 screen give 2060 > 1920. The
        // image is then bottom-aligned with bottomMargin 1920 - 60 - 1800 - 200 = -140. This
        // margin is negative whenever the branch is taken.
        if (imgTopMargin + animHeight + statusHeight > screenHeight) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = screenHeight - statusHeight - imgTopMargin - animHeight;
        } else {

            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.topMargin = imgTopMargin;
        }

        view.setLayoutParams(params);

    }

    /**
     * Set once the animation has started, so later focus changes do not restart it.
     */
    private boolean started;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !started) {
            startAnim();
            started = true;
        }

        // This runs on every focus change, gained or lost, so each call queues its own delayed
        // hide-and-finish.
        Handler handler = new Handler();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
                setResult(RESULT_OK, new Intent());
                finish();
            }
        };

        handler.postDelayed(runnable, 600);
    }

    /**
     * The empty body means Back does nothing, so the activity closes only through the two finish
     * paths.
     */
    @Override
    public void onBackPressed() {

    }

    private void startAnim() {
        view.setVisibility(View.VISIBLE);

        // Fractions are of the view's own size: it starts one width to the right and two heights
        // above its laid-out spot, then moves into place.
        TranslateAnimation translate_from_right = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                -2.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        translate_from_right.setDuration(400);
        translate_from_right.setFillAfter(false);
        translate_from_right.setFillEnabled(true);

        // Shrinks from 1.8x to normal size about the view's centre, over the same 400 ms as the
        // move, so both parts end together.
        ScaleAnimation scale = new ScaleAnimation(1.8f, 1.0f, 1.8f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scale.setDuration(400);
        scale.setFillAfter(false);
        scale.setFillEnabled(true);

        // Passing true makes the translate and the scale share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translate_from_right);
        set.addAnimation(scale);

        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });

        view.startAnimation(set);
    }
}
