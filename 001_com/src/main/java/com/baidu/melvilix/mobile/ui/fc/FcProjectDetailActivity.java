/*
 * Shows one project's details and its report chart, and lets the user edit the project's budget,
 * its boost ("起量") budget, bids, schedule and regions. onCreate builds the views and popups, then
 * loadProjectData takes the project map from the intent or requests it by id, binds it with
 * bindProjectInfo and loads the report columns. The column response starts a pull-to-refresh,
 * whose handler calls reloadReportData; the summary or per-device presenter then calls back into
 * onReportAllSuccess or onReportDeviceSuccess, which fill chartFragment. Every edit updates
 * projectData or the shown text and sets hasChanges, so that leaving the screen returns RESULT_OK
 * to the caller.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.datacenter.fragment.ChartReportFragment;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.PopupWindowUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.ClickUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.datareport.CustomDataPropsActivity;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.feed.unit.bean.ReportDeviceTransferData;
import com.baidu.melvilix.FcProjectUpdateLiftBudgetRequest;
import com.baidu.melvilix.bean.FcProjectListRequest;
import com.baidu.melvilix.bean.FcProjectListResponse;
import com.baidu.melvilix.bean.FcProjectUpdateLiftRequest;
import com.baidu.melvilix.bean.FcProjectUpdateRequest;
import com.baidu.melvilix.bean.FcProjectUpdateResponse;
import com.baidu.melvilix.mobile.ui.RegionPromotionView;
import com.baidu.melvilix.widget.FcOCPCMultipleTextLayout;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;
import com.google.gson.reflect.TypeToken;

import app.callback.TextResultView;

import app.presenter.ReportIndexPresent;

import app.presenter2.ProjectUpdatePresenter;
import app.presenter2.ReportAllPresenter;
import app.presenter2.ReportDevicePresenter;

import app.presenter3.ProjectListPresent;
import app.presenter3.RegionPromotionPresenter;

import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;
import app.util2.GsonUtils;
import app.util2.ReportNavigator;

import app.intellect.model.TransType;

import in.srain.cube.views.ptr.PtrHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener, drop-down listener and report callback, so every view id, popup
 * button and presenter result is routed back into this one instance and shares its fields.
 */
public class FcProjectDetailActivity extends BaseFcFeedDetailActivity implements View.OnClickListener, DropDownMenu.OnDropDownItemClickListener, ReportAllPresenter.ReportAllCallback, ReportDevicePresenter.ReportDeviceCallback {
    /**
     * Holds two menus, added in initView in this order: group 0 is the time range and group 1 is
     * summary versus per-device.
     */
    public DropDownMenu dropDownMenu;
    /**
     * Created once in initView and never replaced; every report callback writes its figures into
     * this fragment.
     */
    public ChartReportFragment chartFragment;
    /**
     * Its refresh handler is the only path from refreshAction to reloadReportData.
     */
    public MPtrFrameLayout refreshLayout;

    // 项目数据
    public HashMap<String, Object> projectData;

    // 有改动需要刷新列表
    public boolean hasChanges = false;


    //预算
    public TextView sharedBudgetView; // 项目预算
    /**
     * Either shows the boost text from the project map or says that the bid type does not support
     * boosting; a successful boost update rewrites it and removes its click listener and
     * drawables.
     */
    public TextView liftView; // 起量中
    //目标转化成本
    public TextView deepPriceView, projectPriceView;
    //目标转化成本容器
    public RelativeLayout deepOcpcTransContainer;
    //项目目标转化成本
    public LinearLayout ocpcTransContainer;
    //设置项目预算弹窗
    public PopupWindow budgetPopup, liftPopup;
    /**
     * budgetInput belongs to the project budget popup and liftBudgetInput to the boost popup; each
     * has its own watcher that enables that popup's confirm button.
     */
    public EditText budgetInput, liftBudgetInput;
    /**
     * Clear button of the budget popup; it is shown only while budgetInput has text.
     */
    public View budgetCloseLayout;
    /**
     * Set to a 1-, 3- or 7-day unit from budgetContinueDay each time the budget popup opens.
     */
    public TextView budgetUnitView; // 预算单位
    /**
     * Parsed shared budget; 0 means no usable budget, and that switches the budget request to type
     * 3 and the boost popup into liftBudgetMode.
     */
    public double sharedBudgetValue; // 预算值
    /**
     * Validation message under budgetInput; it is hidden again as soon as the text changes.
     */
    public TextView budgetHintView;
    public TextView liftBudgetHint;
    /**
     * Boost amount input; its watcher needs liftBudgetMode to decide whether the budget field must
     * be filled as well.
     */
    public EditText liftInput;
    public TextView liftHintView;

    /**
     * Budget period in days, read from projectData; 3 and 7 give their own unit text and any other
     * value shows as per day.
     */
    public int budgetContinueDay; // 预算周期
    /**
     * Budget type from projectData; it is sent back unchanged only when a budget already exists.
     */
    public int sharedBudgetType; // 预算类型
    /**
     * Boost status from projectData; values 1 and 3 make the boost row ignore clicks.
     */
    public int liftBudgetStatus; // 起量状态

    // 起量弹窗相关变量
    public TextView liftPopupTitle; // 弹窗标题
    /**
     * Shown only in liftBudgetMode, so that the user sets a project budget together with the
     * boost.
     */
    public LinearLayout liftBudgetContainer; // 项目预算设置部分
    /**
     * True when sharedBudgetValue is not positive; it is recomputed each time the boost popup
     * opens.
     */
    public boolean liftBudgetMode = false; // 是否需要同时设置项目预算
    /**
     * Kept from the last accepted boost input so that the success callback can show it with two
     * decimals.
     */
    public double liftBudgetValue; // 起量预算值

    public TextView promotionDateView, regionValueView;
    public TextView treeProjectCountView;

    // 推广信息
    public List<ScheduleType> planSchedule;
    /**
     * Null or empty means the account setting is used; a single RegionPromotionView.ALL_REGION
     * entry means every region.
     */
    public List<Integer> regionTargets;

    /**
     * Created lazily on the first region list that needs names resolved, then reused.
     */
    public RegionPromotionPresenter regionPromotionHelper;
    /**
     * Position in the time drop-down; planTimeIndex holds the report time type derived from it by
     * mapTimeIndexToType.
     */
    public int selectedPlanTimeIndex = 0; // 时间筛选，对应文案的下标：今日、昨日、最近7天、上周、本月、上个月

    //项目名称
    public TextView projectNameView;

    //计算规则
    public TextView bidTypeView;
    //优化目标
    public TextView optObjView;
    /**
     * Read from projectData only for semi-managed projects; 0 shows as click, 1 as conversion,
     * anything else as "--".
     */
    public int bidType;
    public TextView bidStrategyView;
    public View projectPriceLine;
    public View deepPriceLine;
    /**
     * Conversion types of a semi-managed project; they are joined as labels into optObjView.
     */
    public List<Integer> transTypes;
    /**
     * Boost row; it is hidden for semi-managed projects, whose own section sxtContainer is shown
     * instead.
     */
    public View qiLiangContainer;
    public View sxtContainer;

    //目标点击成本
    public View bidCpcContainer;
    /**
     * Shows the target click cost with a "¥" prefix; a CPC edit result rewrites it directly.
     */
    public TextView bidCpcView;

    // ==================== Presenter 请求管理 ====================
    public ProjectListPresent projectListLoader;
    /**
     * Built only when the project has to be fetched: it filters by semiManaged in {0, 1} and by
     * projectId, over today's date range.
     */
    public FcProjectListRequest projectListRequest;
    /**
     * Taken first from the intent and then overwritten from projectData's "projectId" when that
     * parses; it is sent in every report and update request.
     */
    public long projectId;
    // 报表汇总 Presenter
    public ReportAllPresenter projectReportRequest;
    // 报表分设备 Presenter
    public ReportDevicePresenter projectDeviceRequest;
    // 报表列配置（自定义数据指标）
    public ReportIndexPresent reportIndexRequest;
    /**
     * Custom column settings; null until the column request succeeds, and in that case reports are
     * requested without custom columns.
     */
    public ReportIndexBean reportIndex;
    //起量预算和项目预算更新Presenter
    public ProjectUpdatePresenter liftUpdater;
    /**
     * Two presenters with separate callbacks, so that a budget save closes budgetPopup and a boost
     * save closes liftPopup.
     */
    public ProjectUpdatePresenter budgetUpdater;

    // 数据类型：汇总
    public static final int DATA_TYPE_SUMMARY = 0;
    // 数据类型：分设备
    public static final int DATA_TYPE_DEVICE = 1;
    /**
     * Report time type rather than a menu position; 2 is what mapTimeIndexToType gives for the
     * default position 0.
     */
    public int planTimeIndex = 2; // 图表使用的时间类型
    /**
     * Chooses which presenter reloadReportData calls and which chart method the results go to.
     */
    public int dataTypeIndex = DATA_TYPE_SUMMARY; // 数据类型：汇总 还是 分设备
    /**
     * Series plotted on the trend chart; it is replaced by the first custom column once the
     * columns arrive.
     */
    public String dataType = "cost"; // 主显型数据序列的ID

    /**
     * At most one hint popup exists: showHintPopup dismisses the previous one, and every click
     * first dismisses the one that is showing.
     */
    public PopupWindow hintPopup;

    // 时间选择下拉列表里面的 index
    public static final String KEY_PLAN_TIME_INDEX = "KEY_PLAN_TIME_INDEX";

    /**
     * The project map is passed under this key both into this screen and on to the overview
     * screen.
     */
    public static final String DATA_MAP_KEY = "DATA_MAP_KEY";

    /**
     * Request codes let onActivityResult tell the returning editor apart; 1006 is used for both
     * the target bid and the deep bid.
     */
    public static final int REQUEST_BID_UPDATE = 1006;
    public static final int REQUEST_PLAN_SCHEDULE = 1001;
    public static final int REQUEST_REGION_PROMOTION = 1002;
    public static final int REQUEST_CPC_BID = 1007;
    /**
     * Applies an editor's result to projectData or to the matching view and marks hasChanges;
     * cancelled results and results without data are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        try {
            if (requestCode == REQUEST_BID_UPDATE) {
                // The bid editor may return the whole project map, or nothing but a double under
                // "data_key_bid_value".
                HashMap bidReturnData = (HashMap) data.getSerializableExtra("data_project_info");
                // Defaults to -1 when the extra is missing; then no branch below runs, but the
                // views are still redrawn and hasChanges is still set.
                int isDeepBid = data.getIntExtra("data_project_is_deep_bid", -1);

                // Case 0: when the map lacks "ocpcBid", the initial 0.0 is stored; the double
                // extra is read only when there is no map at all.
                if (isDeepBid == 0) {
                    // 普通出价更新
                    Object bidValue = 0.0;
                    if (bidReturnData != null) {
                        if (bidReturnData.containsKey("ocpcBid")) {
                            bidValue = bidReturnData.get("ocpcBid");
                        }
                    } else {
                        bidValue = data.getDoubleExtra("data_key_bid_value", 0.0);
                    }
                    projectData.put("ocpcBid", bidValue);
                } else if (isDeepBid == 1) {
                    // 深度出价更新
                    if (bidReturnData != null && bidReturnData.containsKey("ocpcDeepBid")) {
                        projectData.put("ocpcDeepBid", bidReturnData.get("ocpcDeepBid"));
                    } else if (bidReturnData == null) {
                        // The bid editor returns the new bid alone, as for the target bid above.
                        projectData.put("ocpcDeepBid", data.getDoubleExtra("data_key_bid_value", 0.0));
                    }
                } else if (isDeepBid == 2) {
                    // 同时更新普通出价和深度出价
                    if (bidReturnData != null && bidReturnData.containsKey("ocpcBid")) {
                        projectData.put("ocpcBid", bidReturnData.get("ocpcBid"));
                    }
                    if (bidReturnData != null && bidReturnData.containsKey("ocpcDeepBid")) {
                        projectData.put("ocpcDeepBid", bidReturnData.get("ocpcDeepBid"));
                    }
                }

                // Passing false redraws both bid rows from projectData, so the new values show
                // without a reload.
                updateOcpcViews(false);
                hasChanges = true;
            } else if (requestCode == REQUEST_PLAN_SCHEDULE) {
                // 获取接收到的数据
                planSchedule = (List<ScheduleType>) data.getSerializableExtra("plan_setting");
                updatePlanScheduleText();
                hasChanges = true;
            } else if (requestCode == REQUEST_REGION_PROMOTION) {
                regionTargets = data.getIntegerArrayListExtra("region_promotion_value");
                updateRegionPromotionText();
                hasChanges = true;
            } else if (requestCode == REQUEST_CPC_BID) {
                String cpcBid = data.getStringExtra("data_project_cpc_bid");
                // An empty result returns before hasChanges is set, so it leaves no change to
                // report.
                if (TextUtils.isEmpty(cpcBid)) return;
                hasChanges = true;
                if (projectData != null) {
                    projectData.put("projectCpcBid", cpcBid);
                }
                bidCpcView.setText("¥" + cpcBid);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Wires the views, the drop-down menus, the chart fragment, both edit popups and both update
     * presenters; onCreate runs it before loadProjectData, whose binding code needs these views.
     */
    public final void initView() {
        refreshLayout = findViewById(R.id.ptr_frame_layout);
        refreshLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(getApplicationContext()));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The only entry to reloadReportData from a refresh; refreshAction reaches it by
                // starting a refresh on this layout.
                reloadReportData();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }
        });
        // Keeps a horizontal swipe inside the page from starting a pull-to-refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        dropDownMenu = findViewById(R.id.dropdown_menu);
        //项目汇总里的下拉选择
        List<Pair<String, Integer>> items = new ArrayList<>();
        items.add(new Pair<>("今日", 0));
        items.add(new Pair<>("昨日", 1));
        items.add(new Pair<>("最近7天", 2));
        items.add(new Pair<>("上周", 3));
        items.add(new Pair<>("本月", 4));
        items.add(new Pair<>("上个月", 5));
        //从外层获取时间筛选下标
        Intent intent = getIntent();
        if (intent != null) {
            // The incoming position is read before the menu is built, so the menu opens with that
            // selection and the first report uses the matching time type; for example, position 2
            // gives type 3.
            selectedPlanTimeIndex = intent.getIntExtra(KEY_PLAN_TIME_INDEX, 0);
            planTimeIndex = mapTimeIndexToType(selectedPlanTimeIndex);
        }
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(items, selectedPlanTimeIndex));

        List<Pair<String, Integer>> items2 = new ArrayList<>();
        items2.add(new Pair<>("汇总", DATA_TYPE_SUMMARY));
        items2.add(new Pair<>("分设备", DATA_TYPE_DEVICE));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(items2, dataTypeIndex));

        dropDownMenu.setOnDropDownItemClickListener(this);
        // Only the "product_code" value is passed to the chart fragment; the replace is committed
        // allowing state loss.
        dropDownMenu.refreshBothGravity();
        Bundle bundle = new Bundle();
        bundle.putInt("product_code", 422);
		chartFragment = ChartReportFragment.newInstance(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.data_container, chartFragment)
                .commitAllowingStateLoss();

        //设置项目名称
        projectNameView = findViewById(R.id.project_name);

        findViewById(R.id.project_title_container).setOnClickListener(this);

        //多种预算信息初始化->起量、项目预算、深度目标转化成本、项目目标转化成本
        sharedBudgetView = findViewById(R.id.shared_budget);
        liftView = findViewById(R.id.qi_liang_);
        deepPriceView = findViewById(R.id.deep_price);
        projectPriceView = findViewById(R.id.project_price);
        deepOcpcTransContainer = findViewById(R.id.deep_ocpc_trans_container);
        ocpcTransContainer = findViewById(R.id.ocpc_trans_container);
        deepOcpcTransContainer.setOnClickListener(this);
        ocpcTransContainer.setOnClickListener(this);

        //折线图日期提示
        findViewById(R.id.manage_compare_date_hint_fc).setOnClickListener(this);
        //数据展示设置
        findViewById(R.id.btn_data_show_setting).setOnClickListener(this);
        findViewById(R.id.btn_data_show_h).setOnClickListener(this);
        //项目预算点击事件
        findViewById(R.id.budget_container).setOnClickListener(this);
        //推广地域、目标点击成本提示点击事件
        findViewById(R.id.hint_region).setOnClickListener(this);
        findViewById(R.id.hint_bid_cpc).setOnClickListener(this);

        qiLiangContainer = findViewById(R.id.qi_liang_container);
        qiLiangContainer.setOnClickListener(this);

        //设置项目预算部分的初始化工作
        initBudgetPopup();
        initLiftPopup();
        // On success the returned record's "sharedBudget" updates sharedBudgetValue and the shown
        // budget, using the current budgetContinueDay; a failure only hides the waiting dialog and
        // leaves the popup open.
        budgetUpdater = new ProjectUpdatePresenter(new NetCallBack<FcProjectUpdateResponse>() {
            @Override
            public void onReceivedData(FcProjectUpdateResponse response) {
                hideWaitingDialog();
                //修改预算弹窗隐藏
                budgetPopup.dismiss();
                HashMap<String, Object> map = response.getFirst();
                if (map != null && map.containsKey("sharedBudget")) {

                    //更新当前项目预算值
                    updateSharedBudget(map);
                    //更新页面预算
                    sharedBudgetView.setText(FcListFilterUtils.formatDailyBudget(FcListFilterUtils.getMapValueText(map, "sharedBudget"), budgetContinueDay));

                }
                hasChanges = true;
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                hideWaitingDialog();
            }
        });

        // On success the boost row shows the amount from liftBudgetValue and stops taking clicks
        // through liftView's listener; the local budget fields are not changed here.
        liftUpdater = new ProjectUpdatePresenter(new NetCallBack<FcProjectUpdateResponse>() {
            @Override
            public void onReceivedData(FcProjectUpdateResponse response) {
                hideWaitingDialog();
                //修改预算弹窗隐藏
                liftPopup.dismiss();
                liftView.setText("起量中, 起量预算" + StringUtil.getNumberDecimalPoint(String.valueOf(liftBudgetValue), 2) + "元");
                liftView.setCompoundDrawables(null, null, null, null);
                liftView.setOnClickListener(null);
                hasChanges = true;

            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                hideWaitingDialog();
            }
        });
        //计费规则初始化
        bidStrategyView = findViewById(R.id.bid_strategy);
        deepPriceLine = findViewById(R.id.line_deep_price);
        projectPriceLine = findViewById(R.id.line_project_price);
        bidTypeView = findViewById(R.id.bid_type);
        optObjView = findViewById(R.id.opt_obj);
        //时间设置初始化
        promotionDateView = findViewById(R.id.promotion_date);
        promotionDateView.setOnClickListener(this);
        //推广优化初始化->推广地域初始化
        regionValueView = findViewById(R.id.region_value);
        regionValueView.setOnClickListener(this);
        sxtContainer = findViewById(R.id.sxt_container);
        // Both sections start hidden and are shown by bindProjectInfo once the project turns out
        // to be semi-managed and uses a suitable bid type.
        sxtContainer.setVisibility(View.GONE);
        //推广地域、目标点击成本点击事件
        findViewById(R.id.region_name).setOnClickListener(this);
        findViewById(R.id.bid_cpc_name).setOnClickListener(this);
        findViewById(R.id.bid_cpc).setOnClickListener(this);
        bidCpcContainer = findViewById(R.id.bid_cpc_container);
        bidCpcContainer.setVisibility(View.GONE);
        bidCpcContainer.setOnClickListener(this);
        bidCpcView = findViewById(R.id.bid_cpc);

        //关联单元个数初始化
        treeProjectCountView = findViewById(R.id.count_tree_project);
        findViewById(R.id.account_tree_project).setOnClickListener(this);
    }

    // 初始化起量弹窗
    @SuppressLint("MissingInflatedId") public final void initLiftPopup() {
        // Builds the full-screen boost popup; its confirm button starts disabled in effect, since
        // both watchers disable it while their field is empty.
        View view = getLayoutInflater().inflate(R.layout.fc_project_update_lift_pop, null);
        //弹窗文案
        liftPopupTitle = view.findViewById(R.id.project_lift_pop_title);
        //确认按钮
        TextView liftConfirm = view.findViewById(R.id.confirm_project_lift);
        liftConfirm.setOnClickListener(this);
        
        //背景灰色设置
        view.findViewById(R.id.pop_window_bg).setOnClickListener(this);
        //项目预算设置部分
        liftBudgetContainer = view.findViewById(R.id.lift_project_budget_container);
        //项目预算输入框
        liftBudgetInput = view.findViewById(R.id.project_budget_input);
        //项目预算提示
        liftBudgetHint = view.findViewById(R.id.project_budget_hint);
        liftHintView = view.findViewById(R.id.project_lift_hint);

        final RelativeLayout liftBudgetCloseLayout = view.findViewById(R.id.close_layout);
        liftBudgetCloseLayout.setVisibility(View.GONE);
        // The boost popup's clear buttons use lambdas instead of onClick, so the close_layout
        // branch in onClick is reached only from the budget popup.
        liftBudgetCloseLayout.setOnClickListener(v -> clearLiftBudgetInput(liftBudgetCloseLayout, v));
        
        // 起量输入框清空按钮
        final RelativeLayout liftCloseLayout = view.findViewById(R.id.lift_close_layout);
        liftCloseLayout.setVisibility(View.GONE);
        liftCloseLayout.setOnClickListener(v -> clearLiftInput(liftCloseLayout, v));

        // 项目预算输入框监听
        liftBudgetInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Requires both fields to be filled whatever the mode; liftInput is looked up further
            // down, but this watcher reads it only after the text changes, by which time it is
            // set.
            @Override
            public void afterTextChanged(Editable editable) {
                
                liftBudgetCloseLayout.setVisibility(editable.toString().isEmpty() ? View.GONE : View.VISIBLE);
                liftBudgetHint.setVisibility(View.GONE);

                liftConfirm.setEnabled(!editable.toString().isEmpty() && !liftInput.getText().toString().isEmpty());
                liftConfirm.setBackgroundResource(editable.toString().isEmpty() || liftInput.getText().toString().isEmpty() ? R.drawable.project_btn_confirm_no_enable_bg : R.drawable.project_btn_confirm_bg);
            }
        });

        // 起量输入框监听
        liftInput = view.findViewById(R.id.project_lift_input);
        liftInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                
                liftCloseLayout.setVisibility(editable.toString().isEmpty() ? View.GONE : View.VISIBLE);
                liftHintView.setVisibility(View.GONE);
                
                // 根据是否需要设置预算模式来决定Button状态
                if (liftBudgetMode) {
                    liftConfirm.setEnabled(!editable.toString().isEmpty() && !liftBudgetInput.getText().toString().isEmpty());
                    liftConfirm.setBackgroundResource(editable.toString().isEmpty() || liftBudgetInput.getText().toString().isEmpty() ? R.drawable.project_btn_confirm_no_enable_bg : R.drawable.project_btn_confirm_bg);
                } else {
                    // 不需要设置预算时，只有当起量预算不为空时可点击
                    liftConfirm.setEnabled(!editable.toString().isEmpty());
                    liftConfirm.setBackgroundResource(editable.toString().isEmpty() ? R.drawable.project_btn_confirm_no_enable_bg : R.drawable.project_btn_confirm_bg);
                }
            }
        });

        view.findViewById(R.id.pop_close).setOnClickListener(this);
        // Full-screen and focusable, so the inputs can take the keyboard, and the layout resizes
        // above it.
        liftPopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        liftPopup.setOutsideTouchable(true);
        liftPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        liftPopup.setFocusable(true);
    }

    // 初始化设置项目预算弹窗
    public final void initBudgetPopup() {
        // Builds the full-screen budget popup; its confirm button, clear button, close button and
        // background all route to onClick.
        View view = getLayoutInflater().inflate(R.layout.fc_project_update_budget_pop, null);
        //确认修改项目预算
        TextView confirmBudget = view.findViewById(R.id.confirm_project_budget);
        confirmBudget.setOnClickListener(this);
        //背景灰色设置
        view.findViewById(R.id.pop_window_bg).setOnClickListener(this);
        //预算提示
        budgetHintView = view.findViewById(R.id.project_budget_hint);
        //清空按钮
        budgetCloseLayout = view.findViewById(R.id.close_layout);
        budgetCloseLayout.setOnClickListener(this);
        //项目预算输入框
        budgetInput = view.findViewById(R.id.project_budget_input);
        budgetInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //预算输入时候的样式随之变化，如果输入框不为空，自动展示清除按钮，且点击按钮响应变化
                budgetCloseLayout.setVisibility(editable.toString().isEmpty() ? View.GONE : View.VISIBLE);
                budgetHintView.setVisibility(View.GONE);
                //预算输入框不为空时，允许修改按钮点击
                confirmBudget.setEnabled(!editable.toString().isEmpty());
                confirmBudget.setBackgroundResource(editable.toString().isEmpty() ? R.drawable.project_btn_confirm_no_enable_bg : R.drawable.project_btn_confirm_bg);
            }
        });
        budgetUnitView = view.findViewById(R.id.project_budget_unit);

        view.findViewById(R.id.pop_close).setOnClickListener(this);
        budgetPopup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        budgetPopup.setOutsideTouchable(true);
        budgetPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        budgetPopup.setFocusable(true);
    }

    // 清空起量弹窗中的项目预算输入框
    private void clearLiftBudgetInput(final RelativeLayout liftBudgetCloseLayout, View view) {
        // Setting empty text also runs the watcher, which hides the hint and disables the confirm
        // button.
        liftBudgetInput.setText("");
        liftBudgetCloseLayout.setVisibility(View.GONE);
    }

    // 辅助方法：清空起量输入框
    private void clearLiftInput(final RelativeLayout liftCloseLayout, View v) {
        liftCloseLayout.setVisibility(View.GONE);
        liftInput.setText("");
    }

    /**
     * Two paths: a passed-in map with no positive "project_id" extra is used as it is, and is only
     * checked for a "projectId" key; in every other case the project is requested by id.
     */
    public final void loadProjectData() {
        Intent intent = getIntent();
        if (intent != null) {
            projectData = (HashMap<String, Object>) intent.getSerializableExtra(DATA_MAP_KEY);
            // The id is read as an int extra with 0 as default, so a missing id counts as not
            // positive.
            projectId = intent.getIntExtra("project_id", 0);

            if (projectData != null && projectId <= 0) {
                // 传入的项目数据缺少项目id时无法展示
                if (!projectData.containsKey("projectId")) {
                    // Finishing here returns before any presenter is created, so reloadReportData
                    // does nothing on this path.
                    finish();
                    return;
                }
            } else {
                // 没有传入项目数据或传入了项目id时，请求项目信息
                projectListLoader = new ProjectListPresent(new ProjectListPresent.ProjectListCallback() {
                    @Override
                    public void onProjectsLoaded(FcProjectListResponse result, ReportIndexBean reportIndex, boolean showEmptyHint) {
                        // Only the first row is used; it replaces projectData and rebinds the
                        // views, but projectId and the report presenters created below keep the
                        // values they had when this request was sent.
                        if (!result.isEmptyList() && result.getList().get(0) != null) {
                            projectData = result.getList().get(0);
                            bindProjectInfo();
                        }
                    }

                    @Override
                    public void onFailed(boolean showEmptyHint) {

                    }
                });
                // 新建请求对象
                projectListRequest = new FcProjectListRequest();
                // Range 0 of the time drop-down maps to report type 2, so the project is looked up
                // over today's dates.
                projectListRequest.limit[0] = 0;

                Pair<String, String> res = DataCenterUtils.getDateByTimeType(mapTimeIndexToType(0));
                projectListRequest.startTime = res.first;
                projectListRequest.endTime = res.second;

                projectListRequest.fieldFilters.clear();

                // semiManaged 过滤参数，取值 0 和 1
                FcProjectListRequest.Filter filter = new FcProjectListRequest.Filter();
                filter.field = "semiManaged";
                filter.op = "in";

                filter.values = new ArrayList<>();
                filter.values.add(0);
                filter.values.add(1);
                projectListRequest.fieldFilters.add(filter);

                //添加项目id筛选参数
                FcProjectListRequest.Filter filterProjectId = new FcProjectListRequest.Filter();
                filterProjectId.field = "projectId";
                filterProjectId.op = "eq";
                filterProjectId.values = new ArrayList<>();
                filterProjectId.values.add(projectId);

                //添加到项目列表刷新请求的 Filter参数列表中
                projectListRequest.fieldFilters.add(filterProjectId);

                // The client sort index is set to -1 before the request is sent.
                projectListRequest.setClientSortIndex(-1);
                projectListLoader.reloadProjects(projectListRequest, true);
            }

            try {
                // Prefers the map's own "projectId" over the intent extra; a value that does not
                // parse keeps the intent id.
                String id = FcListFilterUtils.getMapValueText(projectData, "projectId");
                if (!TextUtils.isEmpty(id)) {
                    projectId = Long.parseLong(id);
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            // Runs at once with whatever map the intent provided; with none, it returns and the
            // fetch callback binds later.
            bindProjectInfo();


            // 汇总数据 Requester
            projectReportRequest = new ReportAllPresenter(getReportType(), 8,
                projectId, this);

            // 分设备数据 Requester
            projectDeviceRequest = new ReportDevicePresenter(getReportType(), 8,
                projectId, this);

            // 获取自定义展示列
            reportIndexRequest = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
                @Override
                public void onReceivedData(ReportIndexResponse data) {
                    // The chart is first loaded from here: once the columns arrive, the first
                    // custom column becomes the plotted series and a pull-to-refresh is started.
                    // If this request fails, the refresh starts without the columns.
                    if (data != null && data.validForDataProps()) {
                        reportIndex = FeedFilterUtils.toReportIndexBean(data);
                        if(reportIndex != null && reportIndex.customColumns != null && reportIndex.customColumns.size() > 0){
                            dataType = reportIndex.customColumns.get(0);
                        }
                        refreshAction();
                    }
                }

                @Override
                public void onReceivedDataFailed(long errorCode) {
                    refreshAction();
                }
            });
            // Passing false here, and true from onDataPropsUpdate, sends both results through the
            // same callback and refresh.
            reportIndexRequest.loadColumnsWithCache(getReportType(), false);


        }
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_fc_project_detail;
    }

    @Override
    public String getTitleString() {
        return "项目详情";
    }

    /**
     * The same report type is used for the column list, both report presenters, the data screens
     * and the chart column definitions.
     */
    @Override
    public long getReportType() {
        return 970650L;
    }

    /**
     * Order matters: the views must exist before loadProjectData binds the project and starts the
     * requests.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        loadProjectData();
        Utils.statEvent2(this, "fc_projectReport_detail");

    }

    /**
     * Dispatches every click by view id; the hint popup's close and background ids have no branch,
     * so for them the dismissal at the top is all that happens.
     */
    @Override
    public void onClick(View v) {

        final int id = v.getId();
        if (hintPopup != null && hintPopup.isShowing()) {
            hintPopup.dismiss();
        }
        //项目名称点击事件
        if(id == R.id.project_title_container){
            Utils.statEvent2(DataManager.getInstance().getContext(),"FC-NEW-项目详情页-点击概览信息");
            Intent intent =new Intent(this,FcProjectOverViewActivity.class);
            intent.putExtra(DATA_MAP_KEY,projectData);
            startActivity(intent);
        }else if (id == R.id.btn_data_show_setting) {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("report_type", getReportType());
            intent.setClass(this, CustomDataPropsActivity.class);
            Navigator.startActivity(this, intent);
        } else if (id == R.id.btn_data_show_h) {
            // Opens the data list with the latest transferData, time type and custom columns; the
            // final flag tells it whether the summary view is active.
            ReportNavigator.startDataListActivity(this, transferData, getReportType(),
                            planTimeIndex, reportIndex, 8,
                            projectId,  null, dataTypeIndex == DATA_TYPE_SUMMARY);
        } else if (id == R.id.budget_container) {
            if(budgetPopup == null){
                return;
            }
            // With an existing budget the field is prefilled to two decimals and the unit follows
            // budgetContinueDay; otherwise the field keeps whatever text it had.
            if (sharedBudgetValue > 0) {
                budgetInput.setText(StringUtil.getNumberDecimalPoint(String.valueOf(sharedBudgetValue), 2));
                if (budgetContinueDay == 3) {
                    budgetUnitView.setText("元/3日");
                } else if (budgetContinueDay == 7) {
                    budgetUnitView.setText("元/7日");
                } else {
                    budgetUnitView.setText("元/日");
                }
            } else {
                budgetUnitView.setText("元/日");
            }
            budgetHintView.setVisibility(View.GONE);

            budgetPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

            // 设置预算点击率PV数据
            Utils.statEvent2(this, "fc_projectReport_detail_budget_edit");
        } else if (id == R.id.pop_close || id == R.id.pop_window_bg) {

            //关闭弹窗
            if (budgetPopup != null && budgetPopup.isShowing()) {
                budgetPopup.dismiss();
            }
            if (liftPopup != null && liftPopup.isShowing()) {
                liftPopup.dismiss();
            }

        } else if (id == R.id.close_layout) {
            //更新弹窗点击清空按钮
            budgetInput.setText("");
            budgetCloseLayout.setVisibility(View.GONE);
        } else if (id == R.id.confirm_project_budget) {
            //点击更新项目预算
            if (TextUtils.isEmpty(budgetInput.getText())) {
                budgetHintView.setText("请输入预算");
                budgetHintView.setVisibility(View.VISIBLE);
                return;
            }
            // Text that does not parse leaves budget at 0, so it fails the 50 check below and
            // shows the same message.
            double budget = 0;
            try {
                budget = Double.parseDouble(budgetInput.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (budget < 50) {
                budgetHintView.setText("预算不能小于50");
                budgetHintView.setVisibility(View.VISIBLE);
                return;
            }
            showWaitingDialog();

            FcProjectUpdateRequest request = new FcProjectUpdateRequest();
            request.projectTypes = new ArrayList<FcProjectUpdateRequest.ProjectTypes>();

            FcProjectUpdateRequest.ProjectTypes projects = new FcProjectUpdateRequest.ProjectTypes();
            projects.projectId = projectId;
            // When no budget is set yet, type 3 is sent; otherwise the project's current type is
            // kept. For example, with sharedBudgetValue 0 and an input of 200, budget 200 with
            // type 3 is sent.
            int sharedBudgetTypeNow = 3; // 默认为3
            if (sharedBudgetValue > 0) {
                sharedBudgetTypeNow = sharedBudgetType;
            }
            projects.sharedBudget = budget;
            projects.sharedBudgetType = sharedBudgetTypeNow;
            projects.useSharedBudget = 1;
            projects.industrySolution = 0;
            projects.budgetContinueDay = budgetContinueDay;
            projects.mandatoryOperation = 1;
            request.projectTypes.add(projects);
            budgetUpdater.updateProject(request);
        } else if (id == R.id.ocpc_trans_container) {
            //出价修改
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent(DataManager.getInstance().getContext(), FcUpdateProjectBidActivity.class);
            intent.putExtra("data_project_info", projectData);
            // The same editor and request code serve both bid kinds; this boolean tells the editor
            // which one to edit.
            intent.putExtra("data_project_is_deep_bid", false);
            startActivityForResult(intent, REQUEST_BID_UPDATE);
            Utils.statEvent2(DataManager.getInstance().getContext(), "进入Project出价选择页面");
        } else if (id == R.id.deep_ocpc_trans_container) {
            //深度出价修改
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent(DataManager.getInstance().getContext(), FcUpdateProjectBidActivity.class);
            intent.putExtra("data_project_info", projectData);
            intent.putExtra("data_project_is_deep_bid", true);
            startActivityForResult(intent, REQUEST_BID_UPDATE);
            Utils.statEvent2(DataManager.getInstance().getContext(), "进入Project修改目标转化出价页面");
        } else if (id == R.id.qi_liang_container) {
            // 起量状态为 1 或 3 时不可操作
            if (liftBudgetStatus == 1 || liftBudgetStatus == 3) {
                return;
            }
            if(liftPopup == null){
                return;
            }
            //初始化一些值
            liftHintView.setVisibility(View.GONE);
            liftBudgetHint.setVisibility(View.GONE);
            // Both inputs are cleared before liftBudgetMode is recomputed; their watchers run with
            // the previous mode, but an empty boost field disables the button in both modes
            // anyway.
            liftInput.setText("");
            liftBudgetInput.setText("");
            // 如果项目预算 > 0，则不需要设置项目预算
            liftBudgetMode = !(sharedBudgetValue > 0);
            liftPopupTitle.setText(liftBudgetMode ?
                    "完成项目预算设置后，方可开启一键起量，花费预算中的一部分，获得更多探索增量，加速投放" :
                    "花费预算中的一部分，获得更多探索增量，加速投放；提交后，立即开启起量能力");
            // 显示/隐藏预算设置部分
            liftBudgetContainer.setVisibility(liftBudgetMode ? View.VISIBLE : View.GONE);
            
            liftPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            Utils.statEvent2(this, "fc_projectReport_detail_lift_budget_edit");
        } else if (id == R.id.account_tree_project) {
            //点击关联单元计数部分
            Intent intent = new Intent(FcProjectDetailActivity.this, FcAccountTreeActivity.class);
            intent.putExtra("keyPage", 7);
            // Passes the project id as a Long taken from the map, together with the name currently
            // shown.
            intent.putExtra("keyFeedID", (Serializable) FcListFilterUtils.getTypedValue(projectData, "projectId", Long.class));
            intent.putExtra("keyFeedName", projectNameView.getText().toString());
            Navigator.startActivity(FcProjectDetailActivity.this, intent);
        } else if (id == R.id.hint_region || id == R.id.region_name) {
            //点击推广优化中推广地域提示
            showHintPopup("省心投项目支持在项目、方案两个层级分别设置投放地域，方案层级设置优先于项目层级。\n\n当您针对不同投放地域，想要投放不同业务时，您可在方案列表为每个方案设置不同的投放地域。");
        } else if (id == R.id.hint_bid_cpc || id == R.id.bid_cpc_name) {
            //点击推广优化中出价提示
            showHintPopup("系统将结合实时流量与转化反馈，智能调整关键词出价，使项目平均点击成本尽量符合您对目标点击成本的要求。受流量环境变化等影响，个别点击的单次点击成本也可能高于您设置的目标点击成本，建议您关注长周期点击成本。您在省心投项目、方案及单元层级设置的地域、人群出价系数将不再生效。");
        } else if (id == R.id.promotion_date) {
            // 推广日期点击事件
            Utils.statEvent2(this, "进入Project修改推广时段页面");
            Intent intent = new Intent();
            intent.setClass(this, FcTimeScheduleSettingActivity.class);
            intent.putExtra("plan_schedule", (Serializable)planSchedule);
            intent.putExtra("project_id", projectId);
            intent.putExtra("projectView", true);
            startActivityForResult(intent, REQUEST_PLAN_SCHEDULE);
        } else if (id == R.id.region_value || id == R.id.arrow_region) {
            //推广地域点击跳转
            Utils.statEvent2(this, "进入Project修改推广地域页面");
            Intent intent = new Intent();
            intent.setClass(this, RegionPromotionView.class);
            intent.putExtra("project_id",projectId);
            intent.putExtra("region_promotion_from", 6);
            intent.putIntegerArrayListExtra("region_promotion_value", (ArrayList<Integer>)regionTargets);

            startActivityForResult(intent, REQUEST_REGION_PROMOTION);
        }else if(id == R.id.bid_cpc || id == R.id.arrow_bid_cpc){
            Intent intent = new Intent(DataManager.getInstance().getContext(), FcUpdateProjectCpcBidActivity.class);
            intent.putExtra("data_project_info", projectData);
            startActivityForResult(intent, REQUEST_CPC_BID);
            Utils.statEvent2(DataManager.getInstance().getContext(), "进入Project修改目标点击成本页面");
        }  else if (id == R.id.confirm_project_lift) {
            // Outside budget mode the existing budget is the upper bound for the boost; in budget
            // mode the typed budget takes its place and must be at least 50.
            double budgetToSet = sharedBudgetValue;  // 默认使用项目预算
            
            // 如果需要设置预算模式，解析预算编辑框的内容作为项目预算
            if (liftBudgetMode) {
                try {
                    budgetToSet = Double.parseDouble(liftBudgetInput.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (budgetToSet < 50) {
                    liftBudgetHint.setText("预算不能小于50");
                    liftBudgetHint.setVisibility(View.VISIBLE);
                    return;
                }
            }
            
            // 解析起量输入框的值
            double budget = 0;
            try {
                budget = Double.parseDouble(liftInput.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: with a project budget of 100, a boost of 40 fails this check, 120 fails the
            // next one and 80 is sent.
            if (budget < 50) {
                liftHintView.setText("预算不能小于50");
                liftHintView.setVisibility(View.VISIBLE);
                return;
            }

            // 检查起量预算是否大于总预算
            if (budget > budgetToSet) {
                liftHintView.setText("起量预算不能高于项目预算");
                liftHintView.setVisibility(View.VISIBLE);
                return;
            }
            
            // Stored only after every check passes, so the success text shows the amount that was
            // actually sent.
            liftBudgetValue = budget;

            showWaitingDialog();

            // Budget mode sends the boost together with the new shared budget, as type 3 with the
            // shared budget in use; otherwise only the boost amount is sent.
            if (liftBudgetMode) {
                FcProjectUpdateLiftRequest request = new FcProjectUpdateLiftBudgetRequest();
                request.projectTypes = new ArrayList<>();

                FcProjectUpdateLiftBudgetRequest.ProjectTypes projects = new FcProjectUpdateLiftBudgetRequest.ProjectTypes();
                projects.projectId = projectId;
                projects.liftBudget = budget;
                projects.sharedBudget = budgetToSet;
                projects.sharedBudgetType = 3;
                projects.useSharedBudget = 1;
                request.projectTypes.add(projects);
                liftUpdater.updateLiftProject(request);
            } else {
                FcProjectUpdateLiftRequest request = new FcProjectUpdateLiftRequest();
                request.projectTypes = new ArrayList<>();

                FcProjectUpdateLiftRequest.ProjectTypes projects = new FcProjectUpdateLiftRequest.ProjectTypes();
                projects.projectId = projectId;
                projects.liftBudget = budget;
                request.projectTypes.add(projects);
                liftUpdater.updateLiftProject(request);
            }           
        }
    }

    /**
     * When anything changed, RESULT_OK is returned so that the calling list reloads; otherwise the
     * default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (hasChanges){
            setResult(RESULT_OK, new Intent());
            this.finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only the hint popup is dismissed here; the budget and boost popups are not touched.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hintPopup != null) {
            if (hintPopup.isShowing()) {
                hintPopup.dismiss();
            }
            hintPopup = null;
        }
    }

    /**
     * Mirrors onBackPressed for the title bar back button, so both exits report changes the same
     * way.
     */
    @Override
    public void onTitlebarLeftButtonClick(View v) {
        if (hasChanges){
            setResult(RESULT_OK,new Intent());
            this.finish();
        } else {
            super.onTitlebarLeftButtonClick(v);
        }
    }

    @Override
    public void onStop() {
        // Closes any open drop-down list before the screen stops.
        if(dropDownMenu!=null)
            dropDownMenu.dismissCurrentPopupWindow();
        super.onStop();
    }

    /**
     * 触发下拉刷新
     */
    public final void refreshAction() {
        // Skips the call while a refresh is running, so a second trigger does not request the
        // report twice.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        refreshLayout.postRefreshAction();
    }

    /**
     * 重新请求数据图表
     */
    public final void reloadReportData() {
        // Does nothing until loadProjectData has built both presenters, and uses custom columns
        // only once they have been loaded.
        if (projectReportRequest != null && projectDeviceRequest != null) {
            List<String> customColumns = null;
            if (reportIndex != null) {
                customColumns = reportIndex.customColumns;
            }
            if (dataTypeIndex == DATA_TYPE_SUMMARY) {
                projectReportRequest.requestReport(planTimeIndex, customColumns);
            } else {
                projectDeviceRequest.requestReport(planTimeIndex, customColumns);
            }
        }
    }

    @Override
    public void onDropDownItemClick(int groupId, DropDownMenu.ListItemData data) {
        if (data == null)
            return;
        // Picking the item that is already selected returns early and sends no request; a new time
        // position is changed into a report type before the request.
        if (groupId == 0) {
            if (data.index == selectedPlanTimeIndex) {
                return;
            }
            selectedPlanTimeIndex = data.index;
            planTimeIndex = mapTimeIndexToType(selectedPlanTimeIndex);
        } else if (groupId == 1) {
            if (data.index == dataTypeIndex) {
                return;
            }
            dataTypeIndex = data.index;
        }
        // Requests directly, without refreshAction; the report callbacks still call finishRefresh.
        reloadReportData();
    }

    /**
     * 请求成功回调：汇总
     */
    @Override
    public void onReportAllSuccess(ReportAllResponse result) {
    }

    /**
     * 请求成功回调：汇总（返回业务模型数据）
     */
    @Override
    public void onReportAllSuccess(ReportAllTransferData reportTransferData) {
        // Stops the refresh first, even if no chart exists; transferData is what the data list
        // screen later receives.
        finishRefresh();
        if (chartFragment == null) {
            return;
        }
        transferData = reportTransferData;
        // Report types 2 and 1 are the ones mapped from the "今日" and "昨日" positions, and they
        // change how the comparison figures are built.
        boolean isTodayOrYesterday = planTimeIndex == 2
                || planTimeIndex == 1;

        // 数据指标定义返回，刷新对应的图表配置信息展示
        chartFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));

        // 设置汇总数据和环比数据
        if (reportTransferData != null && reportTransferData.sumData != null
                && reportTransferData.sumData.getData() != null && reportTransferData.sumData.getData().size() != 0) {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildCompareItems(
                    reportTransferData.sumData, reportTransferData.ratioData, isTodayOrYesterday, getReportType()));
        } else {
            // With no summary rows, the column placeholders from the report type are shown instead
            // of figures.
            chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        }

        chartFragment.setDataAndRefreshTendencyChart(planTimeIndex,
                reportTransferData == null ? null : reportTransferData.detailMap, dataType);
    }

    /**
     * The promotion date text only tells whether a custom schedule exists; the schedule itself
     * goes to the settings screen on click.
     */
    public final void updatePlanScheduleText() {
        boolean isAll = planSchedule == null || planSchedule.size() == 0;
        promotionDateView.setText(isAll ? R.string.plan_detail_time_schedule_all : R.string.plan_detail_time_schedule_customize);
    }

    /**
     * Example: [ALL_REGION] shows the all-region text, an empty list shows the account text, and
     * any other list is turned into region names by the presenter.
     */
    public final void updateRegionPromotionText() {
        if (regionTargets == null) {
            regionValueView.setText(getString(R.string.region_promotion_plan_useaccount));
        } else {
            if (regionTargets.size() == 0) {
                regionValueView.setText(getString(R.string.region_promotion_plan_useaccount));
            } else if (regionTargets.size() == 1 && regionTargets.get(0).equals(RegionPromotionView.ALL_REGION)) {
                regionValueView.setText(getString(R.string.region_promotion_all_region));
            } else {
                if (regionPromotionHelper == null) {
                    // Only showText has any effect; it receives the resolved names, and every
                    // other callback is empty or returns null.
                    regionPromotionHelper = new RegionPromotionPresenter(new TextResultView() {
                        @Override
                        public void showText(String text) {
                            regionValueView.setText(text);
                        }

                        @Override
                        public void finish() {

                        }

                        @Override
                        public Context getApplicationContext() {
                            return null;
                        }

                        @Override
                        public void sessionFailure() {

                        }

                        @Override
                        public void setToastMessage(String text) {

                        }

                        @Override
                        public void doLogout() {

                        }

                        @Override
                        public void onError(int reqType, ResHeader res) {

                        }

                        @Override
                        public void onIOException(int reqType, long errorCode) {

                        }

                        @Override
                        public void onSuccess(int reqType, Object data) {

                        }

                        @Override
                        public void showWaitingDialog() {

                        }

                        @Override
                        public void hideWaitingDialog() {

                        }

                        @Override
                        public void setToastMessage(int resID) {

                        }

                        @Override
                        public String getStringInR(int id) {
                            return null;
                        }
                    });
                    // Region type 2 is set once, when the presenter is created.
                    regionPromotionHelper.regionType = 2;
                }
                regionPromotionHelper.applyRegionIds(regionTargets);
            }
        }
    }

    /**
     * 请求失败回调
     */
    @Override
    public void onReportError() {
        // On failure the chart keeps its axes and columns but gets no series data.
        finishRefresh();
        chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        chartFragment.setDataAndRefreshTendencyChart(planTimeIndex, null, dataType);
    }

    /**
     * 请求分设备数据回调：成功
     */
    @Override
    public void onReportDeviceSuccess(ReportDeviceTransferData reportTransferData) {
        // Same flow as the summary callback, but the PC and mobile detail maps are drawn as
        // separate series.
        finishRefresh();
        if (chartFragment == null) {
            return;
        }

        transferData = reportTransferData;
        boolean isTodayOrYesterday = planTimeIndex == 2
                || planTimeIndex == 1;
        // 数据指标定义返回，刷新对应的图表配置信息展示
        chartFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));
        // 设置汇总数据和环比数据
        if (reportTransferData != null && reportTransferData.sumData != null
                && reportTransferData.sumData.getData() != null && reportTransferData.sumData.getData().size() != 0) {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildCompareItems(
                    reportTransferData.sumData, reportTransferData.ratioData, isTodayOrYesterday, getReportType()));
        } else {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        }

        chartFragment.setDataAndRefreshTendencyChartInDevice(planTimeIndex, reportTransferData == null ? null : reportTransferData.pcDetailMap,
                reportTransferData != null ? reportTransferData.mobileDetailMap : null, dataType);
    }

    /**
     * 请求分设备数据回调：失败
     */
    @Override
    public void onReportDeviceError() {
        // Clears both device series while keeping the column placeholders.
        finishRefresh();
        chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        chartFragment.setDataAndRefreshTendencyChartInDevice(planTimeIndex, null, null, dataType);
    }

    /**
     * 完成刷新
     */
    public void finishRefresh() {
        // The layout is not touched once the activity is destroyed, because a late network
        // callback can arrive after that.
        if (isDestroyedCompat()) {
            return;
        }
        refreshLayout.postRefreshComplete();
    }

    /**
     * 数据设置自定义列回调
     */
    @Override
    public void onDataPropsUpdate(ArrayList<String> propNames) {
        // Custom columns changed elsewhere are loaded again, and that response restarts the chart
        // refresh with the new first column.
        reportIndexRequest.loadColumnsWithCache(getReportType(), true);
    }

    /**
     * 下拉列表下标映射为时间类型
     */
    public final int mapTimeIndexToType(int timeIndex) {
        // Turns a drop-down position into the report time type: 0→2, 1→1, 2→3, 3→4, 4→5, 5→6; any
        // other value falls back to 2.
        switch (timeIndex) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            default:
                return 2;
        }
    }

    /**
     * Writes projectData into every section; it is safe to call again after the fetched project
     * replaces the passed-in map.
     */
    public final void bindProjectInfo() {
        if (projectData == null) {
            return;
        }

        //设置项目名称
        if (projectData.containsKey("projectName")) {
            String projectName = (String) projectData.get("projectName");
            if (!TextUtils.isEmpty(projectName)) {
                projectNameView.setText(projectName);
            }
        }

        //设置关联单元的个数
        List<Integer> bindIds = GsonUtils.getTypedValue(projectData, "bindIds", new TypeToken<List<Integer>>() {});
        // A missing "bindIds" list shows 0 linked units.
        treeProjectCountView.setText(String.valueOf(bindIds == null ? 0 : bindIds.size()));

        //设置优化方式、项目目标转化出价、深度目标转化出价和预算
        String ocpcBidType = FcListFilterUtils.getMapValueText(projectData, "ocpcBidType");
        // 根据优化目标设置 目标转化出价、深层目标转化出价 显示隐藏
        updateOcpcViews(!"1".equals(ocpcBidType));

        bidStrategyView.setText(FcListFilterUtils.getBidTypeText(ocpcBidType, "ocpcBidType"));
        FcOCPCMultipleTextLayout tagLayout = findViewById(R.id.multiple_text_item_layout);
        FcListFilterUtils.applyStatusTags(projectData, tagLayout);

        //起量状态处理
        if (!"1".equals(ocpcBidType)) {
            // ocpcBidType 不为 "1" 时显示不支持起量
            liftView.setText(FcListFilterUtils.getBidTypeText(ocpcBidType, "ocpcBidType") + "不支持");
            liftView.setCompoundDrawables(null, null, null, null);
            liftView.setOnClickListener(null);
        } else {
            // 起量文案
            FcListFilterUtils.applyLiftBudgetText(liftView, projectData);
        }
        //计算规则相关
        if (projectData.containsKey("semiManaged")) {
            int semiManaged = FcListFilterUtils.getTypedValue(projectData, "semiManaged", Integer.class);
            // Only semiManaged 1 shows the schedule, region and CPC settings; 0 swaps back to the
            // boost row, and a missing key leaves both rows as initView set them.
            if (semiManaged == 1) {
                sxtContainer.setVisibility(View.VISIBLE);
                qiLiangContainer.setVisibility(View.GONE);
                if (projectData.containsKey("bidType")) {
                    bidType = FcListFilterUtils.getTypedValue(projectData, "bidType", Integer.class);
                    if (bidType == 0) {
                        bidTypeView.setText("点击");
                    } else if (bidType == 1) {
                        bidTypeView.setText("转化");
                    } else {
                        bidTypeView.setText("--");
                    }
                }
                //优化目标
                if (projectData.containsKey("transTypes")) {
                    transTypes = GsonUtils.getTypedValue(projectData, "transTypes", new TypeToken<List<Integer>>() {
                    });
                    // Labels are joined with commas and the trailing comma is cut, so two types A
                    // and B give "A,B" and an empty list gives an empty text.
                    StringBuilder sb = new StringBuilder();
                    for (Integer num : transTypes) {
                        sb.append(TransType.labelOf(num));
                        sb.append(",");
                    }
                    String s = sb.toString();
                    if(s.endsWith(",")){
                        s =  s.substring(0,s.length()-1);
                    }
                    optObjView.setText(s);
                }

                //初始化计划时间表设置
                planSchedule = GsonUtils.getTypedValue(projectData, "projectSchedule", new TypeToken<List<ScheduleType>>() {});
                updatePlanScheduleText();

                //推广地域，从项目获取
                regionTargets = GsonUtils.getTypedValue(projectData, "projectRegionTarget", new TypeToken<List<Integer>>() {});
                updateRegionPromotionText();
                //目标点击成本区域
                if (null != bidCpcContainer) {
                    // The target click cost row appears only for ocpcBidType "0" or "2".
                    if ("0".equals(ocpcBidType) || "2".equals(ocpcBidType)) {
                        bidCpcContainer.setVisibility(View.VISIBLE);
                        bidCpcView.setText("¥" + FcListFilterUtils.getMapValueText(projectData, "projectCpcBid"));
                    } else {
                        bidCpcContainer.setVisibility(View.GONE);
                    }
                }
            } else {
                sxtContainer.setVisibility(View.GONE);
                qiLiangContainer.setVisibility(View.VISIBLE);
            }
        }

        //项目预算
        if (projectData.containsKey("sharedBudget")) {
            // The budget is parsed here before budgetContinueDay is read below; the shown text
            // uses the period read next, so the order of the two reads does not matter for the
            // display.
            updateSharedBudget(projectData);
        }
        if (projectData.containsKey("budgetContinueDay")) {
            budgetContinueDay = (Integer) projectData.get("budgetContinueDay");
        }
        if (projectData.containsKey("sharedBudgetType")) {
            sharedBudgetType = (Integer) projectData.get("sharedBudgetType");
        }
        //显示在页面上
        sharedBudgetView.setText(FcListFilterUtils.formatDailyBudget(FcListFilterUtils.getMapValueText(projectData, "sharedBudget"), budgetContinueDay));
        //起量状态
        if (projectData.containsKey("liftBudgetStatus")) {
            liftBudgetStatus = (Integer) projectData.get("liftBudgetStatus");
        }


    }

    /**
     * true hides both bid rows and their dividers; false shows the target bid and shows the deep
     * bid only when projectData has a non-empty "assistTransTypes" list.
     */
    public final void updateOcpcViews(boolean hide) {
        if (hide) {
            // 隐藏相关UI元素
            deepOcpcTransContainer.setVisibility(View.GONE);
            ocpcTransContainer.setVisibility(View.GONE);
            deepPriceLine.setVisibility(View.GONE);
            projectPriceLine.setVisibility(View.GONE);
        } else {
            ocpcTransContainer.setVisibility(View.VISIBLE);
            projectPriceLine.setVisibility(View.VISIBLE);
            // 处理深度目标转化出价，判定显示
            boolean isDeepBid = false;
            Object assistTransTypes = projectData.get("assistTransTypes");
            if (assistTransTypes != null && assistTransTypes instanceof List && ((List)assistTransTypes).size() > 0) {
                isDeepBid = true;
            }
            if (isDeepBid) {
                deepOcpcTransContainer.setVisibility(View.VISIBLE);
                deepPriceLine.setVisibility(View.VISIBLE);
                deepPriceView.setText(formatOcpcValue(FcListFilterUtils.getMapValueText(projectData, "ocpcDeepBid")));
            } else {
                deepOcpcTransContainer.setVisibility(View.GONE);
                deepPriceLine.setVisibility(View.GONE);
            }
            projectPriceView.setText(formatOcpcValue(FcListFilterUtils.getMapValueText(projectData, "ocpcBid")));
        }
    }
    /**
     * Example: "", "--" and "NaN" all show as 0.0; any other value is cut to two decimals and then
     * given a unit by NumberFormatUtils.
     */
    public final String formatOcpcValue(String value) {
        if (TextUtils.isEmpty(value) || "--".equals(value)) {
            return "0.0";
        }
        if ("NaN".equals(value)) {
            value = "0.0";
        }
        // 统一的格式化逻辑
        value = StringUtil.getNumberDecimalPoint(value, 2);
        return NumberFormatUtils.getNumberWithUnitW(value);
    }

    /**
     * Any text that cannot be used, whether empty, "--", "NaN" or not a number, sets the value to
     * 0, which the budget and boost popups treat as no budget.
     */
    public final void updateSharedBudget(HashMap<String, Object> map) {
        if (map == null) {
            return;
        }
        String newSharedBudget = FcListFilterUtils.getMapValueText(map, "sharedBudget");
        if (TextUtils.isEmpty(newSharedBudget) || "--".equals(newSharedBudget)) {
            sharedBudgetValue = 0;
            return;
        }
        if ("NaN".equals(newSharedBudget)) {
            sharedBudgetValue = 0.0;
            return;
        }
        try {
            sharedBudgetValue = Double.valueOf(newSharedBudget);
        } catch (Exception e) {
            e.printStackTrace();
            sharedBudgetValue = 0.0;
        }
    }
    /**
     * 显示提示的弹窗 提示框 提示面板
     */

    public final void showHintPopup(String hintString) {
        // Replaces any open hint with a new popup that wraps its content and is shown at the
        // bottom; its close and background clicks reach onClick, which dismisses it.
        if (hintPopup != null && hintPopup.isShowing()) {
            hintPopup.dismiss();
        }
        View view = getLayoutInflater().inflate(R.layout.hint_pop_layout, null);
        TextView hint = view.findViewById(R.id.hint_content);
        hint.setText(hintString);// 设置hint信息
        view.findViewById(R.id.hint_pop_close).setOnClickListener(this);
        view.findViewById(R.id.hint_container_bg).setOnClickListener(this);
        hintPopup = PopupWindowUtil.createPopupWindowHeightWrapContent(view);
        hintPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        PopupWindowUtil.showAtBottom(hintPopup, getWindow().getDecorView());
    }
}
