/*
 * Screen for editing a weekly time schedule. It receives a serialized ScheduleType list under the
 * extra "data" and a title under "title", and shows them in a CampaignScheduleView. The user can
 * switch between the view's week and work layouts, each with its own select-all and reset buttons.
 * The right title button returns the view's result under "data" when it is not empty, and the left
 * one closes without a result. A guide overlay shows until it is tapped once; its state is then
 * stored and it stays hidden.
 */
package com.baidu.umbrella.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.CampaignScheduleView;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 时段设置
 */

public class ScheduleActivity extends UmbrellaBaseActiviy implements View.OnClickListener {
    private List<ScheduleType> scheduleTypes;
    private CampaignScheduleView scheduleView;
    private LinearLayout weekBottomLayout;
    private LinearLayout workBottomLayout;
    private TextView setByDayBtn;
    private TextView setByWorkBtn;
    private TextView selectWeekAllBtn;
    private TextView resetWeekBtn;
    private TextView selectWorkAllBtn;
    private TextView resetWorkBtn;

    private RelativeLayout timeScheduleGuide;
    /**
     * Stored guide state meaning the overlay was dismissed.
     */
    private final static String GUIDE_MESSAGE_GONE = "guideMessageGone";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which follows.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sets the enter and exit animations used when this screen opens.
        overridePendingTransition(R.anim.push_in_from_bottom_up, com.baidu.emishulib.R.anim.stay);
        setContentView(R.layout.time_schedule_layout);

        initView();

    }

    private void initView() {
        Intent intent = getIntent();
        // Without an intent there is no schedule to edit, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }
        // The caller's schedule list seeds the week layout of the schedule view below.
        scheduleTypes = (List<ScheduleType>) intent.getSerializableExtra("data");
        String title = intent.getStringExtra("title");
        hideActionBar();
        findViewById(R.id.title_button_left).setOnClickListener(this);
        findViewById(R.id.title_button_right).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText(title);

        LinearLayout tableLinearLayout = (LinearLayout) findViewById(R.id.schedule_table);
        // The schedule view is built in code and added to the table container before it receives
        // the starting values.
        scheduleView = new CampaignScheduleView(this, true);
        tableLinearLayout.addView(scheduleView);
        scheduleView.setDefaultValue2WeekLayout(scheduleTypes);

        weekBottomLayout = findViewById(R.id.week_bottom_layout);
        workBottomLayout = findViewById(R.id.work_bottom_layout);

        setByDayBtn = findViewById(R.id.set_by_day);
        setByDayBtn.setOnClickListener(this);
        setByWorkBtn = findViewById(R.id.set_by_work);
        setByWorkBtn.setOnClickListener(this);

        selectWeekAllBtn = findViewById(R.id.select_week_all_btn);
        selectWeekAllBtn.setOnClickListener(this);
        resetWeekBtn = findViewById(R.id.reset_week_btn);
        resetWeekBtn.setOnClickListener(this);

        selectWorkAllBtn = findViewById(R.id.select_work_all_btn);
        selectWorkAllBtn.setOnClickListener(this);
        resetWorkBtn = findViewById(R.id.reset_work_btn);
        resetWorkBtn.setOnClickListener(this);

        timeScheduleGuide = findViewById(R.id.time_schedule_guide);
        timeScheduleGuide.setOnClickListener(this);

        // The overlay is hidden only when the stored state equals GUIDE_MESSAGE_GONE, which
        // onClick saves when the overlay is tapped.
        if(Utils.getWangMengTimeScheduleGuideState(this).equals(GUIDE_MESSAGE_GONE)){
            timeScheduleGuide.setVisibility(View.GONE);
        }else{
            timeScheduleGuide.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_button_left){
            finish();
        }else if(v.getId() == R.id.title_button_right){
            // A null or empty selection is refused with a toast, and the screen stays open.
            if(scheduleView.getSettingResult() != null && scheduleView.getSettingResult().size() != 0){
                Intent intent = new Intent();
                intent.putExtra("data", (Serializable) scheduleView.getSettingResult());
                // -1 is the value of Activity.RESULT_OK.
                setResult(-1, intent);
                finish();
            }else{
                setToastMessage(R.string.wangmeng_schedule_null);
            }
        }else if(v.getId() == R.id.set_by_day){
            // Each mode has its own bottom bar, and only the bar for the chosen mode stays
            // visible.
            workBottomLayout.setVisibility(View.GONE);
            weekBottomLayout.setVisibility(View.VISIBLE);
            scheduleView.setWeekLayout();

        }else if(v.getId() == R.id.set_by_work){
            workBottomLayout.setVisibility(View.VISIBLE);
            weekBottomLayout.setVisibility(View.GONE);
            scheduleView.setWorkLayout();
        }else if(v.getId() == R.id.select_week_all_btn){
            // Select-all and reset replace each other, so each bar shows only the action that fits
            // the current state.
            selectWeekAllBtn.setVisibility(View.GONE);
            resetWeekBtn.setVisibility(View.VISIBLE);
            scheduleView.setWeekAll();
        }else if(v.getId() == R.id.reset_week_btn){
            selectWeekAllBtn.setVisibility(View.VISIBLE);
            resetWeekBtn.setVisibility(View.GONE);
            scheduleView.resetWeek();
        }else if(v.getId() == R.id.select_work_all_btn){
            selectWorkAllBtn.setVisibility(View.GONE);
            resetWorkBtn.setVisibility(View.VISIBLE);
            scheduleView.setWorkAll();
        }else if(v.getId() == R.id.reset_work_btn){
            selectWorkAllBtn.setVisibility(View.VISIBLE);
            resetWorkBtn.setVisibility(View.GONE);
            scheduleView.resetWork();
        }else if(v.getId() == R.id.time_schedule_guide){
            Utils.saveWangMengTimeScheduleGuideState(this, GUIDE_MESSAGE_GONE);
            timeScheduleGuide.setVisibility(View.GONE);
        }
    }
}
