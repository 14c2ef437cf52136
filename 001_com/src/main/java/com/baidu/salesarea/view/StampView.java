/*
 * Shows a stamp image at a screen position supplied by the caller through intent extras, plays a
 * short drop-in animation, then closes itself with RESULT_OK. onCreate reads the top and right
 * margins and the status-bar height, sets the right margin, and pins the stamp to the top or, if
 * it would overflow, to the bottom. The animation starts on the first window-focus gain, and its
 * end listener hides the image and finishes. Each focus change also posts a 600 ms runnable that
 * does the same hide-and-finish. Back presses are ignored in between.
 */
package com.baidu.salesarea.view;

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

import com.baidu.onesitelib.R;

public class StampView extends Activity {
	public int extraValue;
	public int screenHeight;
	private int stampHeight;
	private ImageView stampImage;
	private boolean animationStarted;
	private int badgeMarginTop = 0;
	private int badgeMarginRight = 0;
	private int statusHeight = 0;

	public static final String EXTRA_BADGE_MARGIN_TOP = "badgeMarginTop";
	public static final String EXTRA_BADGE_MARGIN_RIGHT = "badgeMarginRight";
	public static final String EXTRA_STATUS_HEIGHT = "statusHeight";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.animation_stamp_layout);
		stampImage = (ImageView) findViewById(R.id.image);
		// The stamp's height comes from its drawable's intrinsic size, so the layout's image must
		// have a drawable. It is the height used in the overflow check below.
		stampHeight = stampImage.getDrawable().getIntrinsicHeight();
		// The extras must be read before the margins below are applied. If there is no intent, all
		// three margins stay 0.
		readIntentExtras();

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stampImage
				.getLayoutParams();
		layoutParams.rightMargin = badgeMarginRight;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;

		// Stamp would run off the bottom of the screen: anchor it to the bottom instead
		if (badgeMarginTop + stampHeight + statusHeight > screenHeight) {
			// For example, top 1500, stamp 200 and status 60 give 1760, which exceeds a 1700 px
			// screen, so the stamp sits flush with the bottom and the requested top margin is
			// dropped.
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutParams.bottomMargin = 0;
		} else {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.topMargin = badgeMarginTop;
		}

		stampImage.setLayoutParams(layoutParams);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			badgeMarginTop = intent.getIntExtra(EXTRA_BADGE_MARGIN_TOP, 0);
			badgeMarginRight = intent.getIntExtra(EXTRA_BADGE_MARGIN_RIGHT, 0);
			statusHeight = intent.getIntExtra(EXTRA_STATUS_HEIGHT, 0);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// The flag makes the animation play only on the first focus gain, not again when focus
			// returns later.
			if (!animationStarted) {
				playAnimation();
				animationStarted = true;
			}
		}

		// This runnable is posted on every focus change, including focus loss. After 600 ms it
		// hides the stamp and finishes with the same result as the 400 ms animation end.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				stampImage.setVisibility(View.INVISIBLE);
				setResult(RESULT_OK, new Intent());
				finish();
			}
		}, 600);
	}

	/**
	 * The empty body swallows the back key, so the stamp cannot be dismissed before one of the
	 * finish paths runs.
	 */
	@Override
	public void onBackPressed() {
	}

	private void playAnimation() {
		stampImage.setVisibility(View.VISIBLE);
		// The stamp starts one of its own widths to the right and two of its own heights above its
		// laid-out spot, then slides back to offset 0,0.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, -2f,
				Animation.RELATIVE_TO_SELF, 0f);
		translateAnimation.setDuration(400);
		translateAnimation.setFillAfter(false);
		translateAnimation.setFillEnabled(true);

		// At the same time it shrinks from 1.8× to normal size around its centre.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.8f, 1.0f, 1.8f,
				1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(400);
		scaleAnimation.setFillAfter(false);
		scaleAnimation.setFillEnabled(true);

		// Passing true makes both child animations share the set's interpolator.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				stampImage.setVisibility(View.INVISIBLE);
				setResult(RESULT_OK, new Intent());
				finish();
			}
		});

		stampImage.startAnimation(animationSet);
	}
}
