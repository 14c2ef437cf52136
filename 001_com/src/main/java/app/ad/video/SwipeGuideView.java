/*
 * Swipe hint shown at the bottom center of its parent, made of an expandable arrow, a pie-style
 * arrow and a text label. setGuideState either shows a hint at once or after a countdown of whole
 * seconds. showGuide animates the arrow or the pie arrow, and the pie arrow later fades out and
 * hands over to the arrow. onOffsetChanged feeds a drag offset into the arrow and its bottom
 * margin, while startTextCountdown fades the label in and out around a timer. Events from the
 * shared EventBus pause, resume or stop that timer and reset the arrows, and release cancels
 * animators and timers and unregisters from the bus.
 */
package app.ad.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.swan.game.ad.R;
import com.baidu.swan.game.ad.maxview.ExpandIconView;

import eventbus.EventAction;
import eventbus.EventBus;
import utils.CountdownTimer;
import utils.ScreenUtils;

public class SwipeGuideView extends FrameLayout {

    public static final int MAX_STEP = 4;
    public static final int STATE_ARROW = 0;
    public static final int STATE_PIE = 1;
    /**
     * Timer step in milliseconds; the guide and text countdowns multiply it by a count of seconds.
     */
    public static final Long TICK_INTERVAL = 1000L;
    public static final Long FADE_DURATION = 500L;
    public static final Long HIDE_DELAY = 2000L;
    /**
     * Absolute offset below which updateBottomMargin leaves the margin unchanged.
     */
    public static final Float ARROW_THRESHOLD = 0.6f;
    public static final Float ARROW_MARGIN_DP = 12f;
    /**
     * The bottom margin moves between these dp values: −4 dp at the threshold up to 12 dp at full
     * offset.
     */
    public static final Float BOTTOM_MARGIN_MAX = ARROW_MARGIN_DP;
    public static final Float BOTTOM_MARGIN_MIN = -4f;
    /**
     * The same params object is reused: updateBottomMargin edits its bottomMargin in place and
     * reapplies it.
     */
    public final FrameLayout.LayoutParams layoutParams;
    public final ExpandIconView arrowView;
    public final ImageView pieArrowView;
    public final TextView guideTextView;
    public CountdownTimer tipTimer;
    public CountdownTimer guideTimer;
    public ObjectAnimator textAnimator;
    /**
     * Start state last given to setGuideState; it selects which arrows clearArrowAnimation clears.
     */
    public int state = STATE_ARROW;
    public Integer lastState = -1;
    public View.OnClickListener clickListener;
    public final Context context;
    public boolean clickEnabled = true;
    /**
     * Registration key for the EventBus; release unregisters with the same object.
     */
    public final Object subscriber = new Object();

    public SwipeGuideView(@NonNull Context context) {
        super(context);
        this.context = context;
        // Inflates the children into this view, so the findViewById calls below work only after
        // this line.
        LayoutInflater.from(context).inflate(R.layout.swan_ad_immersive_video_tip_view, this);
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = ScreenUtils.dpToPx(ARROW_MARGIN_DP);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        setLayoutParams(layoutParams);
        arrowView = findViewById(R.id.arrowImage);
        pieArrowView = findViewById(R.id.arrowPieImage);
        guideTextView = findViewById(R.id.guideText);
        // Arrow clicks go to the listener set with setOutClickListener, with the arrow as the
        // clicked view. The listener is read at click time, so a later setter call takes effect;
        // with none set, nothing happens.
        arrowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View.OnClickListener clickListener = getOutClickListener();
                if (clickListener != null) {
                    clickListener.onClick(arrowView);
                }
            }
        });
        arrowView.setState(1, true);
        subscribeEvents();
    }

    /**
     * STATE_ARROW clears only the arrow, STATE_PIE clears both arrows, and any other state clears
     * nothing.
     */
    public final void clearArrowAnimation(int state) {
        switch (state) {
            case STATE_ARROW:
                arrowView.clearAnimation();
                break;
            case STATE_PIE:
                arrowView.clearAnimation();
                pieArrowView.clearAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * @param value 绝对值范围[0, 1]，表示从下往上运动时，当数值大于一定阈值时即开始运动(包括开始运动)。
     *              例如，数值范围为[0, 1]，阈值为0.6，则在[0, 0.6]区间里视图不发生变化。
     *              超过阈值后，按（数值-阈值）/（1.0-阈值）的比率映射到指定区间的视图，
     *              比率与视图表现效果成正比(线性)，即比率越大，视图表现的变化效果越明显。
     */
    public final void updateBottomMargin(float value) {
        float offset = Math.abs(value);
        // Below the threshold the margin keeps its last value rather than resetting.
        if (offset < ARROW_THRESHOLD) {
            return;
        }
        // Example: value −0.8 gives offset 0.8 and a ratio of (0.8 − 0.6) / 0.4 = 0.5, so the
        // margin lands halfway between −4 dp and 12 dp, about 4 dp. A value of 1 gives 12 dp.
        float offsetRatio = (offset - ARROW_THRESHOLD) / (1 - ARROW_THRESHOLD);
        // Both ends are converted to pixels before interpolating, and the result is truncated to
        // an int.
        int marginMax = ScreenUtils.dpToPx(BOTTOM_MARGIN_MAX);
        int marginMin = ScreenUtils.dpToPx(BOTTOM_MARGIN_MIN);
        layoutParams.bottomMargin = (int) (marginMin + offsetRatio * (marginMax - marginMin));
        setLayoutParams(layoutParams);
    }

    /**
     * Only STATE_ARROW and STATE_PIE show anything. The pie click listener is attached on every
     * pie request and forwards clicks the same way the arrow does.
     */
    public final void showGuide(int guideState) {
        switch (guideState) {
            case STATE_ARROW:
                showArrow();
                break;
            case STATE_PIE:
                pieArrowView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        View.OnClickListener clickListener = getOutClickListener();
                        if (clickListener != null) {
                            clickListener.onClick(pieArrowView);
                        }
                    }
                });
                showPieArrow();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the arrow alone, hiding the pie arrow, and restarts the arrow animation from its
     * resource.
     */
    public final void showArrow() {
        if (pieArrowView.getVisibility() == VISIBLE) {
            pieArrowView.setVisibility(GONE);
        }
        if (arrowView.getVisibility() != VISIBLE) {
            arrowView.setVisibility(VISIBLE);
        }
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.ad_video_guide_arrow_anim);
        arrowView.startAnimation(animation);
    }

    public final void showPieArrow() {
        if (arrowView.getVisibility() == VISIBLE) {
            arrowView.setVisibility(GONE);
        }
        if (pieArrowView.getVisibility() !=VISIBLE) {
            pieArrowView.setVisibility(VISIBLE);
        }
        Animation animation =
                AnimationUtils.loadAnimation(context, R.anim.ad_video_guide_pie_arrow_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // After the pie animation ends, it waits HIDE_DELAY (2000 ms). If the pie arrow is
                // still visible it fades out over 500 ms and is hidden when the fade ends. The
                // arrow is shown again whether or not the fade ran.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pieArrowView.getVisibility() == VISIBLE) {
                            ObjectAnimator animator =
                                    ObjectAnimator.ofFloat(pieArrowView, "alpha", 1f);
                            animator.setDuration(FADE_DURATION);
                            // Replaces the single value given to ofFloat with an explicit fade
                            // from 1 to 0.
                            animator.setFloatValues(1f, 0f);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    pieArrowView.setVisibility(GONE);
                                }
                            });
                            animator.start();
                        }
                        arrowView.setVisibility(VISIBLE);
                    }
                }, HIDE_DELAY);
            }
        });
        pieArrowView.startAnimation(animation);
    }

    /**
     * Both fields are recorded before any check, even for requests that are then ignored. A
     * negative guideState does nothing more, and STATE_ARROW shows startState at once. STATE_PIE
     * or anything larger waits guideState seconds before showing startState; for example 5 gives
     * 5000 ms.
     */
    public void setGuideState(int guideState, int startState) {
        lastState = guideState;
        state = startState;
        if (guideState < STATE_ARROW) {
            return;
        }
        if (guideState == STATE_ARROW) {
            showGuide(startState);
            return;
        }
        if (guideState == STATE_PIE) {
            // With both states at STATE_PIE the arrow is hidden during the wait, so only the pie
            // arrow appears when the countdown ends.
            if (startState == STATE_PIE) {
                arrowView.setVisibility(GONE);
            }
        }
        // A countdown already running wins; the new request does not restart it.
        if (tipTimer != null) {
            return;
        }
        tipTimer = new CountdownTimer(TICK_INTERVAL * guideState, TICK_INTERVAL);
        tipTimer.setListener(new CountdownTimer.CountdownListener() {
            @Override
            public void onFinish() {
                showGuide(startState);
                // tipTimer is cleared after firing, so the next setGuideState can start a new
                // countdown.
                tipTimer.cancel();
                tipTimer = null;
            }
        });
        tipTimer.start();
    }

    public final void onOffsetChanged(float offset) {
        // Clamps to [−1, 1] before the arrow and the margin use it; for example 1.4 becomes 1 and
        // −2 becomes −1.
        float value = Math.max(Math.min(offset, 1f), -1f);
        arrowView.setFraction(value, false);
        updateBottomMargin(value);
    }

    /**
     * Cancels animations first, then leaves the bus, then cancels and clears both timers.
     */
    public void release() {
        cancelAnimator();
        EventBus.Companion.getInstance().unregister(subscriber);
        if (tipTimer != null) {
            tipTimer.cancel();
            tipTimer = null;
        }
        if (guideTimer != null) {
            guideTimer.cancel();
            guideTimer = null;
        }
    }

    public final void cancelAnimator() {
        if (textAnimator != null) {
            // Listeners are removed before cancel because cancelling an ObjectAnimator still calls
            // onAnimationEnd, which would otherwise hide the label.
            textAnimator.removeAllListeners();
            textAnimator.cancel();
            textAnimator = null;
        }
        clearArrowAnimation(state);
    }

    /**
     * Returns when the label already has the target visibility. Without animation the visibility
     * is set directly. With animation, a running fade is cancelled first and a 500 ms alpha fade
     * replaces it.
     */
    public final void setTextVisible(boolean visible, boolean animate) {
        int newTextVisible = visible ? VISIBLE : GONE;
        if (guideTextView.getVisibility() == newTextVisible) {
            return;
        }
        if (!animate) {
            guideTextView.setVisibility(newTextVisible);
            return;
        }
        if (textAnimator != null && textAnimator.isRunning()) {
            textAnimator.cancel();
            textAnimator = null;
        }
        textAnimator =
                ObjectAnimator.ofFloat(guideTextView, "alpha", 1f).setDuration(FADE_DURATION);
        if (visible) {
            textAnimator.setFloatValues(0f, 1f);
            // For a fade-in the label must be visible before the animation starts; a fade-out
            // hides it only when the animation ends.
            guideTextView.setVisibility(VISIBLE);
        } else {
            textAnimator.setFloatValues(1f, 0f);
            textAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(@Nullable Animator animation) {
                    guideTextView.setVisibility(GONE);
                }
            });
        }
        textAnimator.start();
    }

    /**
     * Starts only while guideTimer is null. The timer lasts endVideoInterval seconds, fading the
     * label in at start and out at finish.
     */
    public void startTextCountdown(int endVideoInterval) {
        if (guideTimer != null) {
            return;
        }
        guideTimer = new CountdownTimer(TICK_INTERVAL * endVideoInterval, TICK_INTERVAL);
        guideTimer.setListener(new CountdownTimer.CountdownListener() {

            @Override
            public void onStart() {
                setTextVisible(true, true);
            }
            @Override
            public void onTick(long remaining) {
                guideTextView.setText("");
            }
            @Override
            public void onFinish() {
                setTextVisible(false, true);
            }
        });
        guideTimer.start();
    }

    public final void stopTextCountdown(boolean animate) {
        if (guideTimer == null) {
            return;
        }
        // guideTimer keeps its reference after cancel, so startTextCountdown returns early until
        // release clears it.
        guideTimer.cancel();
        if (((TextView) findViewById(R.id.guideText)).getVisibility() == VISIBLE) {
            setTextVisible(false, animate);
        }
    }

    @Nullable
    public final View.OnClickListener getOutClickListener() {
        return clickListener;
    }
    public final void setOutClickListener(@Nullable View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Type 1 re-enables clicks and resumes the countdown, and 2 disables clicks and stops it
     * without animation. Type 4 resumes only when clicks are enabled and a countdown exists,
     * otherwise it stops it. Type 5 pauses the countdown, and 3 clears arrow animations and swaps
     * a visible pie arrow for the arrow; other types are ignored.
     */
    public final void subscribeEvents() {
        EventBus.Companion.getInstance().registerDeprecated(subscriber, AdEvent.class,
                1, new EventAction<AdEvent>() {
                    @Override
                    public void accept(AdEvent event) {
                        switch (event.type) {
                            case 1:
                                clickEnabled = true;
                                if (guideTimer != null) {
                                    guideTimer.resume();
                                }
                                break;
                            case 4:
                                if (!clickEnabled || guideTimer == null) {
                                    stopTextCountdown(false);
                                } else {
                                    guideTimer.resume();
                                }
                                break;
                            case 2:
                                clickEnabled = false;
                                stopTextCountdown(false);
                                break;
                            case 5:
                                if (guideTimer != null) {
                                    guideTimer.pause();
                                }
                                break;
                            case 3:
                                clearArrowAnimation(state);
                                if(pieArrowView.getVisibility()== VISIBLE){
                                    pieArrowView.setVisibility(GONE);
                                    arrowView.setVisibility(VISIBLE);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }
}
