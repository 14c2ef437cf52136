/*
 * Shows one sub-account's promotion summary: a balance header, a trend chart for the account-wide
 * report, and summary cards for the search and feed products. The date-range and compare menus set
 * rangeType, dateCompareEnabled and the shared start dates. refreshAction then starts a
 * pull-to-refresh, and its handler calls refresh(). Each index presenter first loads the report's
 * columns, and its callback then queries the matching report presenter. Results land in the chart
 * fragment or a product card. Feed and store cards are shown or hidden from separate authority
 * requests, and a local broadcast re-runs the refresh after the custom columns change.
 */
package com.baidu.mccaccount.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.datacenter.bean.CompareDataWithRatio;
import com.baidu.commonlib.datacenter.fragment.ChartReportFragmentNew;
import com.baidu.commonlib.feed.bean.FeedAuthorityResponse;
import com.baidu.commonlib.feed.presenter.FeedAuthorityPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.StoreSwanAuthResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.fengchao.presenter.StoreSwanAuthPresenter;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.datareport.CustomDataPropsActivity;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.feed.unit.bean.ReportBaseResponse;
import com.baidu.mccaccount.bean.CcListDataItem;
import com.baidu.mccaccount.bean.CcSubHomeProduciDataItem;
import com.baidu.mccaccount.widget.CcSubHomeProductIndexDataView;
import com.baidu.mccaccountlib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import app.presenter.ReportIndexPresent;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.presenter2.ReportAllPresenter;

import in.srain.cube.views.ptr.PtrDefaultHandler;

import app.mcc.presenter.CompareReportPresenter;

import report.util.ReportUtils;

import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;

/**
 * Handles its own clicks (header buttons, product cards, hint popup) and the two-menu drop-down.
 * State is kept as plain fields shared between the callbacks, so the order in which onCreate
 * initialises them matters.
 */
public class CcSubHomeActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener, DropDownMenu.OnDropDownItemClickListener {

    public static final String TAG = CcSubHomeActivity.class.getSimpleName();

    /**
     * Index of the chain-comparison entry in the compare menu, and the value of compareDateIndex
     * when dateCompareEnabled is false.
     */
    public static final int COMPARE_INDEX_CHAIN = 0;

    /**
     * Index of the year-on-year entry in the compare menu; onDropDownItemClick sets
     * dateCompareEnabled only when the chosen index equals this.
     */
    public static final int COMPARE_INDEX_YEAR_ON_YEAR = 1;

    public static final String KEY_CURRENT_DATE_ACTION = "current_date_action";

    /**
     * Intent extra holding a drop-down menu index (0 to 5), which parseIntent turns into a
     * rangeType through setRangeType.
     */
    public static final String KEY_CURRENT_DATE_POSITION = "current_date_position";

    /**
     * Intent extra that must hold a CcListDataItem with a non-empty username, or parseIntent
     * finishes the activity.
     */
    public static final String KEY_TARGET_ID = "targetID";

    /**
     * Intent extra choosing the balance labels; only the V2 value changes the two balance titles
     * in initView.
     */
    public static final String KEY_BALANCE_VERSION = "BALANCE_VERSION";

    public static final String BALANCE_VERSION_V1 = "V1";

    public static final String BALANCE_VERSION_V2 = "V2";

    public TextView accountTitleView;

    public TextView tuiguangMoneyTitleView;

    public TextView tuiguangMoneyView;

    public TextView adMoneyTitleView;

    public TextView adMoneyView;

    public ImageView backButton;

    public ImageView budgetButton;

    public TextView budgetRedDot;

    public ImageView hintButton;

    /**
     * Created in initBroadcastReceiver and unregistered in onDestroy.
     */
    public BroadcastReceiver dataPropsReceiver;

    public ChartReportFragmentNew chartFragment;

    @BindView(R.id.mPtrFrameLayout)
    public MPtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.df_container)
    public FrameLayout reportContainer;

    @BindView(R.id.dropDownMenu)
    public DropDownMenu dropDownMenu;

    @BindView(R.id.customDataProps)
    public LinearLayout customColumnsSetting;

    public CompareReportPresenter mainReportPresenter;

    public ReportIndexPresent mainIndexPresenter;

    public ReportIndexPresent searchIndexPresenter;

    public CcSubHomeProductIndexDataView searchProductView;

    public ReportAllPresenter searchReportPresenter;

    public ReportIndexBean searchIndexBean;

    public LinkedHashMap<String, String> searchColumnMap;

    public String searchStartDate;

    public ReportIndexPresent feedIndexPresenter;

    public ReportIndexBean feedIndexBean;

    public CcSubHomeProductIndexDataView feedProductView;

    public LinkedHashMap<String, String> feedColumnMap;

    public ReportAllPresenter feedReportPresenter;

    public String feedStartDate;

    public ReportIndexBean mainIndexBean;

    public CcListDataItem ccReportItem;

    public FeedAuthorityPresenter feedAuthorityPresenter;

    public PopupWindow hintPopupWindow;

    public LinearLayout storeProductContainer;

    public StoreSwanAuthPresenter storeSwanAuthPresenter;

    /**
     * Replaced in parseIntent by the intent's string extra, which may be null; initView checks for
     * empty before comparing.
     */
    public String balanceVersion = BALANCE_VERSION_V1;

    /**
     * Metric drawn by the trend chart; the main index callback overwrites it with the first custom
     * column when one exists.
     */
    public String metricName = "cost";  // 指标名

    /**
     * Report range code, not a menu index: setRangeType maps menu indexes 0..5 to 2,1,3,4,5,6, so
     * the default 2 is the first entry, today. Codes 2 and 1 (today and yesterday) are the only
     * ones charted with two series.
     */
    public int rangeType = 2;

    /**
     * Set by initCompareStartDate together with searchStartDate and feedStartDate; null when no
     * comparison range is available.
     */
    public String compareStartDate;  // 环比期间起始日

    /**
     * Menu index of the current date choice, used to ignore a re-selection of the same entry.
     */
    public int selectedDateIndex = 0;

    /**
     * Menu index (0..5) of the date choice, passed as is to the product home page.
     */
    public int dateRangeType = 0;

    public boolean dateCompareEnabled = false;  // 是否按同比对比

    public boolean feedAuthorized = false;

    /**
     * Compare-menu index, 0 or 1, kept in step with dateCompareEnabled.
     */
    public int compareDateIndex = 0;

    /**
     * Pull-to-refresh handler. Every data reload goes through here, whether the user pulls or
     * refreshAction calls autoRefresh.
     */
    public PtrDefaultHandler refreshHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            refresh();
        }

    };

    @Override
    public String getTitleString() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.layout.cc_sub_home_activity;
    }

    /**
     * Starts a plugin activity by class name and passes the sub-account's user id as
     * current_user_id; needs ccReportItem to be set.
     */
    public final void jumpToActivity(String activityName) {
        Intent intent = new Intent();
        intent.setClassName(this, activityName);
        intent.putExtra("current_user_id", ccReportItem.userId);
        PluginManager.getInstance().startActivity(intent);
    }

    /**
     * Shows the red dot only while the preference is still true (its default) and the budget
     * button is visible. Tapping the budget button stores false, so the next onResume hides the
     * dot.
     */
    public final void refreshBudgetDot() {
        if (SharePreferencesUtil.getBoolean(DataManager.getInstance().getContext(), SharePreferencesUtil.KeyEnum.MCC_SHOW_BUDGET_DOT, true) && budgetButton.getVisibility() == View.VISIBLE) {
            budgetRedDot.setVisibility(View.VISIBLE);
        } else {
            budgetRedDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Needs ButterKnife.bind and parseIntent to have run, since it uses mPtrFrameLayout and
     * ccReportItem.
     */
    public final void initView() {
        accountTitleView = (TextView) findViewById(R.id.account_title);
        tuiguangMoneyView = (TextView) findViewById(R.id.tuiguang_money);
        tuiguangMoneyTitleView = (TextView) findViewById(R.id.tuiguang_money_title);
        adMoneyView = (TextView) findViewById(R.id.ad_money);
        adMoneyTitleView = (TextView) findViewById(R.id.ad_money_title);
        // With V2 both balance titles are relabelled; any other value, including null, keeps the
        // layout's titles.
        if (!TextUtils.isEmpty(balanceVersion) && balanceVersion.equals(BALANCE_VERSION_V2)) {
            tuiguangMoneyTitleView.setText("推广资金池余额");
            adMoneyTitleView.setText("原生资金池余额");
        }
        backButton = (ImageView) findViewById(R.id.back_button);
        budgetButton = (ImageView) findViewById(R.id.mcc_sub_budget);
        budgetRedDot = (TextView) findViewById(R.id.mcc_budget_red_dot);
        hintButton = (ImageView) findViewById(R.id.hint_button);

        // Product code 0 is handed to the chart fragment. Replace with commitAllowingStateLoss
        // puts the fragment in place even if state was already saved.
        Bundle bundle = new Bundle();
        bundle.putInt("product_code", 0);
        chartFragment = ChartReportFragmentNew.newInstance(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, chartFragment).commitAllowingStateLoss();

        mPtrFrameLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        mPtrFrameLayout.setPtrHandler(refreshHandler);
        // Keeps a horizontal swipe on the chart from starting a pull-to-refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);

        searchProductView = (CcSubHomeProductIndexDataView) findViewById(R.id.fc_product_container);
        searchProductView.setOnClickListener(this);

        feedProductView = (CcSubHomeProductIndexDataView) findViewById(R.id.feed_product_container);
        feedProductView.setOnClickListener(this);

        storeProductContainer = (LinearLayout) findViewById(R.id.store_product_container);
        storeProductContainer.setOnClickListener(this);

        backButton.setOnClickListener(this);

        budgetButton.setVisibility(View.VISIBLE);
        budgetButton.setOnClickListener(this);
        hintButton.setOnClickListener(this);

        // Shows "username  (remark)" when a remark exists, otherwise only the username.
        if (!TextUtils.isEmpty(ccReportItem.remark)) {
            accountTitleView.setText(ccReportItem.username + "  (" + ccReportItem.remark + ")");
        } else {
            accountTitleView.setText(ccReportItem.username);
        }
        tuiguangMoneyView.setText(ccReportItem.fcBalance);
        adMoneyView.setText(ccReportItem.feedBalance);

        // 是否有信息流权限
        loadFeedAuthority();

        // 是否有电商推广权限
        loadStoreSwanAuth();
    }

    /**
     * 跳转到产品主页
     * @param productCode 产品编码
     */
    public final void jumpProductActivity(int productCode) {
        // Forwards the menu index dateRangeType (not rangeType) and the compare flag, so the
        // product page opens with the same date choice. The activity then finishes itself.
        Intent intent = new Intent();
        intent.setClassName(this, "com.baidu.melvilix.mobile.ui.ProductHomeActivity");
        intent.putExtra("tab_index", 0);
        intent.putExtra("range_type", dateRangeType);
        intent.putExtra("date_compare_type_in_intent", dateCompareEnabled);
        intent.putExtra("key_product_home_product_code", productCode);
        // 跳转到产品主页
        PluginManager.getInstance().startActivity(intent);

        finish();
    }

    /**
     * Maps the first four indexes to stat labels; any other value keeps the seven-day label.
     */
    public final void statDateSelection(int what) {
        String action = getString(R.string.mcc_subaccount_time_7_days);
        switch (what) {
            case 0:
                action = getString(R.string.mcc_subaccount_time_7_days);
                break;
            case 1:
                action = getString(R.string.mcc_subaccount_time_last_week);
                break;
            case 2:
                action = getString(R.string.mcc_subaccount_time_this_month);
                break;
            case 3:
                action = getString(R.string.mcc_subaccount_time_last_month);
                break;
        }

        Utils.statEvent(this, action);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bind must come before parseIntent and initView because they use the bound views.
        super.onCreate(savedInstanceState);
        getActionBarLayout().setVisibility(View.GONE);
        hideActionBar();
        ButterKnife.bind(this);
        hideActionBar();
        parseIntent();
        // parseIntent has already called finish in this case; returning stops the setup steps,
        // which all read ccReportItem.
        if (ccReportItem == null) {
            return;
        }
        initView();
        if (ccReportItem != null) {
            LogUtil.E(TAG, "ccReport.username = " + ccReportItem.username + ";ccReport.userid" + ccReportItem.userId);
            DataManager.getInstance().setTargetUserName(ccReportItem.username);
            DataManager.getInstance().setSubAcountUcid(ccReportItem.userId);
        }
        // Order matters: the menu sets dateRangeType from rangeType, the start dates need
        // rangeType, the presenters must exist before refreshAction triggers refresh(), and the
        // receiver is registered before the first load.
        initDropDownMenu();
        initCompareStartDate();
        initPresenter();
        initBroadcastReceiver();
        initCustomColumnsSetting();
        initBottomHintPopWindow();
        refreshAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataPropsReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshBudgetDot();
    }

    @Override
    public void onStop() {
        // Closes any open drop-down popup so it does not outlive the visible activity.
        if (dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
        super.onStop();
    }

    /**
     * Creates the presenter once and reuses it on later calls.
     */
    public final void loadFeedAuthority() {
        if (feedAuthorityPresenter == null) {
            feedAuthorityPresenter = new FeedAuthorityPresenter(new NetCallBack<FeedAuthorityResponse>() {
                @Override
                public void onReceivedData(FeedAuthorityResponse data) {
                    // Stores the result per user id so that refresh() and customDataPropsActivity
                    // can read it through ReportUtils.isFeedAuthorized.
                    if (data != null && ccReportItem != null) {
                        int hasAuth = data.getHasRole();
                        ReportUtils.saveFeedAuthority(hasAuth, ccReportItem.userId);
                        // A value of 1 grants access. When the card is hidden, it loads the feed
                        // columns and shows the card. This dereferences feedIndexPresenter, so the
                        // response must arrive after initPresenter has run.
                        if (hasAuth == 1) {
                            if (feedProductView.getVisibility() == View.GONE) {
                                feedIndexPresenter.loadColumns(2149145L);
                                feedProductView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (feedProductView.getVisibility() == View.VISIBLE) {
                                feedProductView.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onReceivedDataFailed(long responseStatusCode) {
                    LogUtil.D(TAG, "MccFeedAuthorityPresenter onReceivedDataFailed, statusCode=" + responseStatusCode);
                }
            });
        }
        feedAuthorityPresenter.getFeedAuthority();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for the header buttons, the product cards, the store card and
        // every view in the hint popup.
        if (v.getId() == R.id.back_button) {
            Utils.statEvent(this, "CC子账户推广概况-点击返回");
            finish();
        } else if (v.getId() == R.id.mcc_sub_budget) {
            Utils.statEvent(this, "CC子账户-预算");
            if (ccReportItem != null) {
                SharePreferencesUtil.putBoolean(DataManager.getInstance().getContext(), SharePreferencesUtil.KeyEnum.MCC_SHOW_BUDGET_DOT, false);
                jumpToActivity("com.baidu.umbrella.ui.activity.BudgetCenterNewActivity");
            }
        } else if (v.getId() == R.id.fc_product_container) {
            Utils.statEvent2(this, "CC子账户推广概况-点击搜索推广");
            // Codes 3 and 422 select the search and the feed product home pages respectively.
            jumpProductActivity(3);
        } else if (v.getId() == R.id.feed_product_container) {
            Utils.statEvent2(this, "CC子账户推广概况-点击信息流推广");
            jumpProductActivity(422);
        } else if (v.getId() == R.id.hint_button) {
            Utils.statEvent2(this, "CC子账户推广概况-点击数据说明提示");
            // hintPopupWindow is created only in initBottomHintPopWindow, late in onCreate.
            if (hintPopupWindow == null) {
                return;
            }
            if (hintPopupWindow.isShowing()) {
                hintPopupWindow.dismiss();
            } else {
                // Each tap toggles the popup, shown full screen and anchored at the bottom of the
                // refresh layout.
                hintPopupWindow.showAtLocation(mPtrFrameLayout, Gravity.BOTTOM, 0, 0);
            }
        } else if (v.getId() == R.id.hint_pop_close
            || v.getId() == R.id.hint_confirm_budget
            || v.getId() == R.id.hint_container_bg) {
            if (hintPopupWindow == null) {
                return;
            }
            if (hintPopupWindow.isShowing()) {
                hintPopupWindow.dismiss();
            }
        } else if (v.getId() == R.id.store_product_container) {
            // Opens a dashboard page in a mini-program through AiAppsLauncher, then records the
            // stat event.
            AiAppsLauncher.launch("fcapp://swan/YOUR_SWAN_APP_KEY/subPackage/shoppingads/pages/dashboard/dashboard");
            StatWrapper.onEvent(this, "CC子账户推广概况-点击电商推广");
        }
    }

    public final void initBottomHintPopWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.cc_hint_promition_pop_layout, null);
        TextView confirmHintBudget = (TextView) contentView.findViewById(R.id.hint_confirm_budget);
        confirmHintBudget.setOnClickListener(this);
        contentView.findViewById(R.id.hint_pop_close).setOnClickListener(this);
        contentView.findViewById(R.id.hint_container).setOnClickListener(this);
        contentView.findViewById(R.id.hint_container_bg).setOnClickListener(this);
        // Uses MATCH_PARENT for both sizes, so the popup's own background view fills the screen
        // and can take the dismissing tap.
        hintPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        hintPopupWindow.setOutsideTouchable(true);
    }

    public final void initBroadcastReceiver() {
        dataPropsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without report_type yields -1, which never equals getReportType(),
                // so it is ignored. Only updates for this screen's report restart the load.
                long productId = intent.getLongExtra("report_type", -1L);
                if (productId != getReportType()) {
                    return;
                }
                refreshAction();
            }
        };
        IntentFilter filter = new IntentFilter("action_data_props_update");
        LocalBroadcastManager.getInstance(this).registerReceiver(dataPropsReceiver, filter);
    }

    public final void parseIntent() {
        Intent intent = getIntent();
        // A missing intent or extras finishes the activity and leaves ccReportItem null, which
        // onCreate checks.
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }
        // The extra is read as a menu index and converted right away. For example, 2 becomes
        // rangeType 3, and an unknown 9 falls back to 2.
        rangeType = intent.getIntExtra(KEY_CURRENT_DATE_POSITION, 0);
        setRangeType(rangeType);
        dateCompareEnabled = intent.getBooleanExtra("date_compare_type_in_intent", false);
        // Keeps the compare-menu index in step with the flag: year-on-year is 1, chain is 0.
        compareDateIndex = dateCompareEnabled ? 1 : 0;
        Serializable value = intent.getSerializableExtra(KEY_TARGET_ID);
        if (value instanceof CcListDataItem) {
            ccReportItem = (CcListDataItem) value;
            if (ccReportItem == null || TextUtils.isEmpty(ccReportItem.username)) {
                finish();
                return;
            }
            // 是否含有余额版本
            balanceVersion = intent.getStringExtra(KEY_BALANCE_VERSION);
        } else {
            finish();
            return;
        }
    }

    /**
     * Turns rangeType back into a menu index. For example, rangeType 3 gives index 2 (last seven
     * days), which becomes the selected entry.
     */
    public final void initDropDownMenu() {
        // 左侧的菜单
        dateRangeType = getDefaultDateIndex(rangeType);
        selectedDateIndex = dateRangeType;
        List<com.baidu.melvilix.util.Pair<String, Integer>> listItems = new ArrayList<>();
        listItems.add(new com.baidu.melvilix.util.Pair("今日", 0));
        listItems.add(new com.baidu.melvilix.util.Pair("昨日", 1));
        listItems.add(new com.baidu.melvilix.util.Pair("最近7天", 2));
        listItems.add(new com.baidu.melvilix.util.Pair("上周", 3));
        listItems.add(new com.baidu.melvilix.util.Pair("本月", 4));
        listItems.add(new com.baidu.melvilix.util.Pair("上个月", 5));

        List<DropDownMenu.ListItemData> dateListItems = dropDownMenu.createDateListItems(listItems, selectedDateIndex);
        dropDownMenu.addListMenu(dateListItems);

        // The second menu holds the compare choice; its position in the list (1) is the id that
        // updateDropDownMenu shows or removes.
        List<com.baidu.melvilix.util.Pair<String, Integer>> compareItems = new ArrayList<>();
        compareItems.add(new com.baidu.melvilix.util.Pair("环比", 0));
        compareItems.add(new com.baidu.melvilix.util.Pair("同比", 1));
        List<DropDownMenu.ListItemData> compareListItems = dropDownMenu.createDateListItems(compareItems, compareDateIndex);
        dropDownMenu.addListMenu(compareListItems);
        dropDownMenu.refreshBothGravity();
        dropDownMenu.setOnDropDownItemClickListener(this);
    }

    /**
     * Inverse of setRangeType: codes 1,3,4,5,6 give indexes 1..5, and 2 or any unknown code gives
     * 0.
     */
    public final int getDefaultDateIndex(int rangeType) {
        int index = 0;
        switch (rangeType) {
            case 1:
                index = 1;
                break;
            case 3:
                index = 2;
                break;
            case 4:
                index = 3;
                break;
            case 5:
                index = 4;
                break;
            case 6:
                index = 5;
                break;
        }
        return index;
    }

    /**
     * Menu index to its Chinese label for stat events; unknown indexes give the first label.
     */
    public final String getDateNameByIndex(int index) {
        switch (index) {
            case 1:
                return "昨日";
            case 2:
                return "最近7天";
            case 3:
                return "上周";
            case 4:
                return "本月";
            case 5:
                return "上个月";
            default:
                return "今日";
        }
    }

    @Override
    public void onDropDownItemClick(int da, DropDownMenu.ListItemData listItemData) {
        // Menu 0 is the date range and menu 1 is the compare mode. A repeat of the current
        // selection returns early, so nothing reloads.
        if (da == 0) { // date range type
            if (listItemData == null || listItemData.index == selectedDateIndex) {
                return;
            }
            Map<String, String> map = Utils.getSingleStatEventMap("actionTargetProps", getDateNameByIndex(listItemData.index));
            Utils.statEvent2(this, "CC子账户推广概括-切换时间", map);
            dateRangeType = listItemData.index;
            // setRangeType must run before updateDropDownMenu and initCompareStartDate, because
            // the start dates depend on the new rangeType and on a compare flag that
            // updateDropDownMenu may reset.
            setRangeType(dateRangeType);
            updateDropDownMenu(listItemData.index);
            selectedDateIndex = listItemData.index;
        } else if (da == 1) {
            if (listItemData == null || listItemData.index == compareDateIndex) {
                return;
            }
            Map<String, String> map = Utils.getSingleStatEventMap("actionTargetProps", listItemData.index == COMPARE_INDEX_YEAR_ON_YEAR ? "同比" : "环比");
            Utils.statEvent2(this, "CC子账户推广概括-切换时间", map);
            compareDateIndex = listItemData.index;
            dateCompareEnabled = compareDateIndex == COMPARE_INDEX_YEAR_ON_YEAR;
        }

        // Both menus end here, recomputing the three start dates and then starting a
        // pull-to-refresh.
        initCompareStartDate();
        refreshAction();
    }

    /**
     * The compare menu only makes sense for today (0) and yesterday (1). For any other range it is
     * removed and comparison falls back to chain, index 0.
     */
    public final void updateDropDownMenu(int selection) {
        if (selection == 0 || selection == 1) {
            if (dropDownMenu.getChildAt(1).getVisibility() != View.VISIBLE) {
                dropDownMenu.showDropDownListItem(1);
            }
        } else {
            if (dropDownMenu.getChildAt(1).getVisibility() == View.VISIBLE) {
                dropDownMenu.removeDropDownListItem(1);
                dateCompareEnabled = false;
                compareDateIndex = 0;
            }
        }
    }

    public final void initPresenter() {
        // The main report uses getReportType(). Only the ReportAllTransferData callback is wired,
        // and it feeds the chart.
        mainReportPresenter = new CompareReportPresenter(getReportType(), 2, DataManager.getInstance().getUCID(), new ReportAllPresenter.ReportAllCallback() {
            @Override
            public void onReportAllSuccess(ReportAllResponse response) {

            }

            @Override
            public void onReportAllSuccess(ReportAllTransferData data) {
                receiveAllReportSuccess(data);
            }

            @Override
            public void onReportError() {
                receiveAllReportFail();
            }
        });

        mainIndexPresenter = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
            @Override
            public void onReceivedData(ReportIndexResponse reportIndexResponse) {
                // Each early exit calls finishRefresh so the pull-to-refresh header does not stay
                // open.
                if (reportIndexResponse == null || !reportIndexResponse.validForDataProps()) {
                    finishRefresh();
                    return;
                }
                mainIndexBean = FeedFilterUtils.toReportIndexBean(reportIndexResponse);
                if (mainIndexBean == null) {
                    finishRefresh();
                    return;
                }

                mainIndexBean = FeedFilterUtils.toReportIndexBean(reportIndexResponse);
                // The first custom column becomes the charted metric. For example, columns [cost,
                // click] chart cost.
                if (mainIndexBean.customColumns != null && mainIndexBean.customColumns.size() > 0) {
                    metricName = mainIndexBean.customColumns.get(0);
                }
                if (mainIndexBean != null && mainIndexBean.customColumns != null && mainIndexBean.customColumns.size() > 0) {
                    // The chain of calls continues here: the report query runs only after columns
                    // are known, using the current range, compare flag and compareStartDate.
                    mainReportPresenter.queryCompareReportByDate(rangeType, mainIndexBean.customColumns, true, compareStartDate, dateCompareEnabled);
                } else {
                    finishRefresh();
                }
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                receiveAllReportFail();
            }
        });

        // Summary request for the search card. It waits for searchIndexBean because formatting
        // needs its columnConfigs.
        searchReportPresenter = new ReportAllPresenter(2208157L, 2, DataManager.getInstance().getUCID(), new ReportAllPresenter.ReportAllCallback() {
            @Override
            public void onReportAllSuccess(ReportAllResponse response) {
                if (searchIndexBean == null || response == null) {
                    return;
                }

                ReportBaseResponse.SummaryData summaryData = response.getSummary();
                Map<String, String> feedSumData = null;
                Map<String, String> changeRatio = null;
                if (summaryData != null) {
                    // sourceInfo holds the totals and changeRatio the ratios; both stay null when
                    // the response has no summary.
                    feedSumData = summaryData.sourceInfo;   //获取汇总数据
                    changeRatio = summaryData.changeRatio; // 环比数据
                }
                Map<String, String> formatSumData = FeedFilterUtils.formatReportData(feedSumData, searchIndexBean.columnConfigs);
                // The last argument says whether a comparison period exists, derived from
                // searchStartDate being non-null.
                List<CcSubHomeProduciDataItem> items = ReportUtils.buildSubItems(formatSumData, changeRatio, searchColumnMap, searchStartDate != null);
                searchProductView.setData(items, "搜索推广");
            }

            @Override
            public void onReportAllSuccess(ReportAllTransferData reportAllTransferData) {

            }

            @Override
            public void onReportError() {

            }
        });

        // Loads the search report's columns, builds the column-to-label map for the card, then
        // requests the summary report.
        searchIndexPresenter = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
            @Override
            public void onReceivedData(ReportIndexResponse reportIndexResponse) {
                if (reportIndexResponse == null || !reportIndexResponse.validForDataProps()) {
                    return;
                }
                searchIndexBean = FeedFilterUtils.toReportIndexBean(reportIndexResponse);
                if (searchIndexBean == null) {
                    return;
                }
                searchColumnMap = FeedFilterUtils.getColumnTextMap(searchIndexBean.columnConfigs, searchIndexBean.customColumns);

                if (searchIndexBean != null && searchIndexBean.customColumns != null && searchIndexBean.customColumns.size() > 0) {
                    searchReportPresenter.requestCompareReportDefault(rangeType, searchIndexBean.customColumns, false, searchStartDate, dateCompareEnabled);
                }
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
            }
        });

        // Same flow as the search card but for the feed report id, whose columns the feed
        // authority callback also loads.
        feedReportPresenter = new ReportAllPresenter(2149145L, 2, DataManager.getInstance().getUCID(), new ReportAllPresenter.ReportAllCallback() {
            @Override
            public void onReportAllSuccess(ReportAllResponse response) {
                if (feedIndexBean == null || response == null) {
                    return;
                }

                ReportBaseResponse.SummaryData summaryData = response.getSummary();
                Map<String, String> feedSumData = null;
                Map<String, String> changeRatio = null;
                if (summaryData != null) {
                    feedSumData = summaryData.sourceInfo;   //获取汇总数据
                    changeRatio = summaryData.changeRatio; // 环比数据
                }
                Map<String, String> formatSumData = FeedFilterUtils.formatReportData(feedSumData, feedIndexBean.columnConfigs);
                List<CcSubHomeProduciDataItem> items = ReportUtils.buildSubItems(formatSumData, changeRatio, feedColumnMap, feedStartDate != null);
                feedProductView.setData(items, "信息流推广");
            }

            @Override
            public void onReportAllSuccess(ReportAllTransferData reportAllTransferData) {

            }

            @Override
            public void onReportError() {

            }
        });

        // Runs only when refresh() or the feed authority callback calls loadColumns, so the feed
        // card is filled only for authorised accounts.
        feedIndexPresenter = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
            @Override
            public void onReceivedData(ReportIndexResponse reportIndexResponse) {
                if (reportIndexResponse == null || !reportIndexResponse.validForDataProps()) {
                    return;
                }
                feedIndexBean = FeedFilterUtils.toReportIndexBean(reportIndexResponse);
                if (feedIndexBean == null) {
                    return;
                }
                feedColumnMap = FeedFilterUtils.getColumnTextMap(feedIndexBean.columnConfigs, feedIndexBean.customColumns);

                if (feedIndexBean != null && feedIndexBean.customColumns != null && feedIndexBean.customColumns.size() > 0) {
                    feedReportPresenter.requestCompareReportDefault(rangeType, feedIndexBean.customColumns, false, feedStartDate, dateCompareEnabled);
                }
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
            }
        });

    }

    /**
     * Closes the refresh header first, then fills the chart's summary area and trend lines.
     */
    public final void receiveAllReportSuccess(ReportAllTransferData data) {
        finishRefresh();
        boolean todayOrYesterday = rangeType == 2 || rangeType == 1;
        chartFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));
        // With no summary rows, placeholder column items from buildColumnItems are shown instead
        // of comparison items.
        if (data != null && data.sumData != null && data.sumData.getData() != null && data.sumData.getData().size() != 0) {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildCompareItems(data.sumData, data.ratioData, todayOrYesterday, getReportType()));
        } else {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        }
        List<Map<String, CompareDataWithRatio>> detailDataList = new ArrayList();
        if (data != null) {
            // Null maps are replaced by empty ones and written back into data, so the chart always
            // gets a non-null map for each series.
            Map<String, CompareDataWithRatio> detailDataMap = data.detailMap;
            if(detailDataMap == null){
                detailDataMap = new HashMap<>();
            }
            data.detailMap = detailDataMap;
            detailDataList.add(detailDataMap);
            // Today and yesterday add a second series for the comparison period, giving two lines.
            // Other ranges get one.
            if (rangeType == 2 || rangeType == 1) {
                Map<String, CompareDataWithRatio> constraintDetailMap = data.constraintDetailMap;
                if(constraintDetailMap == null){
                    constraintDetailMap = new HashMap<>();
                }
                data.constraintDetailMap = constraintDetailMap;
                detailDataList.add(constraintDetailMap);
            }
        }
        // Skipped when the fragment is not attached, since the chart views may not exist yet.
        if (chartFragment.isAdded() ) {
            chartFragment.setDataAndRefreshMultipleTendencyChart(rangeType, detailDataList, metricName, getHintList(), getTouchHintList());
        }
    }

    /**
     * 获取点中某一日的前缀提示词表
     */
    public final List<String> getHintList() {
        // For ranges other than today and yesterday this returns null. With rangeType 1 and
        // year-on-year on, the result is ["昨日", "上周"].
        List<String> hintList = new ArrayList<String>();
        switch (rangeType) {
            case 2:
                hintList.add("今日");
                hintList.add(dateCompareEnabled ? "上周" : "昨日");
                return hintList;
            case 1:
                hintList.add("昨日");
                hintList.add(dateCompareEnabled ? "上周" : "前日");
                return hintList;
        }
        return null;
    }

    /**
     * 获取点中某一日的前缀提示词表
     */
    public final List<String> getTouchHintList() {
        // Same labels as getHintList, except that other ranges get the single label "数据" instead
        // of null.
        List<String> hintList = new ArrayList<String>();
        switch (rangeType) {
            case 2:
                hintList.add("今日");
                hintList.add(dateCompareEnabled ? "上周" : "昨日");
                break;
            case 1:
                hintList.add("昨日");
                hintList.add(dateCompareEnabled ? "上周" : "前日");
                break;
            default:
                hintList.add("数据");
        }
        return hintList;
    }

    /**
     * Shows the placeholder summary and draws the chart with a null data list, keeping the current
     * metric and labels.
     */
    public final void receiveAllReportFail() {
        finishRefresh();
        chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        chartFragment.setDataAndRefreshMultipleTendencyChart(rangeType, null, metricName, getHintList(), getTouchHintList());
    }

    /**
     * Fixed report id for the account-wide chart, also used to filter broadcasts and passed to the
     * custom columns page.
     */
    public final long getReportType() {
        return 1783967L;
    }

    public final void finishRefresh() {
        // Guards against a call before the view is bound.
        if (mPtrFrameLayout == null) {
            return;
        }
        mPtrFrameLayout.refreshCompleteDelay();
    }

    /**
     * 初始化对比期间的起始日期
     */
    public final void initCompareStartDate() {
        // Asks DataCenterUtils for the comparison window of the current range and mode; only its
        // start date is kept.
        com.baidu.melvilix.util.Pair<String, String> range = com.baidu.commonlib.datacenter.commom.DataCenterUtils.getConstraintDateByType(rangeType, dateCompareEnabled);
        if (range != null) {
            compareStartDate = range.first;
            // All three reports share one start date, so the main chart and both cards compare the
            // same period.
            searchStartDate = range.first;
            feedStartDate = range.first;
        } else {
            compareStartDate = null;
            searchStartDate = null;
            feedStartDate = null;
        }
    }

    public final void refreshAction() {
        // Skips the request while a refresh is running, so overlapping triggers do not stack up
        // loads.
        if (mPtrFrameLayout.isRefreshing()) {
            return;
        }
        // Posted so autoRefresh runs after the layout has been attached and measured.
        mPtrFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh();
            }
        });
    }

    /**
     * Starts all loads in parallel. Each presenter's callback then fetches its own report.
     */
    public void refresh() {
        if (mainIndexPresenter != null) {
            mainIndexPresenter.loadColumns(getReportType());
        }

        if (searchIndexPresenter != null) {
            searchIndexPresenter.loadColumns(2208157L);
        }

        // The feed card is loaded and shown only if the cached per-user authority says so;
        // otherwise it is hidden.
        if (feedIndexPresenter != null && (feedAuthorized || ReportUtils.isFeedAuthorized(ccReportItem.userId))) {
            feedIndexPresenter.loadColumns(2149145L);
            feedProductView.setVisibility(View.VISIBLE);
        } else {
            feedProductView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置时间选择的类型
     */
    public void setRangeType(int type) {
        // Maps menu index to range code: 0→2, 1→1, 2→3, 3→4, 4→5, 5→6, and anything else →2.
        switch (type) {
            case 0:
                rangeType = 2;
                break;
            case 1:
                rangeType = 1;
                break;
            case 2:
                rangeType = 3;
                break;
            case 3:
                rangeType = 4;
                break;
            case 4:
                rangeType = 5;
                break;
            case 5:
                rangeType = 6;
                break;
            default:
                rangeType = 2;
                break;
        }
    }

    /**
     * Creates the presenter once. A response with empty data leaves the store card's visibility
     * unchanged.
     */
    public final void loadStoreSwanAuth() {
        if (storeSwanAuthPresenter == null) {
            storeSwanAuthPresenter = new StoreSwanAuthPresenter(new NetCallBack<StoreSwanAuthResponse>() {
                @Override
                public void onReceivedData(StoreSwanAuthResponse storeSwanAuthResponse) {
                    if (storeSwanAuthResponse == null) {
                        return;
                    }
                    if (EmptyUtils.isEmpty(storeSwanAuthResponse.data)) {
                        return;
                    }
                    // hasAuth() alone decides whether the store card is shown.
                    storeProductContainer.setVisibility(storeSwanAuthResponse.hasAuth() ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onReceivedDataFailed(long errorCode) {

                }
            });
        }
        storeSwanAuthPresenter.getHasAuth();
    }

    public final void initCustomColumnsSetting() {
        customColumnsSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDataPropsActivity();
                Utils.statEvent2(DataManager.getInstance().getContext(), "CC子账户推广概况-点击自定义指标");
            }
        });
    }

    /**
     * 自定义指标
     */
    public final void customDataPropsActivity() {
        // The report id tells the settings page which report's columns to edit. Group names are
        // shown only for feed-authorised users.
        Intent customIntent = new Intent();
        customIntent.putExtra("report_type", getReportType());
        customIntent.putExtra("isShowGroupName", ReportUtils.isFeedAuthorized(ccReportItem.userId));
        customIntent.setClass(this, CustomDataPropsActivity.class);
        Navigator.startActivity(this, customIntent);
    }

}
