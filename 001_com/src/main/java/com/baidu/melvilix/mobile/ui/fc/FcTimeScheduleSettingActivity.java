/*
 * Lets the user edit a weekly schedule of 7 days by 24 hours and then saves it in one of four
 * ways: for one plan, for a batch of checked plans, for a project, or by handing it straight back
 * to a smart-build caller. The schedule arrives as intent extras and is held in mScheduleList.
 * Each day's row shows the hour runs that no schedule entry covers; getRunScheduleList and
 * setWeekDayText rebuild these rows whenever a popup returns a new list. Batch mode is toggled by
 * the batch button and lets several day titles be checked, so the popup opens with all of them
 * marked; view tags hold the checked and mode state. The confirm button calls updatePlan, and its
 * result comes back through presenter callbacks that put the saved schedule in the result intent
 * under "plan_setting" and close the page. In batch use, those callbacks also update the shared
 * FcBaseTabFragment.planList.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.melvilix.bean.FcPlanListResponse;
import com.baidu.melvilix.bean.FcPlanUpdateBatchRequest;
import com.baidu.melvilix.bean.FcProjectUpdateResponse;
import com.baidu.melvilix.bean.FcProjectUpdateScheduleRequest;
import com.baidu.melvilix.bean.FcUpdatePlanRequest;
import com.baidu.fengchaolib.R;
import com.google.gson.reflect.TypeToken;

import app.callback.ScheduleView;
import app.batchedit.SchedulePopupWindow;
import app.presenter2.QinggeProjectPresenter;
import app.presenter3.CampaignPlanPresenter;
import app.util2.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the plan presenter listener, so the CampaignPlanPresenter built in parseIntent
 * reports plan update results back to onUpdateSuccess and onUpdateError here.
 */
public class FcTimeScheduleSettingActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener, ScheduleView,
        IFcProduct, CampaignPlanPresenter.CampaignPlanListener {
    /**
     * Intent extra key read into fromSource; when its value equals SOURCE_FX_SXT_BUILD the page
     * returns the schedule to its caller without any network request.
     */
    public static final String SOURCE_FLAG = "source_from";
    public static final int SOURCE_FX_SXT_BUILD = 10;
    /**
     * Columns of the hour grid in getRunScheduleList; an entry's endHour is exclusive, so 24 is
     * the highest valid end.
     */
    private static final int DAILY_HOURS = 24;
    /**
     * Header status in onUpdateError meaning some plans in the request saved and others failed.
     */
    private static final int PART_SUCCESS = 1;
    /**
     * Rows of the hour grid; a weekDay of 1 to 7 maps to row weekDay - 1.
     */
    private static final int WEEK_ROW = 7;
    private TextView day1TitleText, day2TitleText, day3TitleText, day4TitleText, day5TitleText, day6TitleText, day7TitleText;
    /**
     * Day titles in order, day 1 at index 0; each tag holds a Boolean that is true when the day is
     * checked in batch mode.
     */
    private TextView[] dayTitleTextViews;
    private TextView day1TimeText, day2TimeText, day3TimeText, day4TimeText, day5TimeText, day6TimeText, day7TimeText;
    /**
     * Per-day rows listing the hour runs as text, hidden when a day has none.
     */
    private TextView[] dayTimeTextViews;
    private TextView day1StatusText, day2StatusText, day3StatusText, day4StatusText, day5StatusText, day6StatusText, day7StatusText;
    /**
     * Per-day summary rows; tapping one opens the popup for that single day.
     */
    private TextView[] dayStatusTextViews;
    /**
     * Entry flags from parseIntent: isFromProject picks the project request in updatePlan, and
     * isFromBatchView picks the multi-plan request and the semi-managed hint.
     */
    private boolean isFromSaleService = false;
    private boolean isFromBatchView = false;
    private boolean isFromProject = false;
    private TextView saleHint;
    private TextView sxtHintTv;
    private View sxtHintView;
    /**
     * Set to this in onCreate after initView; the listeners built in initView read it only when
     * clicked, so it is set by then.
     */
    private Activity activity;
    private long projectId;
    private long campaignId;
    /**
     * Shown inside the sale hint only when the page is opened from the sale service and the text
     * is not empty.
     */
    private String saleCondition;

    /**
     * Schedule being edited; each popup result replaces it whole, and updatePlan sends it.
     */
    private List<ScheduleType> mScheduleList;
    /**
     * Created on first use by either click path and reused afterward.
     */
    private SchedulePopupWindow popupWindow;
    private TextView allSelected;   //全部划选：0 没有划选，1 部分划选，2 全部划选
    /**
     * Tag holds a Boolean, true while batch mode is on; the day-title handler reads it to decide
     * whether a tap checks the day.
     */
    private TextView batchBtn;
    private LinearLayout bottomLayout;
    private TextView modifyScheduleBtn;
    private TextView modifyDoneBtn;

    private CampaignPlanPresenter batchPresenter;
    /**
     * Schedule as received; it is never reassigned, so checkScheduleListEqual can compare it with
     * mScheduleList to detect unsaved edits.
     */
    private List<ScheduleType> defaultScheduleList;

    /**
     * Created only by initPresenter when isFromProject is set; updatePlan uses it only on that
     * path.
     */
    private QinggeProjectPresenter updateProjectPresenter;

    /**
     * 用来区分从哪里进入的页面
     */
    private int fromSource;

    /**
     * 页面布局
     */
    @Override
    public int getContentResId() {
        return R.layout.time_schedule_activity_layout;
    }

    @Override
    public String getTitleString() {
        return "设置投放时段";
    }

    /**
     * 检查当前设置和初始设置是否相同
     *
     * @return 设置相同返回true，设置不同返回false
     */
    private Boolean checkScheduleListEqual() {
        // 二者中有一份为空时视为相同
        if (defaultScheduleList != null && mScheduleList != null) {
            // 判断二者是否相等，判断方法：互相contain
            if (defaultScheduleList.containsAll(mScheduleList) && mScheduleList.containsAll(defaultScheduleList)) {
                // Mutual containsAll relies on ScheduleType equality and ignores order and
                // repeats, so a reordered list with the same entries counts as unchanged.
                return true;
            } else {
                return false;
            }

        }
        return true;
    }

    /**
     * 拼接刻度为字符串
     */
    private String getHourString(int startHour, int endHour) {
        // Both bounds are padded to two digits and the pair ends with "; " so runs can be joined;
        // e.g. (9, 12) gives "09:00-12:00; " and (0, 24) gives "00:00-24:00; ", the full-day
        // string that setWeekDayText matches.
        String str = "";
        if (startHour < 10 && endHour < 10){
            str = "0"+startHour+":00-0"+endHour+":00"+"; ";
        } else if (startHour < 10 && endHour >= 10){
            str = "0"+startHour+":00-"+endHour+":00"+"; ";
        } else if (startHour >= 10 && endHour < 10){
            str = startHour+":00-0"+endHour+":00"+"; ";
        } else if (startHour >= 10 && endHour >= 10){
            str = startHour+":00-"+endHour+":00"+"; ";
        }
        return str;
    }

    /**
     * 返回每天不在给定时段内的连续时段
     */
    private List<ScheduleType> getRunScheduleList(List<ScheduleType> scheduleTypeList){
        // 预处理成7*24的数组
        int[][] scheduleArray = new int[WEEK_ROW][DAILY_HOURS];
        // 结果列表
        List<ScheduleType> resultList = new ArrayList<>();

        // 把时段全部填充到数组中，方便处理
        if (scheduleTypeList != null && scheduleTypeList.size() > 0){
            // Marks with 1 each hour an entry covers; an entry on weekDay 1 with startHour 2 and
            // endHour 4 sets row 0, columns 2 and 3.
            for (int modelIndex = 0; modelIndex < scheduleTypeList.size(); modelIndex++){
                int startHour = (int)scheduleTypeList.get(modelIndex).startHour;
                int endHour = (int)scheduleTypeList.get(modelIndex).endHour;
                // Empty or reversed ranges mark nothing.
                if (endHour <= startHour){
                    continue;
                }
                // weekDay must be 1 to 7 and the hours within 0 to 24, or the array index throws.
                int weekDay = scheduleTypeList.get(modelIndex).weekDay -1;
                while (startHour < endHour){
                    scheduleArray[weekDay][startHour] = 1;
                    startHour++;
                }
            }
        }

        // 找出每天数组中为0的连续时段
        int weekIndex, startCurIndex, endCurIndex;
        for (weekIndex = 0; weekIndex < WEEK_ROW; weekIndex++){
            startCurIndex = 0;
            // For each start hour, the inner loop looks for the first end that is 24 or a marked
            // hour; only an unmarked start emits the run [start, end) and jumps start to end.
            // Tracing a day marked at 2 and 3: start 0 stops at end 2 and emits 0-2, starts 2 and
            // 3 are marked and emit nothing, and start 4 reaches end 24 and emits 4-24.
            while (startCurIndex < DAILY_HOURS){
                for (endCurIndex = startCurIndex; endCurIndex <= DAILY_HOURS; endCurIndex++){
                    // 连续时段在当天结尾或下一个已填充的小时处结束
                    if (scheduleArray[weekIndex][startCurIndex] == 0
                            && (endCurIndex == DAILY_HOURS || scheduleArray[weekIndex][endCurIndex] == 1)){
                        ScheduleType locationType = new ScheduleType();
                        locationType.weekDay = weekIndex + 1;
                        locationType.startHour = startCurIndex;
                        locationType.endHour = endCurIndex;
                        resultList.add(locationType);
                        // After the jump, start is either 24, which ends the inner loop before
                        // column 24 is read, or a marked hour, so later ends in this pass fail the
                        // first test.
                        startCurIndex = endCurIndex;
                    }
                }
                // Steps past the marked hour or past 24; an unmarked start always emits a run,
                // because end 24 always qualifies.
                startCurIndex++;
            }
        }
        // Runs come out grouped by day in hour order. A fully marked day adds none, and a null or
        // empty input yields seven 0-24 runs.
        return resultList;
    }

    /**
     * 初始化项目时段更新的presenter
     */
    private void initPresenter() {
        // Plan saves report through the CampaignPlanPresenter listener methods instead, so only
        // the project path needs this callback.
        if(!isFromProject){
            return;
        }
        updateProjectPresenter = new QinggeProjectPresenter(new NetCallBack<FcProjectUpdateResponse>() {
            @Override
            public void onReceivedData(FcProjectUpdateResponse ret) {
                hideWaitingDialog();
                // The saved schedule is read from the projectSchedule field of the first returned
                // item and returned under the same "plan_setting" key the plan paths use. An empty
                // response only hides the dialog and leaves the page open with no message.
                if(ret != null && !ret.isEmptyList() && ret.getFirst() != null){
                    Intent it = new Intent();
                    List<ScheduleType> sch = GsonUtils
                            .getTypedValue(ret.getFirst(), "projectSchedule", new TypeToken<List<ScheduleType>>(){});
                    it.putExtra("plan_setting", (Serializable) sch);
                    setResult(RESULT_OK, it);
                    setToastMessage(R.string.set_schedule_success);
                    FcTimeScheduleSettingActivity.this.finish();
                }
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                // On failure the page stays open with the edits intact, so the user can confirm
                // again.
                hideWaitingDialog();
            }
        });
    }

    private void initView() {
        hideActionBar();

        sxtHintView = findViewById(R.id.sxt_hint);
        sxtHintTv = (TextView) findViewById(R.id.sxt_hint_tv);

        day1TitleText = (TextView) findViewById(R.id.day_1_title_text);
        day2TitleText = (TextView) findViewById(R.id.day_2_title_text);
        day3TitleText = (TextView) findViewById(R.id.day_3_title_text);
        day4TitleText = (TextView) findViewById(R.id.day_4_title_text);
        day5TitleText = (TextView) findViewById(R.id.day_5_title_text);
        day6TitleText = (TextView) findViewById(R.id.day_6_title_text);
        day7TitleText = (TextView) findViewById(R.id.day_7_title_text);
        dayTitleTextViews = new TextView[]{day1TitleText, day2TitleText, day3TitleText, day4TitleText,
                day5TitleText, day6TitleText, day7TitleText};

        day1TimeText = (TextView) findViewById(R.id.day_1_time_text);
        day2TimeText = (TextView) findViewById(R.id.day_2_time_text);
        day3TimeText = (TextView) findViewById(R.id.day_3_time_text);
        day4TimeText = (TextView) findViewById(R.id.day_4_time_text);
        day5TimeText = (TextView) findViewById(R.id.day_5_time_text);
        day6TimeText = (TextView) findViewById(R.id.day_6_time_text);
        day7TimeText = (TextView) findViewById(R.id.day_7_time_text);
        dayTimeTextViews = new TextView[]{day1TimeText, day2TimeText, day3TimeText, day4TimeText,
                day5TimeText, day6TimeText, day7TimeText};

        day1StatusText = (TextView) findViewById(R.id.day_1_status_text);
        day2StatusText = (TextView) findViewById(R.id.day_2_status_text);
        day3StatusText = (TextView) findViewById(R.id.day_3_status_text);
        day4StatusText = (TextView) findViewById(R.id.day_4_status_text);
        day5StatusText = (TextView) findViewById(R.id.day_5_status_text);
        day6StatusText = (TextView) findViewById(R.id.day_6_status_text);
        day7StatusText = (TextView) findViewById(R.id.day_7_status_text);
        dayStatusTextViews = new TextView[]{day1StatusText, day2StatusText, day3StatusText, day4StatusText,
                day5StatusText, day6StatusText, day7StatusText};
        // Reads mScheduleList, so parseIntent has to run before initView.
        setWeekDayText(dayTimeTextViews, dayStatusTextViews, mScheduleList);

        saleHint = (TextView) findViewById(R.id.sales_service_hint);
        if (isFromSaleService && !TextUtils.isEmpty(saleCondition)) {
            saleHint.setText(getString(R.string.sales_schedule_hint_txt, saleCondition));
            saleHint.setVisibility(View.VISIBLE);
        } else {
            saleHint.setVisibility(View.GONE);
        }

        // Counts the checked semi-managed plans in the shared list; updatePlan skips exactly these
        // plans, so the hint tells the user how many will keep their schedule.
        if (isFromBatchView && EmptyUtils.notEmpty(FcBaseTabFragment.planList)) {
            int semiCount = 0;
            for (FcPlanInfo plan : FcBaseTabFragment.planList) {
                if (plan.checked && plan.semiManaged == 1) {
                    semiCount++;
                }
            }

            if (semiCount > 0) {
                String message = "含有" + semiCount
                        + "个省心投计划不支持修改推广时段";
                sxtHintTv.setText(message);
                sxtHintView.setVisibility(View.VISIBLE);
            } else {
                sxtHintView.setVisibility(View.GONE);
            }
        }

        allSelected = (TextView) findViewById(R.id.all_selected);
        allSelected.setOnClickListener(this);
        // Tags start in their cleared states because the click handlers unbox them to int and
        // boolean, and a null tag would throw there.
        allSelected.setTag(0);

        batchBtn = (TextView) findViewById(R.id.batch_btn);
        batchBtn.setOnClickListener(this);
        batchBtn.setTag(false);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        modifyScheduleBtn = (TextView) findViewById(R.id.modify_schedule);
        // Stays disabled until updateAllSelectedView sees at least one checked day.
        modifyScheduleBtn.setEnabled(false);
        modifyScheduleBtn.setOnClickListener(this);
        modifyDoneBtn = (TextView) findViewById(R.id.modify_done);
        modifyDoneBtn.setOnClickListener(this);

        for (final TextView titleView : dayTitleTextViews){
            titleView.setTag(false);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap checks or unchecks a day only in batch mode; outside it the tag stays
                    // false and the count below stays 0.
                    boolean isNeedBatch = (boolean)batchBtn.getTag();
                    boolean isSelected = !(boolean)v.getTag();
                    if (isNeedBatch){
                        updateDayBatchIcon(titleView, isSelected);
                    }
                    // 统计当前选中日期状态，更新sub/all
                    int selectCt = 0;
                    // Recounts all seven tags after each tap, so the all-selected control shows 0
                    // for none, 1 for some and 2 for all; e.g. three checked days give 1.
                    for (TextView tv : dayTitleTextViews){
                        boolean isDaySelected = (boolean)tv.getTag();
                        if (isDaySelected){
                            selectCt++;
                        }
                    }
                    if (selectCt == 0){
                        updateAllSelectedView(0);
                    } else if (selectCt == 7) {
                        updateAllSelectedView(2);
                    } else {
                        updateAllSelectedView(1);
                    }
                }
            });
        }
        // One-slot holder that lets the anonymous listeners store a new mask; each tap builds a
        // fresh 7-slot mask with only its own day set, e.g. the third row gives {0,0,1,0,0,0,0}.
        final int[][] selectArray = new int[1][1];
        for (int i = 0; i < 7; i++){
            final int index = i;
            dayStatusTextViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(popupWindow == null){
                        popupWindow = new SchedulePopupWindow(activity);
                    }
                    selectArray[0] = new int[7];
                    selectArray[0][index] = 1;
                    // The popup receives the whole schedule plus the day mask; its result replaces
                    // mScheduleList and redraws all seven rows.
                    popupWindow.showWithSchedules(mScheduleList, selectArray[0], new SchedulePopupWindow.ScheduleSelectListener() {
                        @Override
                        public void onSchedulesSelected(List<ScheduleType> scheduleTypeList) {
                            mScheduleList = scheduleTypeList;
                            setWeekDayText(dayTimeTextViews, dayStatusTextViews, mScheduleList);
                        }
                    });
                }
            });
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        fromSource = intent.getIntExtra(SOURCE_FLAG, 0);
        isFromSaleService = intent.getBooleanExtra("isFromSaleService", false);
        isFromBatchView = intent.getBooleanExtra("batchView", false);
        isFromProject = intent.getBooleanExtra("projectView", false);
        saleCondition = intent.getStringExtra("saleServiceCondition");
        // Both fields read the same extra; popup results later replace mScheduleList while this
        // baseline stays.
        defaultScheduleList = (List<ScheduleType>) getIntent().getSerializableExtra("plan_schedule");
        mScheduleList = (List<ScheduleType>) getIntent().getSerializableExtra("plan_schedule");
        // Both ids default to 0 when the extra is absent, and that 0 is what the single-plan or
        // project request then sends.
        campaignId = getIntent().getLongExtra("plan_id", 0);
        projectId = getIntent().getLongExtra("project_id", 0);

        batchPresenter = new CampaignPlanPresenter(this);
    }

    /**
     * Each update method acts only on a change from its current tag state.
     */
    private void setBatchStatus(boolean isBatch) {
        updateBatchBtnView(isBatch);
        updateAllSelectedView(0);
        // Icons are set last because updateAllSelectedView(0) can redraw unchecked icons on every
        // day; this call then removes them again when batch mode turns off.
        updateDayBatchIcons(isBatch, false);
    }

    private void setTitleRightIcon() {
        ImageView rightBackImageView = new ImageView(this);
        rightBackImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.edit_plan));

        FrameLayout.LayoutParams rightLayoutParam = new FrameLayout.LayoutParams(UIUtils.dp2px(this,18.0F), UIUtils.dp2px(this,18.0F));
        rightLayoutParam.rightMargin = UIUtils.dp2px(this,20.0F);
        rightLayoutParam.leftMargin = UIUtils.dp2px(this,20.0F);
        getRightLayout().addView(rightBackImageView, rightLayoutParam);
        getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
    }

    private void setTitleRightText() {
        TextView rightText = new TextView(this);
        rightText.setText("确定");
        rightText.setTextColor(Color.WHITE);
        rightText.setTextSize(15);
        FrameLayout.LayoutParams rightLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLayoutParam.rightMargin = UIUtils.dp2px(this,20.0F);
        rightLayoutParam.leftMargin = UIUtils.dp2px(this,20.0F);
        getRightLayout().addView(rightText, rightLayoutParam);
        getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //埋点——跳转形式
                if(fromSource == SOURCE_FX_SXT_BUILD){
                    Intent intent = getIntent();
                    String fromType = intent.getStringExtra("key_sxt_build_from");
                    if(TextUtils.isEmpty(fromType)){
                        // The statistics event gets "0" when the caller set no key_sxt_build_from
                        // extra.
                        fromType = "0";
                    }
                    Utils.statEvent2(FcTimeScheduleSettingActivity.this, "智能搭建-投放时段-点击确定", Utils.getSingleStatEventMap("fromType", fromType));
                }
                // The statistics events below are recorded as soon as the save starts, whether or
                // not it later succeeds.
                updatePlan();
                if (isFromBatchView) {
                    Utils.statEvent2(getApplicationContext(), "操作_物料_FC_计划_批量_修改时段");
                } else {
                    Utils.statEvent2(getApplicationContext(), "操作_物料_FC_计划_修改时段", Utils.getSingleStatEventMap("id", String.valueOf(campaignId)));
                }
            }
        });
    }

    private void setWeekDayText(TextView[] timeViews, TextView[] statusViews, List<ScheduleType> scheduleTypeList) {
        // 计算每天的连续时段
        List<ScheduleType> locationList = getRunScheduleList(scheduleTypeList);
        // 保留每天的推广时段数，字符串显示拼接
        int[] dayCtList = new int[7];
        String[] dayHourStr = new String[7];
        for (int i = 0; i < 7; i++){
            dayHourStr[i] = "";
        }
        if (locationList != null && locationList.size() > 0){
            for (int locationIndex = 0; locationIndex < locationList.size(); locationIndex++){
                int startHour = (int) locationList.get(locationIndex).startHour;
                int endHour = (int)locationList.get(locationIndex).endHour;
                if (endHour <= startHour){
                    continue;
                }
                int dayValue = locationList.get(locationIndex).weekDay - 1;
                // Counts every run with a positive length, so the status shows the number of runs
                // for that day.
                dayCtList[dayValue]++;
                // 拼接当天的时段字符串
                if(dayValue >= 0 && dayValue < 7 && endHour >= 1 && endHour <= 24 && startHour >= 0 && startHour <= 23) {
                    String tmp = getHourString(startHour, endHour);
                    dayHourStr[dayValue] += tmp;
                }
            }

            for(int i = 0; i < 7; i++){
                if(dayCtList[i] > 0){
                    // Only a single run covering the whole day produces exactly this string; runs
                    // 0-2 and 4-24 instead give "00:00-02:00; 04:00-24:00; " and the status
                    // "2个时间段".
                    if(dayHourStr[i].equals("00:00-24:00; ")){
                        statusViews[i].setText("全天投放");
                        statusViews[i].setTextColor(Color.parseColor("#326fff"));
                    } else {
                        int ct = dayCtList[i];
                        statusViews[i].setText(ct + "个时间段");
                        statusViews[i].setTextColor(Color.parseColor("#326fff"));
                    }
                    timeViews[i].setVisibility(View.VISIBLE);
                    timeViews[i].setText(dayHourStr[i]);
                } else {
                    statusViews[i].setText("未投放");
                    statusViews[i].setTextColor(Color.parseColor("#333333"));
                    timeViews[i].setVisibility(View.GONE);
                    timeViews[i].setText("");
                }
            }
        } else {    // 时刻表列表为空的时候
            for (int i = 0; i < 7; i++){
                statusViews[i].setText("未投放");
                statusViews[i].setTextColor(Color.parseColor("#333333"));
                timeViews[i].setVisibility(View.GONE);
                timeViews[i].setText("");
            }
        }
    }

    private void updateAllSelectedView(int selectStatus) {
        int currentStatus = (Integer)allSelected.getTag();
        // Acts only on a change of status, so repeating the current status leaves the day icons
        // alone.
        if (currentStatus != selectStatus){
            allSelected.setTag(selectStatus);
            if (selectStatus == 0){
                modifyScheduleBtn.setEnabled(false);
                allSelected.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_multi_unselected, 0, 0, 0);
                // Status 0 unchecks every day, status 1 leaves the days as they are, and status 2
                // checks all of them.
                updateDayBatchIcons(true, false);
            } else if (selectStatus == 1){
                modifyScheduleBtn.setEnabled(true);
                allSelected.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_multi_sub_selected, 0, 0, 0);
            } else if (selectStatus == 2){
                modifyScheduleBtn.setEnabled(true);
                allSelected.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_multi_all_selected, 0, 0, 0);
                updateDayBatchIcons(true, true);
            }
        }
    }

    private void updateBatchBtnView(boolean isNeedBatch) {
        boolean currentState = (boolean)batchBtn.getTag();
        if (currentState != isNeedBatch) {
            batchBtn.setTag(isNeedBatch);
            if (isNeedBatch) {
                batchBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_menu_check_true, 0, 0, 0);
                batchBtn.setTextColor(Color.parseColor("#326fff"));
                // The bottom bar holds the modify and done buttons, so it is visible only in batch
                // mode.
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                batchBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_menu_check_false, 0, 0, 0);
                batchBtn.setTextColor(Color.parseColor("#333333"));
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updateDayBatchIcon(TextView textView, boolean isShowChecked) {
        if (isShowChecked) {
            // The tag and the icon are always set together, so the tag can be trusted as the
            // checked state.
            textView.setTag(true);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_multi_selected, 0, 0, 0);
        } else {
            textView.setTag(false);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_multi_unselected, 0, 0, 0);
        }
    }

    private void updateDayBatchIcons(boolean isValidate, boolean isShowChecked) {
        for (TextView textView : dayTitleTextViews) {
            if (isValidate){
                updateDayBatchIcon(textView, isShowChecked);
            } else {
                // Clearing the tags as well means that leaving batch mode forgets which days were
                // checked.
                textView.setTag(false);
                textView.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
            }
        }
    }

    private void updatePlan() {
        // The smart-build caller gets the edited list back directly and nothing is saved here.
        if(fromSource == SOURCE_FX_SXT_BUILD){
            Intent intent = new Intent();
            intent.putExtra("plan_setting", (Serializable)mScheduleList);
            setResult(RESULT_OK, intent);
            finish();
        }else {
            // Every result callback hides this loading dialog, on success and on failure.
            loadingProgress(activity);
            if(isFromProject){
                FcProjectUpdateScheduleRequest req = new FcProjectUpdateScheduleRequest();
                FcProjectUpdateScheduleRequest.ProjectTypes project = new FcProjectUpdateScheduleRequest.ProjectTypes();
                project.projectId = projectId;
                project.projectSchedule = mScheduleList;
                req.projectTypes = new ArrayList<>();
                req.projectTypes.add(project);
                // The result arrives in the NetCallBack built by initPresenter.
                updateProjectPresenter.updateSchedule(req);
            } else {
                if (isFromSaleService) {
                    StatWrapper.onEvent(getApplicationContext(), getString(R.string.sale_event_precision_schedule_success));
                }
                // parseIntent normally creates this presenter; the cast requires activity to be
                // set, which onCreate does before any click.
                if (batchPresenter == null) {
                    batchPresenter = new CampaignPlanPresenter((CampaignPlanPresenter.CampaignPlanListener) activity);
                }
                FcPlanUpdateBatchRequest planUpdateBatchRequest = new FcPlanUpdateBatchRequest();
                List<FcUpdatePlanRequest> updatePlanRequestList = new ArrayList<>();
                if (isFromBatchView) {
                    if (EmptyUtils.notEmpty(FcBaseTabFragment.planList)) {
                        for (FcPlanInfo plan : FcBaseTabFragment.planList) {
                            // Uses the same filter as the semi-managed hint and
                            // updatePlanTimeItemsStatus, so request positions match the plan
                            // order. Every sent plan gets the same list, and the list is empty if
                            // every checked plan is semi-managed.
                            if (plan.checked && plan.semiManaged != 1) {
                                FcUpdatePlanRequest item = new FcUpdatePlanRequest();
                                item.campaignId = plan.campaignId;
                                item.scheduleModels = mScheduleList;
                                updatePlanRequestList.add(item);
                            }
                        }
                    }
                } else {
                    // A single-plan edit sends the campaignId taken from the intent.
                    FcUpdatePlanRequest item = new FcUpdatePlanRequest();
                    item.campaignId = campaignId;
                    item.scheduleModels = mScheduleList;
                    updatePlanRequestList.add(item);
                }
                planUpdateBatchRequest.campaignModels = updatePlanRequestList;
                batchPresenter.updatePlans(planUpdateBatchRequest);
            }

        }
    }


    @Override
    public void onUpdateScheduleSettingSuccess(List<com.baidu.commonlib.melvilix.bean.ScheduleType> scheduleTypeList) {
        Intent intent = new Intent();
        intent.putExtra("plan_setting", (Serializable)scheduleTypeList);
        setResult(RESULT_OK, intent);
        hideWaitingDialog();
        setToastMessage(R.string.set_schedule_success);
        finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_button_left){
            finish();
        } else if (viewId == R.id.all_selected){
            Integer currentTag =  (Integer)v.getTag();
            // Status 0 or 1 moves to 2 with all days checked, and 2 moves back to 0.
            updateAllSelectedView((currentTag == 0 || currentTag == 1) ? 2 : 0);
        } else if (viewId == R.id.batch_btn){
            boolean currentTag = (boolean)v.getTag();
            setBatchStatus(!(currentTag));
            Utils.statEvent2(this, "time_schedule_batch_btn_click");
        } else if (viewId == R.id.modify_done){
            // Leaves batch mode, which hides the bottom bar and clears the checked days.
            setBatchStatus(false);
        } else if (viewId == R.id.modify_schedule){
            if (popupWindow == null){
                popupWindow = new SchedulePopupWindow(this);
            }
            int[] schedule = new int[7];
            // Builds the popup's day mask from the title tags, 1 for each checked day.
            for (int i = 0; i < 7; i++){
                boolean isSelected = (boolean)dayTitleTextViews[i].getTag();
                if (isSelected){
                    schedule[i] = 1;
                }
            }
            // With no day checked there is nothing to edit, so the popup is not opened.
            if(getScheduleDaysNum(schedule) == 0){
                return;
            }
            popupWindow.showWithSchedules(mScheduleList, schedule, new SchedulePopupWindow.ScheduleSelectListener() {
                @Override
                public void onSchedulesSelected(List<ScheduleType> scheduleTypeList) {
                    mScheduleList = scheduleTypeList;
                    setWeekDayText(dayTimeTextViews, dayStatusTextViews, mScheduleList);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This animation pairs with the reverse animation in finish.
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        // parseIntent must come first, because initView renders mScheduleList and reads the entry
        // flags, and initPresenter reads isFromProject.
        parseIntent();
        initView();
        setTitleRightText();
        activity = this;
        initPresenter();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);

    }

    @Override
    public void onBackPressed() {
        // 检测用户编辑但未保存情况，执行退出警告
        if (checkScheduleListEqual()) {
            super.onBackPressed();
        } else {
            confirmExit();
        }
    }

    @Override
    public void onUpdateError(ResHeader header) {
        hideWaitingDialog();
        // On a partial result, the sent plans that are not listed in the failures take the new
        // schedule in the shared list. The page stays open in both branches.
        if(header != null && header.getStatus() == PART_SUCCESS){
            updatePlanTimeItemsStatus(false, header.getFailures());
            setToastMessage("部分设置成功");
        }else{
            setToastMessage(R.string.update_setting_error);
        }
    }

    @Override
    public void onUpdateSuccess(FcPlanListResponse ret) {
        hideWaitingDialog();
        // Requires a non-empty list whose first item is not null; the caller receives that first
        // plan's saved scheduleModels.
        if (ret != null && !ret.isEmptyList() && ret.getList() != null && ret
                .getList().size() != 0 && ret.getList().get(0) != null) {
            if (isFromBatchView) {
                Utils.statEvent2(this, "time_schedule_batch_edit_success");
            } else {
                Utils.statEvent2(this, "time_schedule_edit_success");
            }
            setToastMessage(R.string.set_schedule_success);
            // Copies mScheduleList into every checked plan in the shared list that is not
            // semi-managed, so the list matches what was sent.
            updatePlanTimeItemsStatus(true, null);
            Intent intent = new Intent();
            intent.putExtra("plan_setting", (Serializable) ret.getList().get(0).scheduleModels);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            setToastMessage(R.string.update_setting_error);
        }
    }

    private void updatePlanTimeItemsStatus(boolean isOkAll, List<Failure> failures) {
        // Nothing to update when the shared list is empty.
        if (EmptyUtils.isEmpty(FcBaseTabFragment.planList)) {
            return;
        }
        int sent = 0;
        for (int i = 0 ; i < FcBaseTabFragment.planList.size(); i++) {
            FcPlanInfo plan = FcBaseTabFragment.planList.get(i);
            if (plan.checked && plan.semiManaged != 1) {
                // The request holds the checked plans that are not semi-managed, in list order;
                // failures name their place there. Semi-managed plans were not sent and keep
                // their schedule.
                int position = sent++;
                if (isOkAll) {
                    plan.scheduleModels = mScheduleList;
                } else {
                    // A partial result with no failure list changes no plan.
                    if (failures != null) {
                        boolean changeable = false;
                        for (Failure failure : failures) {
                            // A position is compared as text with the plan's place in the
                            // request, ignoring case.
                            if (String.valueOf(position).equalsIgnoreCase(failure.getPosition())) {
                                changeable = true;
                                break;
                            }
                        }
                        // E.g. with checked plans A (semi-managed), B and C, B is position 0 and C
                        // is position 1; a failure at position "1" updates B only.
                        if (!changeable) {
                            plan.scheduleModels = mScheduleList;
                        }
                    }
                }
            }
        }
    }

    /**
     * 退出编辑的提示框
     */
    private void confirmExit() {
        // The first button leaves without saving; the second runs the same save as the confirm
        // button, so on a save failure the page stays open.
        UmbrellaDialogManager.showAutoDismissDialog(this, "请确认", "是否要保存已更改的投放时间？", "不保存退出",
                "保存退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updatePlan();
                    }
                }
        );
    }

    /**
     * Counts the slots equal to 1 among the first seven, so the array needs at least seven; e.g.
     * {1,0,1,0,0,0,0} gives 2.
     */
    private int getScheduleDaysNum(int[] days){
        int weekDayNum = 0;
        for(int i = 0;i < 7;i ++){
            if(days[i] == 1){
                weekDayNum ++;
            }
        }

        return weekDayNum;
    }

}
