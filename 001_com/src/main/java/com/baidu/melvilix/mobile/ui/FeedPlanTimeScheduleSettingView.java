/*
 * Edits the time schedule of a feed plan in a full-screen CampaignScheduleView grid. Mode flags
 * and the current schedule come from the launching Intent; the user switches between day and hour
 * layouts and can select all or reset each. Saving shows a waiting dialog and sends the grid
 * result to CampaignFeedScheduleUpdater for one plan, or to CampaignSchedulePresenter in batch
 * mode; both are built with this activity. Success returns RESULT_OK with a result Intent and
 * closes, failure hides the dialog and shows an error toast. A guide overlay shows until tapped
 * once, a choice saved through Utils.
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
import app.callback.ScheduleView;
import app.presenter3.CampaignFeedScheduleUpdater;
import app.presenter3.CampaignSchedulePresenter;
import com.baidu.fengchaolib.R;

import java.io.Serializable;
import java.util.List;

public class FeedPlanTimeScheduleSettingView extends UmbrellaBaseActiviy implements
        View.OnClickListener, IFcProduct, NetCallBack<Object>, ScheduleView {
    private final static String TAG = "TimeScheduleSettingView";
    private CampaignScheduleView mCampaignSchedule;// 获取当前时间日间投放设置
    private TextView mSetByDay;// 切换按日设置
    private TextView mSetByWork;// 切换按小时设置
    private TextView mSelectWeekAll;// 选中一周
    private TextView mResetWeek;// 重置按钮
    private TextView mSelectWorkAll;// 选中全天
    private TextView mResetWork;// 重置按钮
    private LinearLayout mWeekBottomLayout;
    private LinearLayout mWorkBottomLayout;
    private CampaignFeedScheduleUpdater mPresenter;
    private RelativeLayout mGuideLayout;
    private List<ScheduleType> mScheduleList;
    private CampaignSchedulePresenter batchPresenter;
    private boolean isFromSaleService = false;// 是否来自销售通接口
    private boolean isFromBatchView = false;// 是否来自批量操作
    private String saleCondition;// 销售通接口传递的条件
    private TextView saleHint;// 销售通提示

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The bottom-up enter animation here is paired with the slide-out applied in finish().
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        setContentView(R.layout.time_schedule_layout);
        // parseIntent must run before initView, since initView fills the grid from mScheduleList
        // and checks the sale flags that parseIntent sets.
        parseIntent();
        initView();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        isFromSaleService = intent.getBooleanExtra("isFromSaleService", false);
        isFromBatchView = intent.getBooleanExtra("batchView", false);
        saleCondition = intent.getStringExtra("saleServiceCondition");
        // The plan's current schedule arrives as a Serializable list; the unchecked cast relies on
        // the sender having put a List of ScheduleType.
        mScheduleList = (List<ScheduleType>) getIntent().getSerializableExtra("plan_schedule");
        // A missing plan_id falls back to 0; the updater is built in every mode but used only when
        // the screen is not in batch mode.
        long planId = getIntent().getLongExtra("plan_id", 0L);
        mPresenter = new CampaignFeedScheduleUpdater(this, planId);

        // 当为批量设置状态
        if (isFromBatchView) {
            // Created here so onReceivedData can read its counts; onClick also creates it if it is
            // still null.
            batchPresenter = new CampaignSchedulePresenter(this);
        }
    }

    private void initView() {
        hideActionBar();

        findViewById(R.id.title_button_left).setOnClickListener(this);
        findViewById(R.id.title_button_right).setOnClickListener(this);
        LinearLayout layout = (LinearLayout) findViewById(R.id.schedule_table);
        mCampaignSchedule = new CampaignScheduleView(this);
        layout.addView(mCampaignSchedule);
        // The grid is filled with the incoming schedule as soon as it is attached to the layout.
        mCampaignSchedule.setDefaultValue2WeekLayout(mScheduleList);
        mWeekBottomLayout = (LinearLayout) findViewById(R.id.week_bottom_layout);
        mWorkBottomLayout = (LinearLayout) findViewById(R.id.work_bottom_layout);

        mSetByDay = (TextView) findViewById(R.id.set_by_day);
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
        saleHint = (TextView) findViewById(R.id.sales_service_hint);
        // The sale hint is shown only when the sale flag is set and a condition string is present;
        // otherwise it is hidden.
        if (isFromSaleService && !TextUtils.isEmpty(saleCondition)) {
            // 表格底部加上padding，留出提示的位置
            layout.setPadding(0, 0, 0, DensityUtil.dip2px(getApplicationContext(), 34.0F));
            saleHint.setText(getString(R.string.sales_schedule_hint_txt, saleCondition));
            saleHint.setVisibility(View.VISIBLE);
        } else {
            saleHint.setVisibility(View.GONE);
        }
        // The guide overlay stays hidden once the stored state equals guideMessageGone, the value
        // saved when the user taps the guide in onClick.
        String state = Utils.getTimeScheduleGuideState(this);
        if (state.equals("guideMessageGone")) {
            mGuideLayout.setVisibility(View.GONE);
        } else {
            mGuideLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_button_left) {
            finish();
        } else if (id == R.id.title_button_right) {
            // Shows the waiting dialog; the success and failure callbacks below each hide it
            // again.
            loadingProgress(FeedPlanTimeScheduleSettingView.this);
            // 提交时埋入统计
            if (isFromSaleService) {
                StatWrapper.onEvent(getApplicationContext(),
                        getString(R.string.sale_event_precision_schedule_success));
            }
            if (isFromBatchView) {
                // Built here if missing, so the batch save and the later count read in
                // onReceivedData use the same instance.
                if (batchPresenter == null) {
                    batchPresenter = new CampaignSchedulePresenter(this);
                }
                // Batch mode saves through CampaignSchedulePresenter. Otherwise only the plan from
                // plan_id is saved.
                batchPresenter.updateSchedules(mCampaignSchedule.getSettingResult());
            } else {
                mPresenter.updateSchedule(mCampaignSchedule.getSettingResult());
            }
        } else if (id == R.id.set_by_day) {
            // The two mode buttons toggle which bottom bar is visible and switch the grid between
            // its week and work layouts.
            mWorkBottomLayout.setVisibility(View.GONE);
            mWeekBottomLayout.setVisibility(View.VISIBLE);
            mCampaignSchedule.setWeekLayout();
        } else if (id == R.id.set_by_work) {
            mWorkBottomLayout.setVisibility(View.VISIBLE);
            mWeekBottomLayout.setVisibility(View.GONE);
            mCampaignSchedule.setWorkLayout();
        } else if (id == R.id.select_week_all_btn) {
            // Each select-all or reset button hides itself and reveals its counterpart, then
            // applies the change to the grid.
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
            // Persisting the state keeps the guide hidden on later launches, through the check in
            // initView.
            Utils.saveTimeScheduleGuideState(this, "guideMessageGone");
            mGuideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the saved schedule to the caller under plan_setting; the list must be Serializable
     * at runtime or the cast throws. This ScheduleType comes from a different package than the one
     * read from the Intent.
     */
    @Override
    public void onUpdateScheduleSettingSuccess(List<com.baidu.commonlib.melvilix.bean.ScheduleType> schduletList) {
        Intent intent = new Intent();
        intent.putExtra("plan_setting", (Serializable) schduletList);
        setResult(RESULT_OK, intent);
        hideWaitingDialog();
        setToastMessage(R.string.set_schedule_success);
        finish();
    }

    @Override
    public void finish() {
        // Every exit path goes through here, so the slide-down animation replaces the default one
        // for cancel and success alike.
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    @Override
    public void onReceivedData(Object obj) {
        LogUtil.D(TAG, "onReceivedData");
        hideWaitingDialog();
        // Only an UpdateCampaignResponse counts as success; any other object shows an error and
        // leaves the screen open for another try.
        if (obj instanceof UpdateCampaignResponse) {
            Intent intent = new Intent();

            int successCount = 0;// 成功的数量
            int failedCount = 0;// 失败的数量

            // Counts come only from the batch presenter, so single-plan saves leave both at 0.
            if (batchPresenter != null) {
                successCount = batchPresenter.updatedCount;
                failedCount = batchPresenter.skippedCount;
            }

            // 同时更新成功和失败的提示
            if (successCount > 0 || failedCount > 0) {
                // 设置了更新了多少条数据
                intent.putExtra("KEY_SUCCESS_UPDATE_ITEM_CONUT", successCount);
                // Both counts are added only when at least one is positive: 3 updated and 1
                // skipped yields extras 3 and 1, while 0 and 0 adds no extras and the caller gets
                // an empty Intent.
                intent.putExtra("KEY_FAILED_UPDATE_ITEM_COUNT", failedCount);
            }

            setResult(RESULT_OK, intent);
            setToastMessage(R.string.set_schedule_success);
            finish();
        } else {
            setToastMessage(R.string.update_setting_error);
        }
    }

    @Override
    public void onReceivedDataFailed(long time) {
        LogUtil.D(TAG, "onReceivedDataFailed");
        // On failure the dialog is closed and the screen stays open so the user can retry.
        hideWaitingDialog();
        setToastMessage(R.string.update_setting_error);
    }
}
