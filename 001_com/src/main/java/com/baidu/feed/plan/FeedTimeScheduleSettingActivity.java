/*
 * Shows a plan's weekly delivery schedule as seven day rows, lets the user edit the hours of one
 * day or of several picked days at once, and saves the result for one plan or for every checked
 * plan in FeedBaseTabFragment.planInfoList. The schedule lives in currentSchedule as
 * comma-separated day strings with one character per hour. buildScheduleList turns each day's '0'
 * runs into ScheduleType entries, and getRunScheduleList takes their complement, which
 * setWeekDayText renders. onCreate must run parseIntent before initView, because the views are
 * filled from the extras it reads. Saving goes through updatePlan to one of two presenters, whose
 * success callbacks set the result and finish.
 */
package com.baidu.feed.plan;

import callback.ResponseCallback2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.base.FeedBaseTabFragment;
import com.baidu.feed.plan.bean.FeedPlanInfoV3;
import com.baidu.feed.plan.bean.FeedPlanTimeScheduleBatchUpdateRequest;
import com.baidu.feed.plan.bean.FeedPlanUpdateRequest;
import com.baidu.feed.plan.bean.FeedPlanUpdateResponse;
import com.baidu.feed.plan.bean.FeedPlansListResponse;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

import app.batchedit.SchedulePopupWindow;

import app.feed.plan.FeedPlanUpdatePresenter;

/**
 * Most UI state lives in view tags rather than fields. allSelected holds an Integer: 0 for no day
 * picked, 1 for some days, 2 for all days. batchButton holds a Boolean for batch-edit mode, and
 * each day title holds a Boolean for whether that day is picked.
 */
public class FeedTimeScheduleSettingActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener {
    public static final int HOURS_PER_DAY = 24;
    /**
     * Marks an hour in getRunScheduleList's grid that is covered by an input entry, meaning a '0'
     * (non-delivery) hour.
     */
    public static final int SELECTED_VALUE = 1;
    public static final int DAYS_PER_WEEK = 7;
    /**
     * Index i of these arrays and of dayTitleViews is the row for ScheduleType.weekDay i + 1,
     * which is also the i-th comma-separated segment of the schedule string.
     */
    public TextView[] dayTimeViews;
    public TextView[] dayStatusViews;
    public TextView salesServiceHint;
    public boolean fromSaleService = false;
    public TextView day1Title, day2Title, day3Title, day4Title, day5Title, day6Title, day7Title;
    public TextView[] dayTitleViews;
    public TextView day1Time, day2Time, day3Time, day4Time, day5Time, day6Time, day7Time;
    public TextView day1Status, day2Status, day3Status, day4Status, day5Status, day6Status, day7Status;

    public boolean batchView = false;
    public TextView allSelected;
    public TextView batchButton;
    public LinearLayout bottomLayout;
    public TextView modifySchedule;
    public TextView modifyDone;
    public long planId;
    /**
     * String sent on save. It starts as the plan_schedule extra and is replaced after each popup
     * selection. buildScheduleList also replaces it with the all-'1' default when it is empty or
     * has no comma.
     */
    public String currentSchedule;
    /**
     * Compared with currentSchedule only in checkScheduleListEqual, to decide whether leaving
     * needs confirmation.
     */
    public String originalSchedule;
    public String saleServiceCondition;
    public SchedulePopupWindow schedulePresenter;
    public FeedPlanUpdatePresenter batchPresenter;
    public FeedPlanUpdatePresenter updatePresenter;
    /**
     * Assigned at the end of onCreate; read only inside listeners and callbacks, which run after
     * that.
     */
    public Activity hostActivity;

    @Override
    public String getTitleString() {
        return "设置投放时段";
    }

    @Override
    public int getContentResId() {
        return R.layout.time_schedule_activity_layout;
    }

    @Override
    public void finish() {
        // The exit animation mirrors the enter animation set in onCreate and applies to every
        // finish() path, including those in the presenter callbacks.
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.title_button_left) {
            finish();
        } else if (vid == R.id.all_selected) {
            // The tag cycles the all-selected state: from none (0) or some (1) a click picks all
            // days (2), and from all (2) a click clears them (0).
            Integer clickOnState = (Integer) v.getTag();
            if (clickOnState == 0 || clickOnState == 1) {
                updateAllSelectedView(2);
            } else {
                updateAllSelectedView(0);
            }
        } else if (vid == R.id.batch_btn) {
            // The tag holds the current mode, so negating it toggles batch editing; setBatchStatus
            // also resets every day's selection.
            setBatchStatus(!(Boolean) v.getTag());
            Utils.statEvent2(this, "time_schedule_batch_btn_click");
        } else if (vid == R.id.modify_done) {
            setBatchStatus(false);
        } else if (vid == R.id.modify_schedule) {
            if (schedulePresenter == null) {
                schedulePresenter = new SchedulePopupWindow(this);
            }
            // Days count as picked only through their title tags, and those tags become true only
            // in batch mode.
            final int[] selectedDays = new int[DAYS_PER_WEEK];
            for (int i = 0; i < DAYS_PER_WEEK; i++) {
                if ((Boolean) dayTitleViews[i].getTag()) {
                    selectedDays[i] = 1;
                }
            }
            int scheduleNum = getScheduleDaysNum(selectedDays);
            // With no day picked the popup is not opened; the button is also disabled while the
            // all-selected state is 0.
            if (scheduleNum == 0) {
                return;
            }

            schedulePresenter.showWithSchedules(buildScheduleList(), selectedDays, new SchedulePopupWindow.ScheduleSelectListener() {
                @Override
                public void onSchedulesSelected(List<ScheduleType> selectedList) {
                    // The popup result is stored as the string to save and then rendered.
                    // setWeekDayText complements the list, so it is read in the same '0'-run form
                    // that buildScheduleList produces.
                    currentSchedule = FeedPlanUpdateRequest.getScheduleTime(selectedList);

                    setWeekDayText(dayTimeViews, dayStatusViews, selectedList);
                }
            });
        }
    }

    /**
     * 获取选择的星期数量
     *
     * @param selectedDays 星期的状态数组
     * @return 星期的数量
     */
    public final int getScheduleDaysNum(int[] selectedDays) {
        // Counts entries equal to 1 among the first seven, so the array needs at least seven
        // slots; for example, {1,0,1,0,0,0,0} gives 2.
        int scheduleNum = 0;
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            if (selectedDays[i] == 1) {
                scheduleNum++;
            }
        }
        return scheduleNum;
    }

    @Override
    public void onBackPressed() {
        // Only the system back press is checked here; the title's left button finishes directly.
        if (checkScheduleListEqual()) {
            super.onBackPressed();
        } else {
            confirmExit();
        }
    }

    public final Boolean checkScheduleListEqual() {
        // Reports "unchanged" unless both strings exist and differ, so a missing plan_schedule
        // extra never triggers the confirmation. This holds even after buildScheduleList fills
        // currentSchedule with its default.
        if (originalSchedule != null && currentSchedule != null) {
            if (originalSchedule.equals(currentSchedule)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        // Must come before initView, which reads fromSaleService and saleServiceCondition and
        // renders the rows from currentSchedule.
        parseIntent();
        initView();
        setTitleRightText();
        hostActivity = this;
    }

    public final void parseIntent() {
        Intent intent = getIntent();
        // Without an intent there are no plan extras to edit, so the screen closes.
        if (intent == null) {
            finish();
            return;
        }

        fromSaleService = intent.getBooleanExtra("isFromSaleService", false);
        batchView = intent.getBooleanExtra("batchView", false);
        saleServiceCondition = intent.getStringExtra("saleServiceCondition");
        // Both copies come from the same extra, so the screen starts in the "unchanged" state.
        originalSchedule = getIntent().getStringExtra("plan_schedule");
        currentSchedule = getIntent().getStringExtra("plan_schedule");
        // Defaults to 0 when absent; it is used only for the single-plan request and its stat
        // event.
        planId = getIntent().getLongExtra("plan_id", 0);
        // The batch presenter is built only in batch mode, and updatePlan calls it only then.
        if (batchView) {
            batchPresenter = new FeedPlanUpdatePresenter(new ResponseCallback2<FeedPlansListResponse>() {
                @Override
                public void onReceivedData(FeedPlansListResponse response) {
                    hideWaitingDialog();
                    // A null or empty plan list counts as failure, and the screen stays open.
                    if (response == null || response.isEmptyList()) {
                        setToastMessage(R.string.update_setting_error);
                    } else {
                        Utils.statEvent2(hostActivity, "time_schedule_batch_edit_success");
                        setToastMessage(R.string.set_schedule_success);
                        // Full success: every checked plan in the shared list takes
                        // currentSchedule before the result is returned.
                        updatePlanTimeItemsStatus(true, null);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onReceivedDataFailed(long reqeustId, ResHeader resHeader) {
                    hideWaitingDialog();
                    // Status 1 is treated as partial success. Only checked plans not named in the
                    // failures take the new schedule, and the screen stays open so the user can
                    // retry.
                    if (resHeader != null && resHeader.getStatus() == 1) {
                        Utils.statEvent2(hostActivity, "time_schedule_edit_success");
                        updatePlanTimeItemsStatus(false, resHeader.getFailures());
                        setToastMessage("部分设置成功");
                    } else {
                        setToastMessage(R.string.update_setting_error);
                    }
                }
            });
        }
        // Built in both modes, but used only when batchView is false.
        updatePresenter = new FeedPlanUpdatePresenter(new NetCallBack<FeedPlanUpdateResponse>() {
            @Override
            public void onReceivedData(FeedPlanUpdateResponse response) {
                hideWaitingDialog();
                if (response.isEmptyList()) {
                    setToastMessage(R.string.update_setting_error);
                } else {
                    // The first entry's cycdetail goes back to the caller as plan_setting, falling
                    // back to the locally edited currentSchedule when the server returns it empty.
                    String schedule = response.data.get(0).cycdetail;
                    Intent intent = new Intent();
                    intent.putExtra("plan_setting", TextUtils.isEmpty(schedule) ? currentSchedule : schedule);
                    setResult(RESULT_OK, intent);

                    setToastMessage(R.string.set_schedule_success);
                    finish();
                }
            }

            @Override
            public void onReceivedDataFailed(long requestId) {
                hideWaitingDialog();
                setToastMessage(R.string.update_setting_error);
            }
        });
    }

    /**
     * 初始化View
     */
    public final void initView() {
        hideActionBar();
        day1Title = findViewById(R.id.day_1_title_text);
        day2Title = findViewById(R.id.day_2_title_text);
        day3Title = findViewById(R.id.day_3_title_text);
        day4Title = findViewById(R.id.day_4_title_text);
        day5Title = findViewById(R.id.day_5_title_text);
        day6Title = findViewById(R.id.day_6_title_text);
        day7Title = findViewById(R.id.day_7_title_text);
        dayTitleViews = new TextView[]{day1Title, day2Title, day3Title, day4Title, day5Title, day6Title, day7Title};
        day1Time = findViewById(R.id.day_1_time_text);
        day2Time = findViewById(R.id.day_2_time_text);
        day3Time = findViewById(R.id.day_3_time_text);
        day4Time = findViewById(R.id.day_4_time_text);
        day5Time = findViewById(R.id.day_5_time_text);
        day6Time = findViewById(R.id.day_6_time_text);
        day7Time = findViewById(R.id.day_7_time_text);
        dayTimeViews = new TextView[]{day1Time, day2Time, day3Time, day4Time, day5Time, day6Time, day7Time};
        day1Status = findViewById(R.id.day_1_status_text);
        day2Status = findViewById(R.id.day_2_status_text);
        day3Status = findViewById(R.id.day_3_status_text);
        day4Status = findViewById(R.id.day_4_status_text);
        day5Status = findViewById(R.id.day_5_status_text);
        day6Status = findViewById(R.id.day_6_status_text);
        day7Status = findViewById(R.id.day_7_status_text);
        dayStatusViews = new TextView[]{day1Status, day2Status, day3Status, day4Status, day5Status, day6Status, day7Status};
        // First render of the rows, from currentSchedule or from the all-day default that
        // buildScheduleList substitutes.
        setWeekDayText(dayTimeViews, dayStatusViews, buildScheduleList());
        salesServiceHint = findViewById(R.id.sales_service_hint);
        // The hint is shown only when the screen came from the sale service and a condition text
        // was passed; it is formatted into the resource string.
        if (fromSaleService && !TextUtils.isEmpty(saleServiceCondition)) {
            salesServiceHint.setText(getString(R.string.sales_schedule_hint_txt, saleServiceCondition));
            salesServiceHint.setVisibility(View.VISIBLE);
        } else {
            salesServiceHint.setVisibility(View.GONE);
        }
        allSelected = findViewById(R.id.all_selected);
        allSelected.setOnClickListener(this);
        // Initial state: nothing picked, batch mode off, and the modify button disabled until at
        // least one day is picked.
        allSelected.setTag(0);
        batchButton = findViewById(R.id.batch_btn);
        batchButton.setOnClickListener(this);
        batchButton.setTag(false);
        bottomLayout = findViewById(R.id.bottom_layout);
        modifySchedule = findViewById(R.id.modify_schedule);
        modifySchedule.setEnabled(false);
        modifySchedule.setOnClickListener(this);
        modifyDone = findViewById(R.id.modify_done);
        modifyDone.setOnClickListener(this);

        for (final TextView dayTitle : dayTitleViews) {
            dayTitle.setTag(false);
            dayTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside batch mode the click does not toggle the tag, so the count below
                    // stays at 0 and the all-selected state settles at 0.
                    boolean isBatch = (Boolean) batchButton.getTag();
                    boolean selectedYet = !((Boolean) v.getTag());
                    if (isBatch) {
                        updateDayBatchIcon(dayTitle, selectedYet);
                    }
                    // Maps the number of picked days to the all-selected state: 0 days gives 0,
                    // all 7 give 2, anything else gives 1 (for example, 3 of 7 gives 1).
                    int singleSelectedNum = 0;
                    for (TextView title : dayTitleViews) {
                        if ((Boolean) title.getTag()) {
                            singleSelectedNum++;
                        }
                    }
                    if (singleSelectedNum == 0) {
                        updateAllSelectedView(0);
                    } else if (singleSelectedNum == DAYS_PER_WEEK) {
                        updateAllSelectedView(2);
                    } else {
                        updateAllSelectedView(1);
                    }
                }
            });
        }
        // A one-element holder lets the anonymous listeners replace the array held in the final
        // variable.
        final int[][] selectedDay = new int[1][1];
        // 每天支持单独修改时间
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            final int finalI = i;
            dayStatusViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (schedulePresenter == null) {
                        schedulePresenter = new SchedulePopupWindow(hostActivity);
                    }

                    // A fresh array per click flags only this row, so the popup edits that single
                    // day; tapping the third row sends {0,0,1,0,0,0,0}.
                    selectedDay[0] = new int[DAYS_PER_WEEK];
                    selectedDay[0][finalI] = 1;
                    // The popup always receives the whole week's list, rebuilt from the latest
                    // currentSchedule.
                    schedulePresenter.showWithSchedules(buildScheduleList(), selectedDay[0], new SchedulePopupWindow.ScheduleSelectListener() {
                        @Override
                        public void onSchedulesSelected(List<ScheduleType> selectedList) {
                            currentSchedule = FeedPlanUpdateRequest.getScheduleTime(selectedList);
                            setWeekDayText(dayTimeViews, dayStatusViews, selectedList);
                        }
                    });
                }
            });
        }
    }

    /**
     * 设置当前页面标题右侧文案
     */
    public final void setTitleRightText() {
        // Adds a white "确定" label with 20dp side margins into the title bar's right container.
        TextView sureTxtView = new TextView(this);
        sureTxtView.setText("确定");
        sureTxtView.setTextColor(Color.WHITE);
        sureTxtView.setTextSize(15f);
        FrameLayout.LayoutParams fpr = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fpr.rightMargin = UIUtils.dp2px(this, 20f);
        fpr.leftMargin = UIUtils.dp2px(this, 20f);
        getRightLayout().addView(sureTxtView, fpr);
        // The listener sits on the whole right container, not just the label. It saves first and
        // then logs a stat event: the batch event carries no id, and the single-plan event carries
        // planId as a string.
        getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePlan();
                if (batchView) {
                    Utils.statEvent2(getApplicationContext(), "操作_物料_FEED_计划_批量_修改时段");
                } else {
                    Utils.statEvent2(getApplicationContext(), "操作_物料_FEED_计划_修改时段", Utils.getSingleStatEventMap("id", planId + ""));
                }
            }
        });
    }

    /**
     * 构造时间段
     */
    public final void setWeekDayText(TextView[] dayTimeViews, TextView[] dayStatusViews, List<ScheduleType> scheduleList) {
        // Converts the '0'-run entries into delivery runs, so each element below is a span of
        // hours in which the plan delivers.
        List<ScheduleType> list = getRunScheduleList(scheduleList);
        int[] weekDayNum = new int[DAYS_PER_WEEK];
        String[] scheduleTxt = new String[DAYS_PER_WEEK];
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            scheduleTxt[i] = "";
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                int startHour = (int) list.get(i).startHour;
                int endHour = (int) list.get(i).endHour;
                // Empty or reversed spans are skipped and do not count toward a day's number of
                // periods.
                if (endHour > startHour) {
                    int weekDay = list.get(i).weekDay - 1;
                    weekDayNum[weekDay]++;
                    // Text is appended only for in-range values; each day's text accumulates. For
                    // example, runs 0-6 and 12-24 on one day give "00:00-06:00; 12:00-24:00; " and
                    // the status "2个时间段".
                    if (weekDay >= 0 && weekDay < 7 && endHour >= 1 && endHour <= 24 && startHour >= 0 && startHour <= 23) {
                        String sptime = getHourString(startHour, endHour);
                        scheduleTxt[weekDay] += sptime;
                    }
                }
            }
            for (int i = 0; i < DAYS_PER_WEEK; i++) {
                if (weekDayNum[i] > 0) {
                    // Only a single run covering the whole day produces exactly this text, which
                    // is shown as all-day delivery.
                    if (scheduleTxt[i].equals("00:00-24:00; ")) {
                        //全天投放
                        dayStatusViews[i].setText("全天投放");
                    } else {
                        //不足全天
                        dayStatusViews[i].setText(weekDayNum[i] + "个时间段");
                    }
                    dayStatusViews[i].setTextColor(Color.parseColor("#326fff"));
                    dayTimeViews[i].setVisibility(View.VISIBLE);
                    dayTimeViews[i].setText(scheduleTxt[i]);
                } else {
                    //未投放
                    dayStatusViews[i].setText("未投放");
                    dayStatusViews[i].setTextColor(Color.parseColor("#333333"));
                    dayTimeViews[i].setText("");
                    dayTimeViews[i].setVisibility(View.GONE);
                }
            }
        } else {
            // The complement was empty, meaning every hour of every day is '0', so all rows show
            // no delivery.
            for (int i = 0; i < DAYS_PER_WEEK; i++) {
                dayStatusViews[i].setText("未投放");
                dayStatusViews[i].setTextColor(Color.parseColor("#333333"));
                dayTimeViews[i].setText("");
                dayTimeViews[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取投放时段列表，即传入时段在每天24小时中的补集
     */
    public final List<ScheduleType> getRunScheduleList(List<ScheduleType> scheduleList) {
        // Grid of days by hours; an entry with weekDay 1, startHour 6 and endHour 12 marks row 0,
        // hours 6 through 11. Entries whose end is not after their start mark nothing.
        int[][] timeZone = new int[DAYS_PER_WEEK][HOURS_PER_DAY];
        List<ScheduleType> runList = new ArrayList<ScheduleType>();
        if (scheduleList != null && scheduleList.size() > 0) {
            for (int i = 0; i < scheduleList.size(); i++) {
                int startHour = (int) scheduleList.get(i).startHour;
                int endHour = (int) scheduleList.get(i).endHour;
                if (endHour > startHour) {
                    int weekDay = scheduleList.get(i).weekDay - 1;
                    for (int k = startHour; k < endHour; k++) {
                        timeZone[weekDay][k] = SELECTED_VALUE;
                    }
                }
            }
        }

        // Scans each day for runs of unmarked hours. A day with no entries yields one run from 0
        // to 24, and a fully marked day yields none.
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            int start = 0;
            int end = 0;

            for (int j = 0; j < HOURS_PER_DAY; ++j) {
                start = j;
                for (int k = j; k <= HOURS_PER_DAY; ++k) {
                    // Matches only when the run starts on an unmarked hour, ending at the first
                    // marked hour k or at k == 24. The k >= 24 test short-circuits, so column 24
                    // is never read. Tracing a row marked at 6..11: j=0 ends at k=6, giving [0,6);
                    // hours 7..11 add nothing; j=12 ends at k=24, giving [12,24).
                    if ((k >= HOURS_PER_DAY || timeZone[i][start] != 0 || timeZone[i][k] != 0)
                            && ((timeZone[i][start] == 0 && k == HOURS_PER_DAY)
                            || (timeZone[i][start] == 0 && timeZone[i][k] == SELECTED_VALUE))) {
                        end = k;
                        ScheduleType temptime = new ScheduleType();
                        temptime.weekDay = i + 1;
                        temptime.startHour = start;
                        temptime.endHour = end;
                        runList.add(temptime);
                        // Jumps past the run; the outer ++j then steps past the marked hour that
                        // ended it, or out of the day when end is 24.
                        j = end;
                        break;
                    }
                }
            }
        }
        return runList;
    }

    public final String getHourString(int start, int end) {
        // Pads each hour below 10 with a leading zero and ends with "; " as a separator; (6,12)
        // gives "06:00-12:00; " and (0,24) gives "00:00-24:00; ".
        String res = "";
        if (start < 10 && end < 10) {
            res += "0" + start + ":00" + "-" + "0" + end + ":00" + "; ";
        } else if (start < 10) {
            res += "0" + start + ":00" + "-" + end + ":00" + "; ";
        } else if (end < 10) {
            res += start + ":00" + "-" + "0" + end + ":00" + "; ";
        } else {
            res += start + ":00" + "-" + end + ":00" + "; ";
        }
        return res;
    }

    /**
     * 解析数据
     * 格式如下
     * 111111000000111111111111,111111000000111111111111,111111000000111111111111,111111000000111111111111,111111000000111111111111,111111000000111111111111,111111000000111111111111
     */
    public final void parseDaySchedule(String times, List<ScheduleType> scheduleList, int weekDay) {
        // Only runs of '0' produce entries, each with an exclusive endHour; '1' characters produce
        // nothing.
        char[] timedetail = times.toCharArray();
        int n = timedetail.length;
        int start = 0;
        int end = n;
        for (int i = 0; i < n; ++i) {
            start = i;
            if ('0' != timedetail[i]) {
                continue;
            }

            for (int j = i; j < n; ++j) {
                end = j;
                // A run closes at the first '1'; in "111111000000111111111111" the run starting at
                // 6 closes at j=12, giving [6,12).
                if ('1' == timedetail[j]) {
                    ScheduleType temptime = new ScheduleType();
                    temptime.weekDay = weekDay;
                    temptime.startHour = start;
                    temptime.endHour = end;
                    scheduleList.add(temptime);
                    // Resumes after the '1'; the outer ++i moves on to the next character.
                    i = j;
                    break;
                } else if ('0' == timedetail[j] && j == n - 1) {
                /* catch the end 0 */
                    ScheduleType temptime = new ScheduleType();
                    temptime.weekDay = weekDay;
                    temptime.startHour = start;
                    // A run that reaches the last character ends at n, so a trailing '0' at index
                    // 23 gives [23,24).
                    temptime.endHour = end + 1;
                    scheduleList.add(temptime);
                    break;
                }
            }
        }
    }

    /**
     * 将当前时段字符串按天解析为时段列表，字符串无效时使用全部为1的默认值
     */
    public final List<ScheduleType> buildScheduleList() {
        if (TextUtils.isEmpty(currentSchedule) || !currentSchedule.contains(",")) {
            // The default is written back into currentSchedule, so later popups start from it and
            // a save sends it. A value without a comma, even a single day's string, is treated as
            // invalid.
            currentSchedule = "111111111111111111111111,111111111111111111111111,111111111111111111111111," +
                    "111111111111111111111111,111111111111111111111111,111111111111111111111111," +
                    "111111111111111111111111";
        }
        // Segment i becomes weekDay i + 1, and segments past the seventh are ignored. A day with
        // no segment gets no entries, which getRunScheduleList then shows as all-day delivery.
        String[] scheduleArray = currentSchedule.split(",");
        List<ScheduleType> scheduleList = new ArrayList<ScheduleType>();
        for (int i = 0; i < scheduleArray.length; i++) {
            switch (i) {
                case 0:
                    parseDaySchedule(scheduleArray[i], scheduleList, 1);
                    break;
                case 1:
                    parseDaySchedule(scheduleArray[i], scheduleList, 2);
                    break;
                case 2:
                    parseDaySchedule(scheduleArray[i], scheduleList, 3);
                    break;
                case 3:
                    parseDaySchedule(scheduleArray[i], scheduleList, 4);
                    break;
                case 4:
                    parseDaySchedule(scheduleArray[i], scheduleList, 5);
                    break;
                case 5:
                    parseDaySchedule(scheduleArray[i], scheduleList, 6);
                    break;
                case 6:
                    parseDaySchedule(scheduleArray[i], scheduleList, 7);
                    break;
                default:
                    break;
            }
        }
        return scheduleList;
    }

    /**
     * 更新全选状态
     */
    public final void updateAllSelectedView(int state) {
        int oldState = (int) allSelected.getTag();
        // Re-entering the same state does nothing, so the day icons are not re-applied.
        if (oldState == state) {
            return;
        }
        allSelected.setTag(state);
        // State 0 disables modifying and shows every title with an unselected icon. State 1 leaves
        // the titles alone, because it comes from individual toggles. State 2 marks every title as
        // picked.
        if (state == 0) {
            modifySchedule.setEnabled(false);
            allSelected.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_multi_unselected, 0, 0, 0);
            updateDayBatchIcons(true, false);
        } else if (state == 1) {
            modifySchedule.setEnabled(true);
            allSelected.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_multi_sub_selected, 0, 0, 0);
        } else if (state == 2) {
            modifySchedule.setEnabled(true);
            allSelected.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_multi_all_selected, 0, 0, 0);
            updateDayBatchIcons(true, true);
        }
    }

    /**
     * 修改按钮的入口
     */
    public final void setBatchStatus(boolean editing) {
        // The day icons are updated last, so leaving batch mode strips the icons that
        // updateAllSelectedView(0) may have just applied.
        updateBatchBtnView(editing);
        updateAllSelectedView(0);
        updateDayBatchIcons(editing, false);
    }

    public final void updateBatchBtnView(boolean editing) {
        boolean old = (boolean) batchButton.getTag();
        // An unchanged mode leaves the button as is. The bottom bar holding the modify and done
        // buttons is visible only while editing.
        if (old == editing) {
            return;
        }

        batchButton.setTag(editing);
        batchButton.setCompoundDrawablesWithIntrinsicBounds(editing ? R.drawable.icon_menu_check_true : R.drawable.icon_menu_check_false, 0, 0, 0);
        batchButton.setTextColor(Color.parseColor(editing ? "#326fff" : "#333333"));
        bottomLayout.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新多选按钮样式
     */
    public final void updateDayBatchIcon(TextView title, boolean selected) {
        // The tag and the icon change together; the tag is what the modify button and the
        // selection count read.
        if (selected) {
            title.setTag(true);
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_multi_selected, 0, 0, 0);
        } else {
            title.setTag(false);
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_multi_unselected, 0, 0, 0);
        }
    }

    /**
     * 更新多个标题的点击状态
     */
    public final void updateDayBatchIcons(boolean batch, boolean selected) {
        for (TextView title : dayTitleViews) {
            // Outside batch mode the icons are removed and the tags cleared, so no day counts as
            // picked.
            if (batch) {
                updateDayBatchIcon(title, selected);
            } else {
                title.setTag(false);
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    public final void updatePlan() {
        // The waiting dialog is shown before either request; each presenter callback path hides
        // it.
        loadingProgress(hostActivity);
        if (batchView) {
            FeedPlanTimeScheduleBatchUpdateRequest request = new FeedPlanTimeScheduleBatchUpdateRequest();
            List<FeedPlanTimeScheduleBatchUpdateRequest.FeedStartPauseData> list = new ArrayList<>();
            // Every checked plan gets the same currentSchedule. The order of this loop defines the
            // positions that updatePlanTimeItemsStatus matches failures against.
            for (FeedPlanInfoV3 temp : FeedBaseTabFragment.planInfoList) {
                if (temp.checked) {
                    FeedPlanTimeScheduleBatchUpdateRequest.FeedStartPauseData item = new FeedPlanTimeScheduleBatchUpdateRequest.FeedStartPauseData();
                    item.planid = temp.planid;
                    item.cycdetail = currentSchedule;
                    list.add(item);
                }
            }
            request.planModels = list;
            batchPresenter.batchTimeSchedule(request);
        } else {
            updatePresenter.updatePlan(FeedPlanUpdateRequest.createPlanTimeRequest(planId, currentSchedule));
        }
    }

    /**
     * 更新已选plan的时段
     */
    public final void updatePlanTimeItemsStatus(boolean result, List<Failure> errors) {
        // With no shared plan list there is nothing to update.
        if (EmptyUtils.isEmpty(FeedBaseTabFragment.planInfoList)) {
            return;
        }
        // Starts at -1 so the first checked plan gets position 0, matching its index in the batch
        // request.
        int checkedPosition = -1;
        for (int position = 0; position < FeedBaseTabFragment.planInfoList.size(); position++) {
            FeedPlanInfoV3 plan = FeedBaseTabFragment.planInfoList.get(position);
            if (!plan.checked) {
                continue;
            }
            checkedPosition++;
            // On full success every checked plan takes the schedule. On partial success, with
            // checked plans A, B and C and one failure at position "1", only A and C take it. If
            // errors is null, no plan changes.
            if (result) {
                plan.cycdetail = currentSchedule;
            } else if(errors != null) {
                boolean found = false;
                for (Failure data : errors) {
                    // A failure matches by the plan's order among the checked plans, the order
                    // of the request, compared as text ignoring case.
                    if (String.valueOf(checkedPosition).equalsIgnoreCase(data.getPosition())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    plan.cycdetail = currentSchedule;
                }
            }
        }
    }

    public final void confirmExit() {
        // The first action leaves without saving. The second saves through updatePlan, whose
        // success callback finishes the screen; on failure the screen stays open.
        UmbrellaDialogManager.showAutoDismissDialog(this, "请确认", "是否要保存已更改的投放时间？", "不保存退出", "保存退出"
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updatePlan();
                    }
                });
    }
}
