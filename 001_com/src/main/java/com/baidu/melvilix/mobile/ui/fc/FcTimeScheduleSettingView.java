/*
 * Lets the user edit an ad-plan time schedule in a CampaignScheduleView and submits it through
 * CampaignPlanPresenter.updatePlans, either for the one plan whose id came in the intent or for
 * every checked plan in the static FcBaseTabFragment.planList. onCreate runs parseIntent before
 * initView, because initView reads the schedule, flags and sale condition that parseIntent stores.
 * The presenter reports back through the listener methods at the bottom. Full success copies the
 * new schedule into the checked plans of planList, returns a "plan_setting" result and closes the
 * screen. A partial result with status 1 updates only the plans that did not fail and leaves the
 * screen open.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.CampaignScheduleView;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.melvilix.bean.FcPlanListResponse;
import com.baidu.melvilix.bean.FcPlanUpdateBatchRequest;
import com.baidu.melvilix.bean.FcUpdatePlanRequest;
import com.baidu.fengchaolib.R;

import app.callback.ScheduleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.presenter3.CampaignPlanPresenter;

public class FcTimeScheduleSettingView extends UmbrellaBaseActiviy implements View.OnClickListener,
        ScheduleView, IFcProduct,
        CampaignPlanPresenter.CampaignPlanListener {

    /**
     * Compared with ResHeader.getStatus() in onUpdateError; status 1 means some plans were updated
     * and the header's failure list names the ones that were not.
     */
    private static final int
            PART_SUCCESS = 1;
    /**
     * Both flags come from intent extras. isFromSaleService shows the sale hint and logs a stat
     * event on confirm; isFromBatchView makes confirm build one request per checked plan.
     */
    private boolean isFromSaleService = false;
    private boolean isFromBatchView = false;
    /**
     * First holds the "plan_schedule" extra used to prefill the grid, then is replaced on confirm
     * by the grid's result. That same list reference is then assigned to every request and every
     * updated plan.
     */
    private List<ScheduleType> mScheduleList;
    private CampaignScheduleView mCampaignSchedule;
    private LinearLayout mWeekBottomLayout;
    private LinearLayout mWorkBottomLayout;
    private TextView mSetByDay;
    private TextView mSetByWork;

    private TextView mSelectWeekAll;
    private TextView mResetWeek;
    private TextView mSelectWorkAll;
    private TextView mResetWork;
    private RelativeLayout mGuideLayout;

    /**
     * Read from "plan_id" with a default of 0 and sent only in single-plan mode.
     */
    private long campaignId;

    private String saleCondition;
    private TextView saleHint;
    private CampaignPlanPresenter batchPresenter;

    /**
     * Needs the fields set by parseIntent, so it must run after it.
     */
    private void initView() {
        hideActionBar();
        findViewById(R.id.title_button_left).setOnClickListener(this);
        findViewById(R.id.title_button_right).setOnClickListener(this);
        LinearLayout scheduleTable = (LinearLayout) findViewById(R.id.schedule_table);
        mCampaignSchedule = new CampaignScheduleView(this);
        scheduleTable.addView(mCampaignSchedule);
        // Prefills the week grid from the schedule passed in; the list is null if the extra was
        // absent.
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
        // The hint is shown only when both the sale-service flag is set and the condition is
        // non-empty. While it shows, the table gets 34dp of bottom padding.
        if (isFromSaleService && !TextUtils.isEmpty(saleCondition)) {
            scheduleTable.setPadding(0, 0, 0, DensityUtil.dip2px(getApplicationContext(), 34.0F));
            saleHint.setText(getString(R.string.sales_schedule_hint_txt, saleCondition));
            saleHint.setVisibility(View.VISIBLE);
        } else {
            saleHint.setVisibility(View.GONE);
        }

        // The guide stays hidden once the saved state equals "guideMessageGone", which tapping the
        // guide writes in onClick.
        if (Utils.getTimeScheduleGuideState(this).equals("guideMessageGone")) {
            mGuideLayout.setVisibility(View.GONE);
        } else {
            mGuideLayout.setVisibility(View.VISIBLE);
        }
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
        // Unchecked cast of the serialized extra; it yields null when the extra is missing.
        mScheduleList = (List<ScheduleType>) getIntent().getSerializableExtra("plan_schedule");
        campaignId = getIntent().getLongExtra("plan_id", 0L);
        // The activity is its own listener, so update results arrive in the onUpdate* methods
        // below.
        batchPresenter = new CampaignPlanPresenter(this);
    }

    /**
     * Copies the submitted schedule onto the checked plans in the shared planList. On partial
     * success a plan is skipped when a failure's position equals its order among the checked
     * plans (the request order) as a decimal string, e.g. the fourth checked plan is skipped for
     * position "3". A partial result with a null failure list changes nothing.
     */
    private void updatePlanTimeItemsStatus(boolean isSucceedAll, List<Failure> failureList) {
        // A null or empty shared list leaves nothing to update.
        if (EmptyUtils.isEmpty(FcBaseTabFragment.planList)) {
            return;
        }

        // Starts at -1 so the first checked plan gets 0. Only checked plans advance it, which
        // matches the order onClick used to build the batch request. For [A checked, B unchecked,
        // C checked], C has position 1.
        int position = -1;
        for (int i = 0; i < FcBaseTabFragment.planList.size(); i++) {
            FcPlanInfo info = FcBaseTabFragment.planList.get(i);
            if (info.checked) {
                position++;
                if (isSucceedAll) {
                    info.scheduleModels = mScheduleList;
                } else if (failureList != null) {
                    boolean isFailItem = false;
                    int size = failureList.size();
                    for (int j = 0; j < size; j++) {
                        Failure item = failureList.get(j);
                        // The position is compared as a string, ignoring case, against each
                        // failure's position. One match is enough to keep the plan's old schedule.
                        if (String.valueOf(position).equalsIgnoreCase(item.getPosition())) {
                            isFailItem = true;
                            break;
                        }
                    }
                    if (!isFailItem) {
                        info.scheduleModels = mScheduleList;
                    }
                }
            }
        }
    }

    /**
     * Pairs the slide-out animation with the slide-in set in onCreate, so every path that closes
     * the screen through finish animates the same way.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.title_button_left) {
            finish();
        } else if (v.getId() == R.id.title_button_right) {
            // The progress dialog opened here is closed by hideWaitingDialog in each presenter
            // callback.
            loadingProgress(this);
            if (isFromSaleService) {
                StatWrapper.onEvent(getApplicationContext(), getString(R.string.sale_event_precision_schedule_success));
            }

            // Recreates the presenter if it is missing, so confirm always has one to send through.
            if (batchPresenter == null) {
                batchPresenter = new CampaignPlanPresenter(this);
            }

            /** 点击确定后读取设置结果，发到服务器 */
            mScheduleList = mCampaignSchedule.getSettingResult();

            FcPlanUpdateBatchRequest updateBatchRequest = new FcPlanUpdateBatchRequest();

            List<FcUpdatePlanRequest> updateRequestList = new ArrayList<FcUpdatePlanRequest>();

            // Requests follow planList order, limited to checked plans, and that order gives the
            // failure positions used by updatePlanTimeItemsStatus. If planList is empty, an empty
            // request list is still sent.
            if (isFromBatchView) {//批量
                if (EmptyUtils.notEmpty(FcBaseTabFragment.planList)) {
                    for (FcPlanInfo planInfo : FcBaseTabFragment.planList) {
                        if (planInfo.checked) {
                            FcUpdatePlanRequest fcUpdatePlanRequest = new FcUpdatePlanRequest();
                            fcUpdatePlanRequest.campaignId = planInfo.campaignId;
                            fcUpdatePlanRequest.scheduleModels = mScheduleList;
                            updateRequestList.add(fcUpdatePlanRequest);
                        }
                    }
                }

            } else {//单计划
                // Single mode sends only the intent's campaignId, which is 0 if the extra was
                // absent.
                FcUpdatePlanRequest fcUpdatePlanRequest = new FcUpdatePlanRequest();
                fcUpdatePlanRequest.campaignId = campaignId;
                fcUpdatePlanRequest.scheduleModels = mScheduleList;
                updateRequestList.add(fcUpdatePlanRequest);
            }

            updateBatchRequest.campaignModels = updateRequestList;
            batchPresenter.updatePlans(updateBatchRequest);
        } else if (v.getId() == R.id.set_by_day) {
            mWorkBottomLayout.setVisibility(View.GONE);
            mWeekBottomLayout.setVisibility(View.VISIBLE);
            mCampaignSchedule.setWeekLayout();
        } else if (v.getId() == R.id.set_by_work) {
            mWorkBottomLayout.setVisibility(View.VISIBLE);
            mWeekBottomLayout.setVisibility(View.GONE);
            mCampaignSchedule.setWorkLayout();
        } else if (v.getId() == R.id.select_week_all_btn) {
            mSelectWeekAll.setVisibility(View.GONE);
            mResetWeek.setVisibility(View.VISIBLE);
            mCampaignSchedule.setWeekAll();
        } else if (v.getId() == R.id.reset_week_btn) {
            mSelectWeekAll.setVisibility(View.VISIBLE);
            mResetWeek.setVisibility(View.GONE);
            mCampaignSchedule.resetWeek();
        } else if (v.getId() == R.id.select_work_all_btn) {
            mSelectWorkAll.setVisibility(View.GONE);
            mResetWork.setVisibility(View.VISIBLE);
            mCampaignSchedule.setWorkAll();
        } else if (v.getId() == R.id.reset_work_btn) {
            mSelectWorkAll.setVisibility(View.VISIBLE);
            mResetWork.setVisibility(View.GONE);
            mCampaignSchedule.resetWork();
        } else if (v.getId() == R.id.time_schedule_guide) {
            // Saving the state keeps the guide hidden on later visits through the check in
            // initView.
            Utils.saveTimeScheduleGuideState(this, "guideMessageGone");
            mGuideLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView. The layout is
        // set before initView, which looks up views in it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        setContentView(R.layout.time_schedule_layout);
        parseIntent();
        initView();
    }

    @Override
    public void onUpdateError(ResHeader header) {
        hideWaitingDialog();
        // A null header, or any status other than 1, shows the generic error and leaves planList
        // unchanged.
        if (header != null && header.getStatus() == PART_SUCCESS) {
            //部分成功
            updatePlanTimeItemsStatus(false, header.getFailures());
            this.setToastMessage("部分设置成功");
        } else {
            this.setToastMessage(R.string.update_setting_error);
        }
    }

    /**
     * Returns the given schedule list as "plan_setting" and closes the screen; unlike
     * onUpdateSuccess, it leaves planList untouched.
     */
    @Override
    public void onUpdateScheduleSettingSuccess(List<com.baidu.commonlib.melvilix.bean.ScheduleType>
                                                       mSettingScheduleList) {
        Intent data = new Intent();
        data.putExtra("plan_setting", (Serializable) mSettingScheduleList);
        setResult(RESULT_OK, data);
        hideWaitingDialog();
        this.setToastMessage(R.string.set_schedule_success);
        this.finish();
    }

    /**
     * Treats a null response, an empty list, or a null first element as an error and leaves the
     * screen open.
     */
    @Override
    public void onUpdateSuccess(FcPlanListResponse response) {
        hideWaitingDialog();
        if (response == null || response.isEmptyList() || response.getList() == null || response
                .getList().size() == 0 || response.getList().get(0) == null) {
            this.setToastMessage(R.string.update_setting_error);
            return;
        }
        this.setToastMessage(R.string.set_schedule_success);
        // Copies the locally submitted schedule into every checked plan of planList, whichever
        // mode sent the request.
        updatePlanTimeItemsStatus(true, null);
        Intent data = new Intent();
        // The result carries the schedule of the first returned plan, as the server sent it back,
        // not the local list.
        FcPlanInfo fcPlanInfo = response.getList().get(0);
        data.putExtra("plan_setting", (Serializable) fcPlanInfo.scheduleModels);
        setResult(RESULT_OK, data);
        this.finish();
    }
}
