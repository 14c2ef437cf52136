/*
 * Full-screen filter sheet where the user picks one adgroup state and returns it to the caller.
 * onCreate inflates the layout, and init wires the click listeners and calls parseIntent, which
 * greys out unavailable options from the "statesInfo" int array and highlights the incoming
 * "state" extra. Each tap goes through onClick, where stateSelected clears the previous highlight
 * and records the new code before the tapped view is highlighted. "complete" sends the code back
 * with RESULT_OK; tapping the dimmed background closes without setting a result.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;

public class AdgroupFilterView extends UmbrellaBaseActiviy implements View.OnClickListener {

    /**
     * Length in milliseconds of both entry animations.
     */
    private static final int DURATION = 250;
    /**
     * State codes sent back in the "state" extra.
     */
    public static final int ADGROUP_STATE_ON = 31;
    public static final int ADGROUP_STATE_PAUSED = 32;
    public static final int ADGROUP_STATE_IN_PAUSE_SCHEDULE_TIME = 33;


    /**
     * Also the value parseIntent falls back to when the caller sends no "state" extra.
     */
    public static final int ADGROUP_STATE_ALL = 0;
    /**
     * Current choice; stateSelected reads it to find which view to un-highlight, so it stays in
     * step with the highlighted view because only init, stateSelected and parseIntent assign it.
     */
    private int state;
    private TextView adgroupStateAll;
    private TextView adgroupStateOn;
    private TextView adgroupStatePaused;
    private TextView adgroupStateInPauseScheduleTime;

    private TextView reset;
    private TextView complete;
    private LinearLayout filterContent;
    private LinearLayout alphaBg;
    private LinearLayout wholeBg;
    private int[] statesInfo;//填充条件，逐个禁用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.material_filter_for_adgroup_layout);
        // init looks up filterContent and wholeBg first; the two animation methods skip silently
        // if those are still null.
        init();
        showTransInAnimation();
        showAlphaBgInAnimation();
    }

    private void init() {
        Intent intent = getIntent();
        // Views and listeners are bound only when an intent is present.
        if (intent != null) {
            hideActionBar();

            filterContent = (LinearLayout) findViewById(R.id.content);
            wholeBg = (LinearLayout) findViewById(R.id.bg);
            alphaBg = (LinearLayout) findViewById(R.id.alpha_bg);
            alphaBg.setOnClickListener(this);

            reset = (TextView) findViewById(R.id.reset);
            reset.setOnClickListener(this);

            complete = (TextView) findViewById(R.id.complete);
            complete.setOnClickListener(this);

            adgroupStateAll = (TextView) findViewById(R.id.adgroup_state_all);
            adgroupStateAll.setOnClickListener(this);

            adgroupStateOn = (TextView) findViewById(R.id.adgroup_state_on);
            adgroupStateOn.setOnClickListener(this);

            adgroupStatePaused = (TextView) findViewById(R.id.adgroup_state_paused);
            adgroupStatePaused.setOnClickListener(this);

            adgroupStateInPauseScheduleTime = (TextView) findViewById(R.id.adgroup_state_in_pause_schedule_time);
            adgroupStateInPauseScheduleTime.setOnClickListener(this);

            state = ADGROUP_STATE_ALL;
            parseIntent(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves without calling setResult, so the caller gets RESULT_CANCELED.
            case R.id.alpha_bg: {
                finish();
                break;
            }
            case R.id.adgroup_state_all: {
                // stateSelected clears the old highlight first; if ALL was already chosen, it is
                // cleared and then set again right here.
                stateSelected(ADGROUP_STATE_ALL);
                adgroupStateAll.setBackgroundResource(R.drawable.material_state_selected);
                adgroupStateAll.setTextColor(getResources().getColor(R.color.color_white));
                break;
            }
            case R.id.reset: {
                // The ALL text color is already made white inside stateSelected, so only the
                // background is set here.
                stateSelected(ADGROUP_STATE_ALL);
                adgroupStateAll.setBackgroundResource(R.drawable.material_state_selected);
                break;
            }
            case R.id.adgroup_state_on: {
                // Same pattern for each option: clear the old view through stateSelected, then
                // highlight the tapped one.
                stateSelected(ADGROUP_STATE_ON);
                adgroupStateOn.setBackgroundResource(R.drawable.material_state_selected);
                adgroupStateOn.setTextColor(getResources().getColor(R.color.color_white));



                break;
            }
            case R.id.adgroup_state_paused: {
                stateSelected(ADGROUP_STATE_PAUSED);
                adgroupStatePaused.setBackgroundResource(R.drawable.material_state_selected);
                adgroupStatePaused.setTextColor(getResources().getColor(R.color.color_white));

                break;
            }
            case R.id.adgroup_state_in_pause_schedule_time: {
                stateSelected(ADGROUP_STATE_IN_PAUSE_SCHEDULE_TIME);
                adgroupStateInPauseScheduleTime.setBackgroundResource(R.drawable.material_state_selected);
                adgroupStateInPauseScheduleTime.setTextColor(getResources().getColor(R.color.color_white));

                break;
            }
            case R.id.complete: {
                // A fresh intent carries only the chosen code back.
                Intent intentBack = new Intent();
                intentBack.putExtra("state", state);
                // The caller reads the chosen code from "state".
                setResult(RESULT_OK, intentBack);
                finish();
                break;
            }
            default:
                break;
        }
        // Runs after every click, including the finishing ones: reset looks dimmed while ALL is
        // chosen and active otherwise.
        if (state == ADGROUP_STATE_ALL) {
            reset.setTextColor(getResources().getColor(R.color.color_c3c3c3));
        } else {
            reset.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
        }
    }

    /**
     * Restores the view of the current state to its unselected background and that state's own
     * text color, then sets the ALL label's text color and stores the new code. Callers highlight
     * the new view afterwards, because this method sets no selected background.
     */
    private void stateSelected(int stateSelected) {
        switch (state) {
            case ADGROUP_STATE_ALL:
                adgroupStateAll.setBackgroundResource(R.drawable.material_state_unselected);
                adgroupStateAll.setTextColor(getResources().getColor(R.color.color_8c9398));
                break;

            case ADGROUP_STATE_ON:
                adgroupStateOn.setBackgroundResource(R.drawable.material_state_unselected);
                adgroupStateOn.setTextColor(getResources().getColor(R.color.color_82b554));

                break;

            case ADGROUP_STATE_PAUSED:
                adgroupStatePaused.setBackgroundResource(R.drawable.material_state_unselected);
                adgroupStatePaused.setTextColor(getResources().getColor(R.color.color_fcc88a));
                break;

            case ADGROUP_STATE_IN_PAUSE_SCHEDULE_TIME:
                adgroupStateInPauseScheduleTime.setBackgroundResource(R.drawable.material_state_unselected);
                adgroupStateInPauseScheduleTime.setTextColor(getResources().getColor(R.color.color_fcc88a));
                break;

            default:
                break;
        }
        // Any non-ALL choice greys the ALL label; choosing ALL whitens it, to go with the selected
        // background the caller sets.
        if (stateSelected != ADGROUP_STATE_ALL) {
            adgroupStateAll.setTextColor(getResources().getColor(R.color.color_8c9398));
        } else {
            adgroupStateAll.setTextColor(getResources().getColor(R.color.color_white));
        }
        state = stateSelected;
    }

    private void parseIntent(Intent intent) {
        // Indices 0, 1 and 2 map to on, paused and in-pause-schedule-time; a 0 disables that
        // option, while other values and extra indices are ignored. For example, {1, 0, 1}
        // disables only paused.
        statesInfo = intent.getIntArrayExtra("statesInfo");
        if (statesInfo != null) {
            for (int i = 0; i < statesInfo.length; i++) {
                // This runs after init set the listeners, and setOnClickListener turns
                // clickability back on, so this order keeps the views disabled.
                if (statesInfo[i] == 0) {
                    switch (i) {
                        case 0:
                            disableView(adgroupStateOn);
                            break;
                        case 1:
                            disableView(adgroupStatePaused);
                            break;
                        case 2:
                            disableView(adgroupStateInPauseScheduleTime);
                            break;

                        default:
                            break;
                    }
                }
            }
        }

        // A missing extra gives 0, which is ALL. A code outside the four constants highlights
        // nothing but is still stored in state.
        int preState = intent.getIntExtra("state", 0);
        switch (preState) {
            case ADGROUP_STATE_ALL:
                adgroupStateAll.setBackgroundResource(R.drawable.material_state_selected);
                adgroupStateAll.setTextColor(getResources().getColor(R.color.color_white));

                break;
            case ADGROUP_STATE_ON:
                adgroupStateOn.setBackgroundResource(R.drawable.material_state_selected);
                adgroupStateOn.setTextColor(getResources().getColor(R.color.color_white));

                break;
            case ADGROUP_STATE_PAUSED:
                adgroupStatePaused.setBackgroundResource(R.drawable.material_state_selected);
                adgroupStatePaused.setTextColor(getResources().getColor(R.color.color_white));

                break;
            case ADGROUP_STATE_IN_PAUSE_SCHEDULE_TIME:
                adgroupStateInPauseScheduleTime.setBackgroundResource(R.drawable.material_state_selected);
                adgroupStateInPauseScheduleTime.setTextColor(getResources().getColor(R.color.color_white));

                break;
            default:
                break;
        }
        state = preState;
        if (state == ADGROUP_STATE_ALL) {
            reset.setTextColor(getResources().getColor(R.color.color_c3c3c3));
        } else {
            reset.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
        }
    }

    /**
     * Greys the text and stops clicks; the background is left as it is.
     */
    private void disableView(TextView view) {
        view.setClickable(false);
        view.setTextColor(getResources().getColor(R.color.color_e6e6e6));
    }

    /**
     * Fades the whole background from 10% to full opacity over DURATION.
     */
    public void showAlphaBgInAnimation() {
        AlphaAnimation animationAlpha = new AlphaAnimation(0.1f, 1.0f);
        animationAlpha.setDuration(DURATION);
        if (wholeBg != null) {
            wholeBg.startAnimation(animationAlpha);
        }

    }

    public void showTransInAnimation() {
        // Slides the content up from one full height of its own below into place: y goes from 1.0
        // to 0.0 relative to the view, and x stays at 0.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        anim.setDuration(DURATION);
        if (filterContent != null) {
            filterContent.startAnimation(anim);
        }
    }
}
