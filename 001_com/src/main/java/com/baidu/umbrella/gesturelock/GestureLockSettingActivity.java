/*
 * Lets the user set a new gesture lock: each gesture drawn on the GestureLockView is passed as its
 * data sequence to GestureLockChecker.verifyGesture, and the returned code decides the feedback.
 * Codes 1 and 3 show a red message, shake it and mark the gesture on the lock view with state 1.
 * Code 2 shows a prompt, the reset button and the pattern in the thumbnail. Code 4 plays the
 * success animation and closes with RESULT_OK after one second, while the reset button calls
 * reset() on the same checker.
 */
package com.baidu.umbrella.gesturelock;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.gesturelock.LockGesture;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

import app.presenter.GestureLockChecker;

import java.util.Timer;
import java.util.TimerTask;

public class GestureLockSettingActivity extends UmbrellaBaseActiviy
        implements View.OnClickListener {

    private GestureLockThumbnailView thumbnailView;

    private TextView cancelButton;
    private TextView descView;
    private TextView successView;
    private TextView resetButton;

    private GestureLockView lockView;
    private TranslateAnimation shakeAnimation;
    private AnimationSet successAnimation;

    /**
     * One checker instance serves every gesture until reset() is called from the reset button.
     */
    private GestureLockChecker lockManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_lock_setting_layout);
        hideActionBar();
        lockManager = new GestureLockChecker();
        // Moves the text from -20 to +10 px horizontally in 50 ms; a repeat count of 4 with
        // REVERSE gives 5 passes back and forth, 250 ms in all.
        shakeAnimation = new TranslateAnimation(-20f, 10f, 0f, 0f);
        shakeAnimation.setDuration(50);
        shakeAnimation.setRepeatCount(4);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        successAnimation = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // Slides the success text up from one own height below its place while it fades in; the
        // set's 1000 ms duration applies to both parts, and fill-after keeps the end state.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        successAnimation.addAnimation(alphaAnimation);
        successAnimation.addAnimation(translateAnimation);
        successAnimation.setDuration(1000);
        successAnimation.setFillAfter(true);
        init();
    }

    private void init() {
        lockView = (GestureLockView) findViewById(R.id.gesture_lock_setting_view);
        thumbnailView = (GestureLockThumbnailView) findViewById(R.id.gesture_lock_setting_thumbnail);
        cancelButton = (TextView) findViewById(R.id.gesture_lock_setting_cancel);
        descView = (TextView) findViewById(R.id.gesture_lock_setting_desc);
        successView = (TextView) findViewById(R.id.gesture_lock_setting_success);
        resetButton = (TextView) findViewById(R.id.gesture_lock_setting_reset);
        cancelButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        lockView.setOnGestureListener(new GestureLockView.OnGestureListener() {
            @Override
            public void onGesture(LockGesture value) {
                // Empty callbacks are dropped, so the checker only ever receives a non-null
                // sequence.
                if (value == null || value.getDataSequence() == null) {
                    return;
                }
                int lockResult = lockManager.verifyGesture(value.getDataSequence());
                if (lockResult == 1) {
                    setDescription(R.string.gesture_lock_setting_desc_connect_circle, R.color.color_FF6666);
                    descView.startAnimation(shakeAnimation);
                    lockView.setSelected(value.getDataSequence(), 1);
                } else if (lockResult == 2) {
                    setDescription(R.string.gesture_lock_setting_desc_repeat_lock, R.color.color_FFFFFF);
                    resetButton.setVisibility(View.VISIBLE);
                    thumbnailView.setDataSeq(value.getDataSequence());
                } else if (lockResult == 3) {
                    setDescription(R.string.gesture_lock_setting_desc_repeat_lock_fail, R.color.color_FF6666);
                    descView.startAnimation(shakeAnimation);
                    lockView.setSelected(value.getDataSequence(), 1);
                } else if (lockResult == 4) {
                    successView.setVisibility(View.VISIBLE);
                    thumbnailView.setVisibility(View.INVISIBLE);
                    descView.setVisibility(View.INVISIBLE);
                    resetButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                    successView.startAnimation(successAnimation);
                    // The one-second delay matches the success animation; run() executes on the
                    // Timer's own thread and cancels the timer, so that thread ends after this
                    // single task.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            setResult(RESULT_OK);
                            GestureLockSettingActivity.this.finish();
                        }
                    }, 1000);
                }
            }
        });
    }

    private void setDescription(int resId, int colorId) {
        descView.setText(getString(resId));
        descView.setTextColor(getResources().getColor(colorId));
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.gesture_lock_setting_cancel) {
            finish();
        } else if (vId == R.id.gesture_lock_setting_reset) {
            // Returns the screen to the first step: the checker is reset, the starting description
            // and white color are restored, the thumbnail is cleared and the reset button is
            // hidden.
            lockManager.reset();
            setDescription(R.string.gesture_lock_setting_desc, R.color.color_FFFFFF);
            thumbnailView.setDataSeq(null);
            resetButton.setVisibility(View.GONE);
        }
    }
}
