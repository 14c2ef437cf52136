/*
 * Shows a single-choice filter for plan states that slides up over a faded background and returns
 * the chosen state code to the caller. onCreate binds every button to one click handler, then
 * parseIntent greys out the states whose counts in the "statesInfo" extra are zero and highlights
 * the state passed in. The field state holds the current choice. stateSelected restores the
 * previously highlighted button's own colours before it stores the new code, and onClick then
 * highlights the new button. Tapping "complete" returns state in the "state" extra. Tapping the
 * dimmed area finishes without setting a result.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;

/**
 * 计划状态筛选页面
 */
public class PlanFilterView extends UmbrellaBaseActiviy implements View.OnClickListener {

    /**
     * Length in milliseconds of both entry animations, so the slide and the fade start and end
     * together.
     */
    private static final int DURATION = 250;

    /**
     * Codes returned in the "state" extra; PLAN_STATE_ALL (0) means no filter, and the others run
     * 21–25.
     */
    public static final int PLAN_STATE_ALL = 0;
    public static final int PLAN_STATE_ON = 21;
    public static final int PLAN_STATE_IN_PAUSE_SCHEDULE_TIME = 22;
    public static final int PLAN_STATE_PAUSED = 23;
    public static final int PLAN_STATE_NOT_ENOUGH_PLAN_BUDGET = 24;
    public static final int PLAN_STATE_NOT_ENOUGH_ACCOUNT_BUDGET = 25;

    private TextView complete;
    private LinearLayout alphaBg;
    private LinearLayout filterContent;
    private LinearLayout wholeBg;

    private TextView reset;
    private TextView planStateAll;
    private TextView planStateOn;
    private TextView planStatePaused;
    private TextView planStateInPauseScheduleTime;
    private TextView planStateAccountBudget;
    private TextView planStateNotEnoughPlanBudget;

    /**
     * The code of the one highlighted button; stateSelected needs it to know which button to
     * restore.
     */
    private int state;
    /**
     * Expected to hold at least five counts, in the button order handled by parseIntent.
     */
    private int[] statesInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.material_filter_for_plan_layout);
        Intent intent = getIntent();
        // With no intent the activity returns before any view is bound or any listener is set.
        if (intent == null) {
            return;
        }
        // Default choice; parseIntent replaces it only when statesInfo has at least five entries.
        state = PLAN_STATE_ALL;
        hideActionBar();

        filterContent = (LinearLayout) findViewById(R.id.content);
        wholeBg = (LinearLayout) findViewById(R.id.bg);

        alphaBg = (LinearLayout)findViewById(R.id.alpha_bg);
        alphaBg.setOnClickListener(this);
        reset = (TextView)findViewById(R.id.reset);
        reset.setOnClickListener(this);
        complete = (TextView)findViewById(R.id.complete);
        complete.setOnClickListener(this);

        planStateAll = (TextView)findViewById(R.id.plan_state_all);
        planStateAll.setOnClickListener(this);
        planStateOn = (TextView)findViewById(R.id.plan_state_on);
        planStateOn.setOnClickListener(this);
        planStatePaused = (TextView)findViewById(R.id.plan_state_paused);
        planStatePaused.setOnClickListener(this);
        planStateInPauseScheduleTime = (TextView)findViewById(R.id.plan_state_in_pause_schedule_time);
        planStateInPauseScheduleTime.setOnClickListener(this);
        planStateAccountBudget = (TextView)findViewById(R.id.plan_state_account_budget);
        planStateAccountBudget.setOnClickListener(this);
        planStateNotEnoughPlanBudget = (TextView)findViewById(R.id.plan_state_not_enough_plan_budget);
        planStateNotEnoughPlanBudget.setOnClickListener(this);

        // Runs after the listeners are set, because setOnClickListener makes a view clickable
        // again, which would undo disableView's setClickable(false).
        parseIntent(intent);
        showTransInAnimation();
        showAlphaBgInAnimation();
    }

    /**
     * 处理点击事件
     * 1、如果为全部状态则全部按钮要高亮、且只选择一种状态
     * 2、选择其它状态的则全部取消选中状态
     *
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alpha_bg:
                // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller
                // sees no change.
                finish();
            break;
            case R.id.reset:
                // stateSelected already makes the "all" text white; only the selected background
                // is added here.
                stateSelected(PLAN_STATE_ALL);
                planStateAll.setBackgroundResource(R.drawable.material_state_selected);
                break;
            case R.id.complete:
                Intent intentBack = new Intent();
                // Sends the current code, which may be unchanged from the one passed in.
                intentBack.putExtra("state", state);
                setResult(RESULT_OK, intentBack);
                finish();
                break;
            case R.id.plan_state_all:
                // For example, from PLAN_STATE_ON (21): stateSelected gives the "on" button its
                // unselected background and green text, stores 0 and whitens the "all" text, and
                // then the "all" button gets the selected background.
                stateSelected(PLAN_STATE_ALL);
                planStateAll.setBackgroundResource(R.drawable.material_state_selected);
                planStateAll.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case R.id.plan_state_on:
                stateSelected(PLAN_STATE_ON);
                planStateOn.setBackgroundResource(R.drawable.material_state_selected);
                planStateOn.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case R.id.plan_state_paused:
                stateSelected(PLAN_STATE_PAUSED);
                planStatePaused.setBackgroundResource(R.drawable.material_state_selected);
                planStatePaused.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case R.id.plan_state_in_pause_schedule_time:
                stateSelected(PLAN_STATE_IN_PAUSE_SCHEDULE_TIME);
                planStateInPauseScheduleTime.setBackgroundResource(R.drawable.material_state_selected);
                planStateInPauseScheduleTime.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case R.id.plan_state_account_budget:
                stateSelected(PLAN_STATE_NOT_ENOUGH_ACCOUNT_BUDGET);
                planStateAccountBudget.setBackgroundResource(R.drawable.material_state_selected);
                planStateAccountBudget.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case R.id.plan_state_not_enough_plan_budget:
                stateSelected(PLAN_STATE_NOT_ENOUGH_PLAN_BUDGET);
                planStateNotEnoughPlanBudget.setBackgroundResource(R.drawable.material_state_selected);
                planStateNotEnoughPlanBudget.setTextColor(getResources().getColor(R.color.color_white));
                break;
        }
        // The reset text is greyed while nothing is filtered and coloured once a specific state is
        // chosen.
        if (state == PLAN_STATE_ALL) {
            reset.setTextColor(getResources().getColor(R.color.color_c3c3c3));
        } else {
            reset.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
        }
    }

    /**
     * Restores the old button's unselected background and its own text colour, then stores the new
     * code. An old code that matches no case restores nothing. The "all" text colour is set on
     * every call because the "all" button is also the fallback that reset highlights.
     */
    private void stateSelected(int stateSelected) {
        switch (state) {
            case PLAN_STATE_ALL:
                planStateAll.setBackgroundResource(R.drawable.material_state_unselected);
                planStateAll.setTextColor(getResources().getColor(R.color.color_8c9398));
                break;
            case PLAN_STATE_ON:
                planStateOn.setBackgroundResource(R.drawable.material_state_unselected);
                planStateOn.setTextColor(getResources().getColor(R.color.color_82b554));
                break;
            case PLAN_STATE_PAUSED:
                planStatePaused.setBackgroundResource(R.drawable.material_state_unselected);
                planStatePaused.setTextColor(getResources().getColor(R.color.color_fcc88a));
                break;
            case PLAN_STATE_IN_PAUSE_SCHEDULE_TIME:
                planStateInPauseScheduleTime.setBackgroundResource(R.drawable.material_state_unselected);
                planStateInPauseScheduleTime.setTextColor(getResources().getColor(R.color.color_fcc88a));
                break;
            case PLAN_STATE_NOT_ENOUGH_ACCOUNT_BUDGET:
                planStateAccountBudget.setBackgroundResource(R.drawable.material_state_unselected);
                planStateAccountBudget.setTextColor(getResources().getColor(R.color.color_fea79f));
                break;
            case PLAN_STATE_NOT_ENOUGH_PLAN_BUDGET:
                planStateNotEnoughPlanBudget.setBackgroundResource(R.drawable.material_state_unselected);
                planStateNotEnoughPlanBudget.setTextColor(getResources().getColor(R.color.color_fea79f));
                break;
        }
        // Updated only after the switch, which must still see the old code.
        state = stateSelected;
        // The "all" text is forced grey when any other state is chosen, even if the "all" button
        // was not highlighted before.
        if (stateSelected != PLAN_STATE_ALL) {
            planStateAll.setTextColor(getResources().getColor(R.color.color_8c9398));
        } else {
            planStateAll.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    /**
     * 处理初始的显示状态:
     * 1、显示启用状态
     * 2、根据statesInfo更新显示
     *
     */
    private void parseIntent(Intent intent) {
        statesInfo = intent.getIntArrayExtra("statesInfo");
        // With a missing or short array the method returns early, so no button is disabled or
        // highlighted and state stays PLAN_STATE_ALL.
        if(statesInfo == null || statesInfo.length < 5) {
            return;
        }
        // Indexes map to buttons as on, paused, in pause schedule time, account budget, plan
        // budget; this is not the order of the code values. For example, {3, 0, 1, 1, 0} disables
        // the paused and not-enough-plan-budget buttons.
        for (int i = 0; i < 5; i ++) {
            if(statesInfo[i] == 0) {
                switch (i) {
                    case 0:
                        disableView(planStateOn);
                        break;
                    case 1:
                        disableView(planStatePaused);
                        break;
                    case 2:
                        disableView(planStateInPauseScheduleTime);
                        break;
                    case 3:
                        disableView(planStateAccountBudget);
                        break;
                    case 4:
                        disableView(planStateNotEnoughPlanBudget);
                        break;
                }
            }
        }
        // The incoming selection defaults to "all" when the extra is absent.
        int preState = intent.getIntExtra("state", PLAN_STATE_ALL);

        switch (preState) {
            case PLAN_STATE_ALL:
                planStateAll.setBackgroundResource(R.drawable.material_state_selected);
                planStateAll.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case PLAN_STATE_ON:
                planStateOn.setBackgroundResource(R.drawable.material_state_selected);
                planStateOn.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case PLAN_STATE_PAUSED:
                planStatePaused.setBackgroundResource(R.drawable.material_state_selected);
                planStatePaused.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case PLAN_STATE_IN_PAUSE_SCHEDULE_TIME:
                planStateInPauseScheduleTime.setBackgroundResource(R.drawable.material_state_selected);
                planStateInPauseScheduleTime.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case PLAN_STATE_NOT_ENOUGH_ACCOUNT_BUDGET:
                planStateAccountBudget.setBackgroundResource(R.drawable.material_state_selected);
                planStateAccountBudget.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case PLAN_STATE_NOT_ENOUGH_PLAN_BUDGET:
                planStateNotEnoughPlanBudget.setBackgroundResource(R.drawable.material_state_selected);
                planStateNotEnoughPlanBudget.setTextColor(getResources().getColor(R.color.color_white));
                break;
        }
        // Stored even when it matches no case above, in which case nothing is highlighted and
        // stateSelected will restore nothing on the next tap.
        state = preState;
        if(state == PLAN_STATE_ALL) {
            reset.setTextColor(getResources().getColor(R.color.color_c3c3c3));
        } else {
            reset.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
        }
    }

    private void disableView(TextView view) {
        // The listener stays attached, but the view no longer reports taps as clicks.
        view.setClickable(false);
        view.setTextColor(getResources().getColor(R.color.color_e6e6e6));
    }

    public void showAlphaBgInAnimation() {
        // Fades the whole background from 10% to full opacity.
        AlphaAnimation animationAlpha = new AlphaAnimation(0.1f, 1f);
        animationAlpha.setDuration(DURATION);
        if (wholeBg != null) {
            wholeBg.startAnimation(animationAlpha);
        }
    }

    public void showTransInAnimation() {
        // The X delta is zero, and Y goes from one full height of the panel below its place up to
        // its resting place, so the panel slides in from beneath.
        TranslateAnimation anim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,

                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        );

        anim.setDuration(DURATION);
        if (filterContent != null) {
            filterContent.startAnimation(anim);
        }
    }
}
