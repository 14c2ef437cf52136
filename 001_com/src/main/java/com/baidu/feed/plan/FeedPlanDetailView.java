/*
 * Shows one feed plan's details and its report on one screen. onCreate reads the plan id from the
 * intent and builds the presenter with it. initView then wires the widgets, adds the
 * general-report and trend-chart fragments, and starts a pull refresh whose onRefresh asks the
 * presenter for the plan and the report. The IFeedPlanDetailView callbacks (updatePlanInfo,
 * setReportData, onTogglePlanPauseStatus, toggleFailed, resetState, loadingProgress) write the
 * results into the views. isPlanPaused, curRangeType and currentConsumeType are shared state: the
 * status switch compares against isPlanPaused, and every report load and chart refresh uses the
 * current range and metric. A budget edit happens on a separate screen and returns through
 * onActivityResult, which patches the cached plan and redraws it.
 */
package com.baidu.feed.plan;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.datacenter.fragment.GeneralReportFragment;
import com.baidu.commonlib.datacenter.fragment.TendencyChartFragment;
import com.baidu.commonlib.feed.iview.IFeedProduct;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuBar;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuData;
import com.baidu.feed.acctree.FeedAccTreeActivity;
import com.baidu.feed.plan.bean.FeedPlanInfo;
import com.baidu.melvilix.mobile.ui.FeedPlanBudgetSettingView;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Map;

public class FeedPlanDetailView extends UmbrellaBaseActiviy
        implements View.OnClickListener, GeneralReportFragment.OnClickGeneralReportItemListener,
        IFeedProduct, PullRefreshContainer.RefreshListener, MultipleMenuBar.IOnMenuBarItemClickListener,
        IFeedPlanDetailView {

    /**
     * Log tag for the LogUtil.D calls in onError and onClickGeneralReportItem.
     */
    private static final String TAG = "FeedPlanDetailView";

    /**
     * Request code for the budget screen; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int REQUEST_CODE_PLAN_BUDGET_SETTING = 0;

    /**
     * Stays null when onCreate finishes early for a missing intent, so every handler checks it
     * before use.
     */
    private com.baidu.feed.plan.a.FeedPlanDetailPresenter present;
    private PullRefreshContainer pullRefreshContainer;
    private TextView planNameValue;
    private ImageView planStatusImage;
    private TextView planStatusValue;
    private SwitchButton planStatusToggle;
    private View mPlanTopContent;
    private TextView planBudgetValue;
    private TextView planBudgetBtn;
    private TextView planDateValue;
    private TextView planScheduleValue;
    private TextView planObjectValue;
    private View adroupInPlanLayout;
    private View createsInPlanLayout;
    private TextView adroupInPlan;
    private TextView createsInPlan;
    private ImageView unitsInPlanBtn;
    private ImageView createsInPlanBtn;
    private RelativeLayout planBudgetLayout;
    /**
     * Plan id read from the intent extra "feed_plan_id"; it is 0 when the extra is absent.
     */
    private long statID;
    /**
     * Last pause state written by updatePlanPauseStatus. The switch listener compares against it
     * to tell a user change from a programmatic one, and toggleFailed uses it to roll the switch
     * back.
     */
    private boolean isPlanPaused = false;
    /**
     * True while the deleted layout is the content view; setMaterialDetailsView reads it to decide
     * whether to swap back.
     */
    private boolean isShowDeletedView = false;
    /**
     * Kept after inflation so setMaterialDetailsView can reinstall the same view tree after the
     * deleted layout was shown.
     */
    private View detailsView;
    private View deletedView;

    private MultipleMenuBar multipleMenuBar;
    private ArrayList<MultipleMenuData> menuDatas = new ArrayList<>();
    /**
     * Index into timeArray of the selected time option; it also picks the initial menu title.
     */
    private int curRangeTabIndex = 0;
    private String[] timeArray;
    private TendencyChartFragment tendencyChartFragment;
    private GeneralReportFragment generalReportFragment;
    /**
     * Range constant sent with every report load and chart refresh; setRangeType derives it from
     * the menu index.
     */
    private int curRangeType = DataCenterConstants.RANGE_TYPE_TODAY;
    /**
     * Selected metric, 0 to 5, matching the general report items handled in
     * onClickGeneralReportItem.
     */
    private int currentConsumeType = 0;

    private View appinfoLayout;
    private TextView planAppinfoValue;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call comes
        // before the inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        detailsView = getLayoutInflater().inflate(R.layout.feed_plan_detail_layout, null);
        setContentView(detailsView);
        setTitle();

        Intent intent = getIntent();
        // Finishing here leaves present null and skips initView, which is why later callbacks
        // check present.
        if (intent == null) {
            finish();
            return;
        }
        statID = intent.getLongExtra("feed_plan_id", 0);
        present = new com.baidu.feed.plan.a.FeedPlanDetailPresenter(this,statID);
        initView();
    }
    /**
     * Looks up every view, attaches the click and switch listeners, sets up the report fragments
     * and the time menu, and then starts the first refresh. initMultiMenuBar needs
     * multipleMenuBar, so the lookup comes before that call.
     */
    private void initView() {
        planNameValue = (TextView) findViewById(R.id.plan_detail_plan_name);
        planStatusImage = (ImageView)findViewById(R.id.plan_detail_plan_status_icon);
        planStatusValue = (TextView) findViewById(R.id.plan_detail_plan_status);
        planStatusToggle = (SwitchButton) findViewById(R.id.plan_detail_plan_status_toggle);
        planStatusToggle.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean isChecked) {
                Utils.statEvent(getApplication(), getString(R.string.feed_plan_switch_button));
                // 开关选中表示投放中，选中状态与暂停状态相同时说明用户切换了状态
                if (isChecked == isPlanPaused) {
                    if (present != null) {
                        present.togglePlanPauseStatus();
                    }
                }
            }
        });

        mPlanTopContent = findViewById(R.id.plan_detail_top_content);
        planBudgetLayout = (RelativeLayout) findViewById(R.id.feed_plan_detail_budget_modify);
        planBudgetLayout.setOnClickListener(this);
        planBudgetValue = (TextView) findViewById(R.id.feed_plan_detail_budget_value);
        planBudgetBtn = (TextView) findViewById(R.id.plan_detail_budget_modify_btn);
        planBudgetBtn.setOnClickListener(this);
        planDateValue = (TextView) findViewById(R.id.feed_plan_detail_date_value);
        planScheduleValue = (TextView) findViewById(R.id.feed_plan_detail_schedule_value);
        planObjectValue = (TextView) findViewById(R.id.feed_plan_detail_object_value);
        adroupInPlanLayout = findViewById(R.id.adgroups_in_plan);
        createsInPlanLayout = findViewById(R.id.creates_in_plan);
        adroupInPlan = (TextView) findViewById(R.id.adgroups_in_plan_value);
        createsInPlan = (TextView) findViewById(R.id.creates_in_plan_value);

        unitsInPlanBtn = (ImageView) findViewById(R.id.units_in_plan_bt);
        createsInPlanBtn = (ImageView) findViewById(R.id.creates_in_plan_bt);

        // 报表部分的内容
        tendencyChartFragment = new TendencyChartFragment();
        generalReportFragment = new GeneralReportFragment();
        generalReportFragment.setGeneralReportCellEvent(this);
        multipleMenuBar = (MultipleMenuBar) findViewById(R.id.selection_bar);
        multipleMenuBar.setOnMenuBarItemClickListener(this);
        initMultiMenuBar();

        // One argument bundle is shared by both fragments, so they receive the same product code.
        Bundle args = new Bundle();
        args.putInt("product_code", 422);
        tendencyChartFragment.setArguments(args);
        generalReportFragment.setArguments(args);
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.add(R.id.general_report_fragment, generalReportFragment);
        fm.add(R.id.tendency_chart_fragment, tendencyChartFragment);
        // If commit throws, the exception is only printed and the screen goes on without the
        // report fragments.
        try{
            fm.commit();
        }catch(Exception e){
            e.printStackTrace();
        }

        pullRefreshContainer = (PullRefreshContainer) findViewById(R.id.pull_refresh_container);
        pullRefreshContainer.setRefreshListener(this);
        // Called after setRefreshListener so that the first refresh can reach onRefresh and load
        // the plan and the report.
        pullRefreshContainer.refresh();

        adroupInPlanLayout.setOnClickListener(this);
        createsInPlanLayout.setOnClickListener(this);

        appinfoLayout = findViewById(R.id.appinfo_layout);
        planAppinfoValue = (TextView) findViewById(R.id.appinfo_value);
    }

    /**
     * Configures the title bar with a back arrow and the plan detail title;
     * showMaterialDeletedView repeats the same steps for the deleted layout.
     */
    private void setTitle() {
        /** 设置左按钮 */
        getTitleContext();
        /** 设置标题 */
        setTitleText(getString(R.string.plan_detail_title));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    @Override
    public void updatePlanInfo(FeedPlanInfo planInfo) {
        if (planInfo == null) return;
        // 保证切换视图成功
        setMaterialDetailsView();
        planNameValue.setText(planInfo.name);
        updatePlanStatus(planInfo.status);
        updatePlanPauseStatus(planInfo.pause);
        // budget返回0表示不限预算
        String budget = planInfo.budget == 0 ? getResources().getString(R.string.plan_detail_budget_setting_no_limit)
                : Utils.getMoneyNumber(planInfo.budget);
        planBudgetValue.setText(budget);
        // Only the kind of date range is shown: an empty endTime means unlimited, anything else
        // shows the "custom" label, not the actual dates.
        planDateValue.setText(getString(TextUtils.isEmpty(planInfo.endTime) ? R.string.feed_plan_date_unlimited : R.string.feed_plan_date_custom));
        // A null or empty schedule list means delivery at all times; any entry shows the
        // "customized" label.
        planScheduleValue.setText(
                (planInfo.schedule == null || planInfo.schedule.size() == 0) ? R.string.plan_detail_time_schedule_all
                        : R.string.plan_detail_time_schedule_customize);
        // Subject codes 1, 2 and 3 map to web, iOS and Android. Other codes keep whatever text the
        // view already had.
        switch (planInfo.subject) {
            case 1: // web
                planObjectValue.setText(R.string.feed_plan_subject_web);
                break;
            case 2: // ios
                planObjectValue.setText(R.string.feed_plan_subject_ios);
                break;
            case 3: // android
                planObjectValue.setText(R.string.feed_plan_subject_android);
                break;
        }
        // Only the first app info entry is displayed. The row is hidden when the array is null or
        // empty, or when its first entry is empty.
        if(planInfo.appInfo==null || planInfo.appInfo.length<1 || TextUtils.isEmpty(planInfo.appInfo[0])){
            appinfoLayout.setVisibility(View.GONE);
        }else {
            appinfoLayout.setVisibility(View.VISIBLE);
            planAppinfoValue.setText(planInfo.appInfo[0]);
        }
        updateAdgroupInfo(planInfo.adGroupNum);
        updateCreateInfo(planInfo.creativeNum);
    }

    /**
     * The flag is stored before setChecked so that, if setChecked notifies the listener, the
     * comparison there already sees the new state. Example: isPause true sets the switch
     * unchecked, and false != true sends no toggle.
     */
    private void updatePlanPauseStatus(boolean isPause) {
        isPlanPaused = isPause;
        planStatusToggle.setChecked(!isPause);
    }

    /**
     * Maps a status code to text, text color, icon and header background. Code 0 has its own
     * style. Codes 1 and 2 share the pause style, and codes 3, 11, 20 and 23 share the shortage
     * style, differing only in text. Any other code leaves the views unchanged.
     */
    private void updatePlanStatus(int status) {
        // Returns before any view is touched if resources are unavailable, since every case reads
        // colors from them.
        if (getResources() == null) {
            return;
        }
        switch (status) {
            case 0: // 投放中
                planStatusValue.setText(R.string.plan_detail_status_on);
                planStatusValue.setTextColor(getResources().getColor(R.color.color_449345));
                planStatusImage.setImageResource(R.drawable.plan_status_on);
                mPlanTopContent.setBackgroundColor(getResources().getColor(R.color.color_F5FCF5));
                break;
            case 1: // 计划暂停中
                planStatusValue.setText(R.string.plan_detail_status_in_pause_schedule_time);
                planStatusValue.setTextColor(getResources().getColor(R.color.color_F49302));
                planStatusImage.setImageResource(R.drawable.plan_status_pause);
                mPlanTopContent.setBackgroundColor(getResources().getColor(R.color.color_FFF6E9));
                break;
            case 2: // 不投放
                planStatusValue.setText(R.string.plan_detail_status_paused);
                planStatusValue.setTextColor(getResources().getColor(R.color.color_F49302));
                planStatusImage.setImageResource(R.drawable.plan_status_pause);
                mPlanTopContent.setBackgroundColor(getResources().getColor(R.color.color_FFF6E9));
                break;
            case 3: // 预算不足--计划预算
                planStatusValue.setText(R.string.plan_detail_status_not_enough_plan_budget);
                planStatusValue.setTextColor(getResources().getColor(R.color.color_C8483D));
                planStatusImage.setImageResource(R.drawable.plan_status_not_enough);
                mPlanTopContent.setBackgroundColor(getResources().getColor(R.color.color_FCF1EE));
                break;
            case 11: // 账户预算不足
                planStatusValue.setText(R.string.plan_detail_status_not_enough_account_budget);
                planStatusValue.setTextColor(getResources().getColor(R.color.color_C8483D));
                planStatusImage.setImageResource(R.drawable.plan_status_not_enough);
                mPlanTopContent.setBackgroundColor(getResources().getColor(R.color.color_FCF1EE));
                break;
            case 20: // 账户余额不足
                planStatusValue.setText(R.string.plan_detail_status_balance_zero);
                planStatusValue.setTextColor(getResources().getColor(R.color.color_C8483D));
                planStatusImage.setImageResource(R.drawable.plan_status_not_enough);
                mPlanTopContent.setBackgroundColor(getResources().getColor(R.color.color_FCF1EE));
                break;
            case 23: // 流量受限
                planStatusValue.setText(R.string.plan_detail_status_flow_forbid);
                planStatusValue.setTextColor(getResources().getColor(R.color.color_C8483D));
                planStatusImage.setImageResource(R.drawable.plan_status_not_enough);
                mPlanTopContent.setBackgroundColor(getResources().getColor(R.color.color_FCF1EE));
                break;
            default:
                break;
        }

    }

    /**
     * Three cases. A count of 0 shows "0", hides the arrow and disables clicks. A positive count,
     * for example 5, shows "5" with the arrow and lets the row open the unit list. A negative
     * count, for example -1, shows "--" and is not clickable.
     */
    private void updateAdgroupInfo(long adgrNum) {
        String adgrInPlan = "" + adgrNum;
        if (adgrNum == 0) {
            unitsInPlanBtn.setVisibility(View.GONE);
            adroupInPlanLayout.setClickable(false);
            adroupInPlan.setText(adgrInPlan);
        } else if (adgrNum > 0) {
            unitsInPlanBtn.setVisibility(View.VISIBLE);
            adroupInPlanLayout.setClickable(true);
            adroupInPlan.setText(adgrInPlan);
        } else {
            unitsInPlanBtn.setVisibility(View.GONE);
            adroupInPlanLayout.setClickable(false);
            adroupInPlan.setText("--");
        }

    }

    /**
     * Same three-way rule as updateAdgroupInfo, applied to the creative row. It decides whether
     * onClick can receive clicks from creates_in_plan.
     */
    private void updateCreateInfo(long createNum) {
        String createInPlan =  "" + createNum;
        if (createNum == 0) {
            createsInPlanBtn.setVisibility(View.GONE);
            createsInPlanLayout.setClickable(false);
            createsInPlan.setText(createInPlan);
        } else if (createNum > 0) {
            createsInPlanBtn.setVisibility(View.VISIBLE);
            createsInPlanLayout.setClickable(true);
            createsInPlan.setText(createInPlan);
        } else {
            createsInPlanBtn.setVisibility(View.GONE);
            createsInPlanLayout.setClickable(false);
            createsInPlan.setText("--");
        }
    }


    @Override
    public void onClick(View v) {
        if (present == null) {
            return;
        }
        FeedPlanInfo feedPlanInfo = present.getPlan();
        if (feedPlanInfo == null) {
            return;
        }

        Intent intent;
        int id = v.getId();
        // The budget row and its button lead to the same screen. It gets the current budget, id
        // and name, and it answers through onActivityResult with REQUEST_CODE_PLAN_BUDGET_SETTING.
        if (id == R.id.feed_plan_detail_budget_modify // 预算
                || id == R.id.plan_detail_budget_modify_btn) {
            Utils.statEvent(this, getString(R.string.feed_plan_change_budget));
            intent = new Intent(FeedPlanDetailView.this,
                    FeedPlanBudgetSettingView.class);
            intent.putExtra("KEY_PLAN_BUDGET", feedPlanInfo.budget);
            intent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_ID", feedPlanInfo.id);
            intent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_NAME", feedPlanInfo.name);
            startActivityForResult(intent, REQUEST_CODE_PLAN_BUDGET_SETTING);
        } else if (id == R.id.adgroups_in_plan) {
            Utils.statEvent(this, getString(R.string.feed_plan_tree_unit));
            intent = new Intent(FeedPlanDetailView.this,
                    FeedAccTreeActivity.class);
            intent.putExtra("keyPage", 1);
            intent.putExtra("keyFeedID", feedPlanInfo.id);
            intent.putExtra("keyFeedName", feedPlanInfo.name);
            startActivity(intent);
        } else if (id == R.id.creates_in_plan) {
            Utils.statEvent(this, getString(R.string.feed_plan_tree_creative));
            intent = new Intent(FeedPlanDetailView.this,
                    FeedAccTreeActivity.class);
            intent.putExtra("keyPage", 2);
            intent.putExtra("keyFeedID", feedPlanInfo.id);
            intent.putExtra("keyFeedName", feedPlanInfo.name);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a result intent or a loaded plan there is nothing to patch, so such results are
        // dropped.
        if (data == null || present == null || present.getPlan() == null) return;
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_PLAN_BUDGET_SETTING:
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Utils.statEvent(this, getString(R.string.feed_plan_change_budget_success));
                            // The key must match the one the budget screen writes. The new value
                            // replaces the cached budget, and updatePlanInfo redraws from the
                            // cache without reloading from the presenter.
                            double newBudget = bundle.getDouble("KEY_PLAN_BUDGET_SETTING_UPDATED_BUDGET");
                            present.getPlan().budget = newBudget;
                            updatePlanInfo(present.getPlan());
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 暂停启用切换成功
     *
     * @param isPause  新的暂停状态
     * @param newStatus 新的计划状态
     */
    @Override
    public void onTogglePlanPauseStatus(boolean isPause, int newStatus) {
        // Pause state goes first so that isPlanPaused is current before the status text, icon and
        // colors are redrawn.
        updatePlanPauseStatus(isPause);
        updatePlanStatus(newStatus);
    }

    /**
     * 计划详情刷新失败，釋放頭部
     */
    @Override
    public void resetState() {
        // Ends the pull refresh animation when loading the details fails.
        if (pullRefreshContainer != null) {
            pullRefreshContainer.finishRefresh();
        }
    }

    /**
     * 切换超时，需要用户手动刷新页面
     */
    @Override
    public void loadingProgress() {
        // Calls refreshAction on the container so the user can reload the page after a toggle
        // timeout.
        if (pullRefreshContainer != null) {
            pullRefreshContainer.refreshAction();
        }
    }

    @Override
    public void toggleFailed() {
        // isPlanPaused still holds the state from before the failed request, so this restores the
        // switch. Example: paused true puts it back to unchecked, and the listener sees unequal
        // values and sends nothing.
        planStatusToggle.setChecked(!isPlanPaused);
    }

    @Override
    public void onError(int type, ResHeader resHeader) {
        // Logs the failure code from the header, or -1 when the header is null, after the base
        // class handling.
        super.onError(type, resHeader);
        LogUtil.D(TAG, "onError, statusCode = " + (resHeader != null ?
                resHeader.getFailureCode(-1) : -1L));
    }

    /**
     * 删除后显示页面
     */
    public void showMaterialDeletedView() {
        // The deleted layout is inflated only once and reused on later calls.
        if(deletedView == null) {
            deletedView = getLayoutInflater().inflate(R.layout.material_deleted_layout, null);
        }
        isShowDeletedView = true;
        setContentView(deletedView);
        getTitleContext();
        setTitleText(getString(R.string.plan_detail_title));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    /**
     * 显示普通模式
     */
    public void setMaterialDetailsView(){
        // Swaps the content view only when the deleted layout is showing. updatePlanInfo calls
        // this on every render, and the details view is otherwise left as it is.
        if(isShowDeletedView) {
            setContentView(detailsView);
        }
        isShowDeletedView = false;
    }

    @Override
    public void setReportData(Map<String, ConsumeDataWithRatio> streamData, ConsumeDataWithRatio totalData) {
        if (generalReportFragment != null) {
            // 初始时，不设置第二次级菜单选中，但UI需刷新
            generalReportFragment.setSelectedItem(currentConsumeType, false);
            if (totalData != null) {
                generalReportFragment.updateUI(totalData);
            }
        }
        if (tendencyChartFragment != null) {
            tendencyChartFragment.setDataAndRefreshTendencyChart(curRangeType, streamData, currentConsumeType);
        }
    }

    @Override
    public void onRefresh(PullRefreshContainer pullRefreshContainer) {
        if (present != null) {
            present.loadPlan();
            present.loadReport(curRangeType, true);
        }
    }

    @Override
    public void onClickGeneralReportItem(final int index) {
        switch (index) {
            case 0:
                currentConsumeType = 0;
                Utils.statEvent(this, getString(R.string.feed_plan_general_report_cost));
                break;
            case 1:
                currentConsumeType = 1;
                Utils.statEvent(this, getString(R.string.feed_plan_general_report_impression));
                break;
            case 2:
                currentConsumeType = 2;
                Utils.statEvent(this, getString(R.string.feed_plan_general_report_click));
                break;
            case 3:
                currentConsumeType = 3;
                Utils.statEvent(this, getString(R.string.feed_plan_general_report_thousand));
                break;
            case 4:
                currentConsumeType = 4;
                Utils.statEvent(this, getString(R.string.feed_plan_general_report_ctr));
                break;
            case 5:
                currentConsumeType = 5;
                Utils.statEvent(this, getString(R.string.feed_plan_general_report_apc));
                break;
            default:
                break;
        }
        LogUtil.D(TAG, "currentConsumeType=" + currentConsumeType);
        tendencyChartFragment.changeConsumeType(currentConsumeType);
    }

    @Override
    public void onMenuBarItemClick(int tabIndex, int index) {
        // Only tab 0 is handled; initMultiMenuBar builds this single time menu.
        if (tabIndex == 0) {
            Utils.statEvent(this, getString(R.string.feed_plan_report_date_select));
            curRangeTabIndex = index;
            // The range is updated before loadReport so that the request uses the new selection.
            // Example: index 2 gives RANGE_TYPE_LAST_7_DAYS.
            setRangeType(curRangeTabIndex);
            if (present != null) {
                present.loadReport(curRangeType, true);
            }
            // The menu title changes only when the index falls inside timeArray.
            if (multipleMenuBar != null && timeArray.length > index) {
                multipleMenuBar.setMenuTitle(tabIndex, timeArray[index]);
            }
        }
    }

    /**
     * 根据时间选择项，组装要查询的时间类型
     *
     * @param index
     */
    private void setRangeType(int index) {
        // Maps menu positions 0 to 5 to range constants in the order today, yesterday, last 7
        // days, last week, this month, last month. Any other index falls back to today.
        switch (index) {
            case 0: {
                curRangeType = DataCenterConstants.RANGE_TYPE_TODAY;
            }
            break;
            case 1: {
                curRangeType = DataCenterConstants.RANGE_TYPE_YESTERDAY;
            }
            break;
            case 2: {
                curRangeType = DataCenterConstants.RANGE_TYPE_LAST_7_DAYS;
            }
            break;
            case 3: {
                curRangeType = DataCenterConstants.RANGE_TYPE_LAST_WEEK;
            }
            break;
            case 4:{
                curRangeType = DataCenterConstants.RANGE_TYPE_THIS_MONTH;
            }
            break;
            case 5:{
                curRangeType = DataCenterConstants.RANGE_TYPE_LAST_MONTH;
            }
            break;
            default: {
                curRangeType = DataCenterConstants.RANGE_TYPE_TODAY;
            }
            break;
        }
    }

    /**
     * 初始化二级菜单
     */
    private void initMultiMenuBar() {
        // timeArray must be loaded here before onMenuBarItemClick reads it to title the menu.
        timeArray = getResources().getStringArray(R.array.data_center_time_types);
        if (menuDatas == null) {
            menuDatas = new ArrayList<MultipleMenuData>();
        }
        menuDatas.clear();
        // A single menu entry is built whose title is the currently selected time option. If the
        // array is empty or too short for curRangeTabIndex, the bar is given no data.
        if (timeArray != null && timeArray.length > 0 && timeArray.length > curRangeTabIndex) {
            MultipleMenuData timeMenuData = new MultipleMenuData(timeArray[curRangeTabIndex], timeArray, 0);
            menuDatas.add(timeMenuData);
            multipleMenuBar.setDataList(menuDatas);
        }
    }
}
