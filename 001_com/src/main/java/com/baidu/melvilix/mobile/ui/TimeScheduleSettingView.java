/*
 * Lets the user edit a plan's weekly time schedule on a CampaignScheduleView grid, then either
 * return the result to the caller or hand it to a presenter. onCreate reads the launch flags and
 * the starting schedule from the intent before building the views, because initView seeds the grid
 * with that schedule. On the confirm button, a new-plan launch returns the grid result directly.
 * Otherwise loadingProgress is called and the result goes to the batch presenter or to the
 * single-plan updater. The outcome comes back through onReceivedData, onReceivedDataFailed or
 * onUpdateScheduleSettingSuccess; each hides the waiting dialog, and on success the activity sets
 * RESULT_OK and finishes.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.presenter3.CampaignSchedulePresenter;
import app.presenter3.CampaignScheduleUpdater;

import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateCampaignResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.CampaignScheduleView;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import app.callback.ScheduleView;

import java.io.Serializable;
import java.util.List;

/**
 * 计划时间排期Activity
 */
public class TimeScheduleSettingView extends UmbrellaBaseActiviy implements
        View.OnClickListener, ScheduleView,
        NetCallBack<Object>, IFcProduct {

    private static final String TAG = "TimeScheduleSettingView";
    /**
     * Starting schedule from the plan_schedule extra; it is set in parseIntent and read by
     * initView, so parseIntent has to run first.
     */
    private List<ScheduleType> mScheduleList;
    private TextView mSelectWeekAll;
    private TextView mResetWeek;
    private TextView mSelectWorkAll;
    private TextView mResetWork;
    private TextView mSetByDay;
    private TextView mSetByWork;
    private LinearLayout mWeekBottomLayout;
    private LinearLayout mWorkBottomLayout;
    private CampaignScheduleView mCampaignSchedule;
    private RelativeLayout mGuideLayout;
    /**
     * The single-plan updater is built whenever an intent is present; the batch presenter is built
     * only for batch launches, and onClick creates it if it is still missing.
     */
    private CampaignScheduleUpdater mPresenter;
    private CampaignSchedulePresenter batchPresenter;
    /**
     * Launch flags read in parseIntent: isFromNewPlan makes confirm return the grid result instead
     * of saving it, and isFromBatchView routes saving to the batch presenter.
     */
    private boolean isFromSaleService = false;
    private boolean isFromBatchView = false;
    private boolean isFromNewPlan = false;

    private TextView saleHint;
    /**
     * The sales hint is shown only when the screen was opened from sales service and this text is
     * non-empty.
     */
    private String saleCondition;

    private void initView() {
        hideActionBar();
        findViewById(R.id.title_button_left).setOnClickListener(this);
        findViewById(R.id.title_button_right).setOnClickListener(this);

        LinearLayout tableLayout = (LinearLayout) findViewById(R.id.schedule_table);
        mCampaignSchedule = new CampaignScheduleView(this);
        tableLayout.addView(mCampaignSchedule);
        // Seeds the grid with the schedule from the intent, which is null when the extra was
        // absent.
        mCampaignSchedule.setDefaultValue2WeekLayout(mScheduleList);

        mWeekBottomLayout = (LinearLayout) findViewById(R.id.week_bottom_layout);
        mWorkBottomLayout = (LinearLayout) findViewById(R.id.work_bottom_layout);
        mSetByDay  = (TextView) findViewById(R.id.set_by_day);
        mSetByDay.setOnClickListener(this);
        mSetByWork = (TextView) findViewById(R.id.set_by_work);
        mSetByWork.setOnClickListener(this);

        mSelectWeekAll = (TextView) findViewById(R.id.select_week_all_btn);
        mSelectWeekAll.setOnClickListener(this);
        mResetWeek = (TextView) findViewById(R.id.reset_week_btn);
        mResetWeek.setOnClickListener(this);

        mSelectWorkAll = (TextView) findViewById(R.id.select_work_all_btn);
        mSelectWorkAll.setOnClickListener(this);
        mResetWork = (TextView) findViewById(R.id.reset_work_btn);
        mResetWork.setOnClickListener(this);

        mGuideLayout = (RelativeLayout) findViewById(R.id.time_schedule_guide);
        mGuideLayout.setOnClickListener(this);

        saleHint = (TextView)findViewById(R.id.sales_service_hint);

        if (isFromSaleService && !TextUtils.isEmpty(saleCondition)) {
            // While the sales hint is visible, the table gets 34dp of extra bottom padding.
            tableLayout.setPadding(0, 0, 0, DensityUtil.dip2px(getApplicationContext(), 34.0F));
            saleHint.setText(getString(R.string.sales_schedule_hint_txt, saleCondition));
            saleHint.setVisibility(View.VISIBLE);
        } else {
            saleHint.setVisibility(View.GONE);
        }

        // The guide overlay stays visible until the user taps it once; that tap stores
        // guideMessageGone, which keeps it hidden on later launches.
        String guideState = Utils.getTimeScheduleGuideState(this);
        if (guideState.equals("guideMessageGone")) {
            mGuideLayout.setVisibility(View.GONE);
        } else {
            mGuideLayout.setVisibility(View.VISIBLE);
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            isFromSaleService = intent.getBooleanExtra("isFromSaleService", false);
            isFromBatchView = intent.getBooleanExtra("batchView", false);
            isFromNewPlan = intent.getBooleanExtra("newPlan", false);
            saleCondition = intent.getStringExtra("saleServiceCondition");
            mScheduleList = (List<ScheduleType>) getIntent().getSerializableExtra("plan_schedule");
            // plan_id defaults to 0 when absent, and the updater is built with it even for batch
            // launches.
            long planId = getIntent().getLongExtra("plan_id", 0);
            mPresenter = new CampaignScheduleUpdater(this, planId);
            if (isFromBatchView) {
                batchPresenter = new CampaignSchedulePresenter(this);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_button_left) {
            this.finish();
        } else if (id == R.id.title_button_right) {
            // For a new plan, the grid result goes back to the caller under newPlanSchedule and no
            // presenter is called.
            if (isFromNewPlan) {
                Intent intent = new Intent();
                intent.putExtra("newPlanSchedule", (Serializable) mCampaignSchedule.getSettingResult());
                this.setResult(RESULT_OK, intent);
                this.finish();
            } else {
                loadingProgress(this);
                // 销售服务用户行为跟踪
                if (isFromSaleService) {
                    StatWrapper.onEvent(getApplicationContext(), getString(R.string.sale_event_precision_schedule_success));
                }
                if (isFromBatchView) {
                    // Created here if parseIntent did not build it.
                    if (batchPresenter == null) {
                        batchPresenter = new CampaignSchedulePresenter(this);
                    }
                    batchPresenter.updateSchedules(mCampaignSchedule.getSettingResult());
                } else {
                    mPresenter.updateSchedule(mCampaignSchedule.getSettingResult());
                }
            }
        } else if (id == R.id.set_by_day) {
            // Day mode and work mode each show their own bottom bar of select-all and reset
            // buttons and switch the grid to the matching layout.
            mWorkBottomLayout.setVisibility(View.GONE);
            mWeekBottomLayout.setVisibility(View.VISIBLE);
            mCampaignSchedule.setWeekLayout();
        } else if (id == R.id.set_by_work) {
            mWorkBottomLayout.setVisibility(View.VISIBLE);
            mWeekBottomLayout.setVisibility(View.GONE);
            mCampaignSchedule.setWorkLayout();
        } else if (id == R.id.select_week_all_btn) {
            // Select-all and reset hide each other, so only one button of each pair is visible at
            // a time.
            mSelectWeekAll.setVisibility(View.GONE);
            mResetWeek.setVisibility(View.VISIBLE);
            mCampaignSchedule.setWeekAll();
        } else if (id == R.id.reset_week_btn) {
            mSelectWeekAll.setVisibility(View.VISIBLE);
            mResetWeek.setVisibility(View.GONE);
            mCampaignSchedule.resetWeek();
        } else if (id == R.id.select_work_all_btn) {
            mSelectWorkAll.setVisibility(View.GONE);
            mResetWork.setVisibility(View.VISIBLE);
            mCampaignSchedule.setWorkAll();
        } else if (id == R.id.reset_work_btn) {
            mSelectWorkAll.setVisibility(View.VISIBLE);
            mResetWork.setVisibility(View.GONE);
            mCampaignSchedule.resetWork();
        } else if (id == R.id.time_schedule_guide) {
            Utils.saveTimeScheduleGuideState(this, "guideMessageGone");
            mGuideLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView. parseIntent precedes initView
        // because the grid is seeded from mScheduleList.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        setContentView(R.layout.time_schedule_layout);
        parseIntent();
        initView();
    }

    @Override
    public void onReceivedData(Object responseData) {
        LogUtil.D(TAG, "onReceivedData");
        hideWaitingDialog();
        if (responseData instanceof UpdateCampaignResponse) {
            Intent intent = new Intent();
            int updatedCount = 0;
            int skippedCount = 0;
           if (batchPresenter != null) {
               updatedCount = batchPresenter.updatedCount;
               skippedCount = batchPresenter.skippedCount;
           }

           if (updatedCount > 0 || skippedCount > 0) {
               intent.putExtra("KEY_SUCCESS_UPDATE_ITEM_CONUT", updatedCount);
               intent.putExtra("KEY_FAILED_UPDATE_ITEM_COUNT", skippedCount);
           }

            this.setResult(RESULT_OK, intent);
            setToastMessage(R.string.set_schedule_success);
            finish();
        } else {
            setToastMessage(R.string.update_setting_error);
        }
    }

    @Override
    public void onReceivedDataFailed(long mtid) {
        LogUtil.D(TAG, "onReceivedDataFailed");
        hideWaitingDialog();
        setToastMessage(R.string.update_setting_error);
    }

    @Override
    public void onUpdateScheduleSettingSuccess(List<com.baidu.commonlib.melvilix.bean.ScheduleType> scheduleTypes) {
        Intent intent = new Intent();
        intent.putExtra("plan_setting", (Serializable)scheduleTypes);
        this.setResult(RESULT_OK, intent);
        hideWaitingDialog();
        setToastMessage(R.string.set_schedule_success);
        finish();
    }
}
