/*
 * Lets the user edit one plan's weekly time schedule on a grid and submit it. initView reads the
 * schedule and plan id from the launching Intent. It converts the wangmeng beans to melvilix
 * beans, then passes them through UpdateCampaignPresenter.convertToNewScheduleType before seeding
 * the grid. On confirm, the grid's result takes the reverse path (convertToOldScheduleTypes, then
 * transFScheduleListToWScheduleList) into updateSchedule, and the presenter answers through
 * onUpdateSuccess or onUpdateFialed. The guide overlay stays hidden once its dismissal has been
 * saved in preferences.
 */
package com.baidu.wangmeng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.ScheduleType;
import com.baidu.commonlib.melvilix.presenter.UpdateCampaignPresenter;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.CampaignScheduleView;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.onesitelib.R;
import com.baidu.wangmeng.iview.IWangMengUpdateCampaignCallback;
import com.baidu.wangmeng.presenter.WangMengUpdateCampaignPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for editing one plan's weekly time schedule. It converts the incoming schedule into the
 * grid's bean type, shows it in a CampaignScheduleView, and on confirm converts it back and sends
 * it through WangMengUpdateCampaignPresenter. The screen closes only when the update succeeds.
 */
public class WangMengTimeScheduleSettingActivity extends UmbrellaBaseActiviy implements View.OnClickListener, IWangMengUpdateCampaignCallback {

    /**
     * Grid built in initView with a true flag; it holds the user's edits and supplies
     * getSettingResult when the user confirms.
     */
    private CampaignScheduleView campaignScheduleView;
    /**
     * Incoming schedule in melvilix form; it is an empty list when the Intent carries no schedule
     * extra.
     */
    private List<ScheduleType> scheduleTypes;
    private LinearLayout weekBottomLayout;
    private LinearLayout workBottomLayout;
    private TextView setByDayButton;
    private TextView setByWorkButton;
    private TextView selectWeekAllButton;
    private TextView resetWeekButton;
    private TextView selectWorkAllButton;
    private TextView resetWorkButton;
    private RelativeLayout guideLayout;
    /**
     * Marker saved in preferences when the guide is tapped; initView hides the guide only when the
     * saved state equals it.
     */
    private static final String guideGoneValue = "guideMessageGone";
    /**
     * Holds -1 when the Intent has no plan_id extra, and that value is passed unchanged to
     * updateSchedule.
     */
    private Long planId;
    private WangMengUpdateCampaignPresenter schedulePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        setContentView(R.layout.time_schedule_layout);

        initView();
    }

    private void initView() {
        hideActionBar();

        findViewById(R.id.title_button_left).setOnClickListener(this);
        findViewById(R.id.title_button_right).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_middle_text)).setText(R.string.wangmeng_schedule_title);

        LinearLayout scheduleTable = (LinearLayout) findViewById(R.id.schedule_table);
        campaignScheduleView = new CampaignScheduleView(this, true);
        scheduleTable.addView(campaignScheduleView);

        Intent intent = getIntent();
        // The grid is already attached at this point; without an Intent the screen closes before
        // any schedule or listener setup.
        if (intent == null) {
            finish();
            return;
        }
        // getSerializableExtra returns null for a missing key, and
        // transWScheduleListToFScheduleList turns that null into an empty list.
        scheduleTypes = transWScheduleListToFScheduleList((List<com.baidu.commonlib.wangmeng.bean.ScheduleType>) intent.getSerializableExtra("KEY_WANGMENG_PLAN_TIME_SCHEDULE"));
        planId = intent.getLongExtra("plan_id", -1);
        // Built with this activity as its callback, so the update result arrives at
        // onUpdateSuccess or onUpdateFialed.
        schedulePresenter = new WangMengUpdateCampaignPresenter(this);
        campaignScheduleView.setDefaultValue2WeekLayout(UpdateCampaignPresenter.convertToNewScheduleType(scheduleTypes));
        weekBottomLayout = (LinearLayout) findViewById(R.id.week_bottom_layout);
        workBottomLayout = (LinearLayout) findViewById(R.id.work_bottom_layout);
        setByDayButton = (TextView) findViewById(R.id.set_by_day);
        setByDayButton.setOnClickListener(this);
        setByWorkButton = (TextView) findViewById(R.id.set_by_work);
        setByWorkButton.setOnClickListener(this);
        selectWeekAllButton = (TextView) findViewById(R.id.select_week_all_btn);
        selectWeekAllButton.setOnClickListener(this);
        resetWeekButton = (TextView) findViewById(R.id.reset_week_btn);
        resetWeekButton.setOnClickListener(this);
        selectWorkAllButton = (TextView) findViewById(R.id.select_work_all_btn);
        selectWorkAllButton.setOnClickListener(this);
        resetWorkButton = (TextView) findViewById(R.id.reset_work_btn);
        resetWorkButton.setOnClickListener(this);
        guideLayout = (RelativeLayout) findViewById(R.id.time_schedule_guide);
        guideLayout.setOnClickListener(this);

        // Any saved state other than the marker shows the guide, so it keeps appearing until the
        // user taps it once.
        if (Utils.getWangMengTimeScheduleGuideState(this).equals(guideGoneValue)) {
            guideLayout.setVisibility(View.GONE);
        } else {
            guideLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_button_left) {
            finish();
        } else if (id == R.id.title_button_right) {
            // A null or empty grid result is rejected with a toast, and no request is sent.
            if (campaignScheduleView.getSettingResult() == null || campaignScheduleView.getSettingResult().size() == 0) {
                setToastMessage(R.string.wangmeng_schedule_null);
            } else {
                // The progress dialog opened here is closed by hideWaitingDialog in both update
                // callbacks.
                loadingProgress(this);
                schedulePresenter.updateSchedule(planId,
                        transFScheduleListToWScheduleList(UpdateCampaignPresenter.convertToOldScheduleTypes(campaignScheduleView.getSettingResult())));
            }
        } else if (id == R.id.set_by_day) {
            // Day mode and work mode each have their own bottom bar; only the bar that matches the
            // chosen grid layout is visible.
            workBottomLayout.setVisibility(View.GONE);
            weekBottomLayout.setVisibility(View.VISIBLE);
            campaignScheduleView.setWeekLayout();
        } else if (id == R.id.set_by_work) {
            workBottomLayout.setVisibility(View.VISIBLE);
            weekBottomLayout.setVisibility(View.GONE);
            campaignScheduleView.setWorkLayout();
        } else if (id == R.id.select_week_all_btn) {
            // Select-all and reset share one slot: tapping one hides it and shows the other, so
            // the bar always offers the opposite action.
            selectWeekAllButton.setVisibility(View.GONE);
            resetWeekButton.setVisibility(View.VISIBLE);
            campaignScheduleView.setWeekAll();
        } else if (id == R.id.reset_week_btn) {
            selectWeekAllButton.setVisibility(View.VISIBLE);
            resetWeekButton.setVisibility(View.GONE);
            campaignScheduleView.resetWeek();
        } else if (id == R.id.select_work_all_btn) {
            selectWorkAllButton.setVisibility(View.GONE);
            resetWorkButton.setVisibility(View.VISIBLE);
            campaignScheduleView.setWorkAll();
        } else if (id == R.id.reset_work_btn) {
            selectWorkAllButton.setVisibility(View.VISIBLE);
            resetWorkButton.setVisibility(View.GONE);
            campaignScheduleView.resetWork();
        } else if (id == R.id.time_schedule_guide) {
            // The state is saved before the guide is hidden, so it also stays hidden on later
            // visits.
            Utils.saveWangMengTimeScheduleGuideState(this, guideGoneValue);
            guideLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateSuccess(int errorCode, Object errorMessage) {
        hideWaitingDialog();
        // The error code and message are not read; every success callback shows a toast and closes
        // the screen.
        setToastMessage(R.string.set_schedule_success);
        finish();
    }

    @Override
    public void onUpdateFialed(int errorCode, int requestTime) {
        // Only the dialog is dismissed; the screen stays open with the edits intact so the user
        // can submit again.
        hideWaitingDialog();
    }

    /**
     * Converts each wangmeng bean to the melvilix ScheduleType, keeping order and count. The start
     * and end times are narrowed to int by the cast.
     */
    private List<ScheduleType> transWScheduleListToFScheduleList(List<com.baidu.commonlib.wangmeng.bean.ScheduleType> wScheduleTypes) {
        List<ScheduleType> fScheduleTypes = new ArrayList<ScheduleType>();
        if (wScheduleTypes == null || wScheduleTypes.size() < 0) {
            return fScheduleTypes;
        }
        for (int i = 0; i < wScheduleTypes.size(); i++) {
            com.baidu.commonlib.wangmeng.bean.ScheduleType wScheduleType = wScheduleTypes.get(i);
            ScheduleType fType = new ScheduleType();
            fType.setWeekDay(wScheduleType.getWeekDay());
            fType.setStartHour((int) wScheduleType.getStartTime());
            fType.setEndHour((int) wScheduleType.getEndTime());
            fScheduleTypes.add(fType);
        }
        return fScheduleTypes;
    }

    /**
     * Reverse of transWScheduleListToFScheduleList: it keeps order and count, casts the weekday to
     * int, and passes the hours on as start and end times.
     */
    private List<com.baidu.commonlib.wangmeng.bean.ScheduleType> transFScheduleListToWScheduleList(List<ScheduleType> fScheduleList) {
        List<com.baidu.commonlib.wangmeng.bean.ScheduleType> wScheduleList = new ArrayList<com.baidu.commonlib.wangmeng.bean.ScheduleType>();
        if (fScheduleList == null || fScheduleList.size() < 0) {
            return wScheduleList;
        }
        for (int i = 0; i < fScheduleList.size(); i++) {
            ScheduleType fType = fScheduleList.get(i);
            com.baidu.commonlib.wangmeng.bean.ScheduleType wType = new com.baidu.commonlib.wangmeng.bean.ScheduleType();
            wType.setWeekDay((int) fType.getWeekDay());
            wType.setStartTime(fType.getStartHour());
            wType.setEndTime(fType.getEndHour());
            wScheduleList.add(wType);
        }
        return wScheduleList;
    }
}
