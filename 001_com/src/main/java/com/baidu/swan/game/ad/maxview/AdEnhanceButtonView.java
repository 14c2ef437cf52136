/*
 * Draws an ad action button whose look changes over time, following the steps listed in an AdInfo.
 * setData rebuilds the overlay lottie view, binds the icon, text and click handler, sizes the
 * placeholder view that reserves the button's space, and turns each step into an AdStepTask. A
 * type 1 step grows the placeholder and fades the button in, type 2 blends the background from the
 * first color to the final one, and type 0 only notifies the listener. onProgress is then called
 * with the elapsed time and starts the tasks one at a time in list order, while reset cancels them
 * and rewinds the schedule. Each task start and the end of the list are reported to the
 * EnhanceBtnListener.
 */
package com.baidu.swan.game.ad.maxview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.swan.game.ad.R;
import com.baidu.swan.game.ad.component.AdButtonLottieView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import ads.EnhanceBtnListener;

import app.ad.video.AdStep;
import app.ad.video.AdStepTask;

import model.AdInfo;

import utils.ListUtils;
import utils.ScreenUtils;

public class AdEnhanceButtonView extends FrameLayout {
    /**
     * These pixel sizes are worked out once from dp when the class loads.
     */
    public static final int CORNER_RADIUS = ScreenUtils.dp2px(8f);

    public static final int BTN_HEIGHT = ScreenUtils.dp2px(33f);
    public static final int BTN_HEIGHT_SMALL = ScreenUtils.dp2px(28f);
    public static final int MARGIN_TOP = ScreenUtils.dp2px(9f);
    public final boolean isReady;
    public LinearLayout btnContainer;
    public TextView titleView;
    public SimpleDraweeView iconView;
    public AdButtonLottieView lottieView = null;
    public View placeholderView;
    /**
     * Filled by buildSteps in step order and walked by onProgress through stepIndex; it stays null
     * until a setData brings at least one step.
     */
    public List<AdStepTask> stepTasks;
    public int stepIndex = 0;
    /**
     * Time in milliseconds at which the task at stepIndex becomes due: the sum of delay plus
     * duration over the tasks already started.
     */
    public int elapsedMs = 0;
    public EnhanceBtnListener enhanceListener = null;

    public AdEnhanceButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Places the view in root and sizes the placeholder at once.
     */
    public AdEnhanceButtonView(@NonNull Context context, @NonNull ViewGroup root, @NonNull View placeholder) {
        this(context, null);
        setContainer(root);
        setBtnPlaceholder(placeholder);
    }

    public AdEnhanceButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isReady = false;
        initView(context);
    }

    public final void buildSteps(@NonNull AdInfo data) {
        // Works on a copy of the step list; an empty list returns early and leaves stepTasks as it
        // was.
        List<AdStep> steps = new ArrayList<>(data.getEnhanceSteps());

        if (steps.size() <= 0) {
            return;
        }
        // A fresh list replaces any tasks from an earlier call; null steps below add nothing.
        stepTasks = new ArrayList<>();
        for (AdStep step : steps) {
            if (step == null) {
                continue;
            }
            dispatchStep(step);
        }
    }

    public final void applyBackground(boolean forFirstStep) {
        // The first-step color is the start of the type 2 blend; otherwise the final color is
        // used.
        int bgColor = forFirstStep ? getResources().getColor(R.color.enhancement_btn_first_bg_color) : getBtnFinalColor();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setCornerRadius(CORNER_RADIUS);

        btnContainer.setBackground(gradientDrawable);
    }

    public final void startFadeInStep(@NonNull AdStep step) {
        // Full size is set first, so a fade step with no duration still leaves the placeholder at
        // full button height and then returns without adding a task.
        applyPlaceholderSize();
        if (step.duration <= 0) {
            return;
        }
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(step.duration);
        ViewGroup.LayoutParams layoutParams = placeholderView != null ? placeholderView.getLayoutParams() : null;
        final ViewGroup.MarginLayoutParams marginLayoutParam;
        final View roll = placeholderView;
        if (roll != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParam = (ViewGroup.MarginLayoutParams) layoutParams;
            // The placeholder is collapsed to zero so that the growth starts from nothing; this
            // happens only when it has margin layout params.
            marginLayoutParam.height = 0;
            marginLayoutParam.topMargin = 0;
            roll.requestLayout();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    // At fraction 0.5 the height and top margin are half of BTN_HEIGHT and
                    // MARGIN_TOP, rounded; at 1 they match applyBtnSize.
                    marginLayoutParam.height = Math.round(BTN_HEIGHT * fraction);
                    marginLayoutParam.topMargin = Math.round(MARGIN_TOP * fraction);
                    placeholderView.requestLayout();
                }
            });
        }

        final View realView = getRealView();
        final Animation fadeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.ad_video_pop_view_fade_in);
        fadeAnim.setDuration(step.duration);
        // The button and its lottie overlay stay hidden until the task starts.
        realView.setVisibility(GONE);

        if (lottieView != null) {
            lottieView.setVisibility(GONE);
        }
        realView.setAnimation(fadeAnim);

        ListUtils.add(stepTasks, new AdStepTask(step.delay, step.duration) {
            @Override
            public void start() {
                // A repeated start while the growth is running is ignored.
                if (valueAnimator.isRunning()) {
                    return;
                }
                if (enhanceListener != null) {
                    enhanceListener.onButtonAppear();
                }
                // Cancelling before startAnimation restarts the fade from its beginning.
                fadeAnim.cancel();
                valueAnimator.start();
                realView.setVisibility(VISIBLE);
                if (lottieView != null) {
                    lottieView.setVisibility(VISIBLE);
                }
                realView.startAnimation(fadeAnim);
            }

            @Override
            public void cancel() {
                valueAnimator.cancel();
                fadeAnim.cancel();
                // Cancel restores the full placeholder size in its layout params.
                applyPlaceholderSize();
            }
        });
    }

    public final void startColorStep(@NonNull AdStep step) {
        if (step.duration <= 0) {
            return;
        }
        // The first color is set now, which replaces the final color that setData applied, until
        // the blend runs.
        applyBackground(true);

        if (lottieView != null) {
            lottieView.j();
        }

        // The single-value animator is used only for its fraction, which runs from 0 to 1 over the
        // step's duration.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1).setDuration(step.duration);
        final int color2 = getBtnFinalColor();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                View rootView = btnContainer;

                // applyBackground installs a GradientDrawable, so the guard only skips frames when
                // something else has replaced the background.
                if (rootView.getBackground() instanceof GradientDrawable) {
                    GradientDrawable bg = (GradientDrawable) rootView.getBackground();
                    // Fraction 0 gives the first-step color and 1 gives the final color, with a
                    // mix in between.
                    bg.setColor(ScreenUtils.evaluateColor(fraction,
                            getContext().getResources().getColor(R.color.enhancement_btn_first_bg_color), color2));
                    bg.setCornerRadius(CORNER_RADIUS);
                }
            }
        });

        ListUtils.add(stepTasks, new AdStepTask(step.delay, step.duration) {
            @Override
            public void start() {
                if (valueAnimator.isRunning()) {
                    return;
                }
                if (enhanceListener != null) {
                    enhanceListener.onColorChange();
                }
                if (lottieView != null) {
                    lottieView.y();
                }
                valueAnimator.start();
            }

            @Override
            public void cancel() {
                valueAnimator.cancel();
            }
        });
    }

    /**
     * The icon comes from data, while the label and text color are fixed resources.
     */
    public final void bindButton(@NonNull AdInfo data) {
        iconView.setImageURI(data.getButtonIconUrl());
        titleView.setText(getResources().getText(R.string.feed_ad_vertical_video_detail_command_btn_text));
        titleView.setTextColor(getResources().getColor(R.color.default_text_color));

        btnContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enhanceListener != null) {
                    enhanceListener.onClick();
                }
            }
        });
        btnContainer.setVisibility(VISIBLE);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.swan_ad_enhance_button_view, this);
        btnContainer = findViewById(R.id.common_btn);

        titleView = findViewById(R.id.common_btn_text);
        iconView = findViewById(R.id.common_btn_icon);
    }

    /**
     * Unlike applyPlaceholderSize, this acts only on margin layout params and asks for a new
     * layout.
     */
    public final void applyBtnSize() {
        ViewGroup.MarginLayoutParams layoutParams;
        ViewGroup.LayoutParams params = placeholderView != null ? placeholderView.getLayoutParams() : null;
        View rootView = placeholderView;
        if (rootView != null && params instanceof ViewGroup.MarginLayoutParams) {
            layoutParams = (ViewGroup.MarginLayoutParams) params;
            layoutParams.height = BTN_HEIGHT;
            layoutParams.topMargin = MARGIN_TOP;
            rootView.requestLayout();
        }
    }

    public final void dispatchStep(@NonNull AdStep step) {
        // Type 2 blends the color, 1 fades the button in, and 0 only notifies; any other type adds
        // no task and so takes no time in the schedule.
        switch (step.type) {
            case 2:
                startColorStep(step);
                break;
            case 1:
                startFadeInStep(step);
                break;
            case 0:
                ListUtils.add(stepTasks, new AdStepTask(step.delay, step.duration) {
                    @Override
                    public void start() {
                        if (enhanceListener != null) {
                            enhanceListener.onDefaultStep();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The task list is kept, so the next onProgress calls replay the tasks from the first one.
     */
    public void reset() {
        if (stepTasks != null) {
            for (AdStepTask task : stepTasks) {
                task.cancel();
            }
        }
        stepIndex = 0;
        elapsedMs = 0;
    }

    public final void applyPlaceholderSize() {
        if (placeholderView != null) {
            ViewGroup.LayoutParams params = placeholderView.getLayoutParams();
            // Assumes the placeholder already has layout params; the height is set without asking
            // for a new layout.
            params.height = BTN_HEIGHT;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
                margin.topMargin = MARGIN_TOP;
            }
        }
    }

    public View getRealView() {
        return btnContainer;
    }

    private int getBtnFinalColor() {
        return getResources().getColor(R.color.enhancement_btn_bg_color);
    }

    public void onProgress(int elapsedTime) {
        // Once every task has started, or there are none, each call reports onAllStepsDone again.
        if (stepTasks == null || stepIndex >= ListUtils.size(stepTasks)) {
            if (enhanceListener != null) {
                enhanceListener.onAllStepsDone();
            }
            return;
        }
        AdStepTask stepTask = ListUtils.get(stepTasks, stepIndex);
        if (stepTask == null) {
            return;
        }
        // elapsedTime is scaled by 1000 to compare with the summed step times, and each call
        // starts at most one task. With tasks (delay 0, duration 500) and (delay 1000, duration
        // 300): the call at 0 starts the first and sets elapsedMs to 500; the call at 1 starts the
        // second (1000 ≥ 500) and sets elapsedMs to 1800. A task's delay pushes back the next
        // task, not the task itself.
        if (elapsedTime * 1000 >= elapsedMs) {
            stepTask.start();
            elapsedMs += stepTask.getDelay() + stepTask.getDuration();
            stepIndex += 1;
        }
    }

    public void setBtnPlaceholder(View view) {
        placeholderView = view;
        applyPlaceholderSize();
    }

    public void setContainer(@NonNull ViewGroup root) {
        // The view is first taken from any current parent, since Android will not add a view that
        // still has a parent.
        View parentView = (View) this.getParent();
        if (parentView instanceof ViewGroup) {
            ((ViewGroup) parentView).removeView(this);
        }
        root.addView(this);
    }

    public void setData(@NonNull AdInfo data) {
        setVisibility(VISIBLE);
        // The old overlay is removed so that repeated setData calls do not stack lottie views.
        if (lottieView != null) {
            removeView(lottieView);
        }
        lottieView = new AdButtonLottieView(getContext());
        lottieView.setXRradius(CORNER_RADIUS);
        lottieView.setYRradius(CORNER_RADIUS);
        lottieView.setLayoutParams(btnContainer.getLayoutParams());
        this.addView(lottieView);
        bindButton(data);
        applyBtnSize();
        // The final color is set before buildSteps, so it stays only when no type 2 step replaces
        // it with the first color.
        applyBackground(false);
        buildSteps(data);
    }

    public void setEnhanceBtnListener(@NonNull EnhanceBtnListener listener) {
        enhanceListener = listener;
    }
}
