/*
 * Shows a performance overview for one sub-account that arrives as a serialized extra: its title
 * and balances, a trend chart, and summary cards for the fc and feed products plus a store entry.
 * onCreate reads the intent, binds views, builds the date and comparison menus, creates the
 * presenters and starts a pull-to-refresh. The refresh handler then loads column settings, and
 * each column callback chains into a report request that fills the chart or a card. The menus
 * write rangeType, compareEnabled and the date fields, and every later request reads them.
 * authCode, set by the auth request, decides whether the cards, the budget icon and the store row
 * react to taps and show arrows.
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
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.datacenter.fragment.ChartReportFragmentNew;
import com.baidu.commonlib.feed.bean.FeedAuthorityResponse;
import com.baidu.commonlib.feed.presenter.FeedAuthorityPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.StoreSwanAuthResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.fengchao.presenter.StoreSwanAuthPresenter;
import com.baidu.melvilix.util.Pair;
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
import com.baidu.mccaccount.bean.IcrmAuthRequest;
import com.baidu.mccaccount.bean.IcrmAuthResponse;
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

import app.mcc.presenter.CrmAuthPresenter;

import report.util.ReportUtils;

import app.util2.FcListFilterUtils;

import app.util2.FeedFilterUtils;

public class IcrmSubHomeActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener, DropDownMenu.OnDropDownItemClickListener {

    /**
     * Balance-layout versions: when the extra equals V2, initView relabels the two balance titles.
     */
    public static final String VERSION_V1 = "V1";
    public static final String VERSION_V2 = "V2";
    /**
     * Key of the serialized CcListDataItem extra; parseIntent finishes the activity when the extra
     * is not of that type.
     */
    public static final String EXTRA_TARGET_ID = "targetID";
    public static final String EXTRA_CURRENT_DATE_ACTION = "current_date_action";
    /**
     * Key of the date-menu index that parseIntent turns into rangeType through setRangeType.
     */
    public static final String EXTRA_CURRENT_DATE_POSITION = "current_date_position";
    /**
     * Shared menu indexes: 0 is the first entry of either menu, and in the comparison menu index 1
     * selects 同比.
     */
    public static final int DEFAULT_TYPE_INDEX = 0;
    public static final int TYPE_INDEX_ONE = 1;
    public static final String TAG = IcrmSubHomeActivity.class.getSimpleName();
    public static final String EXTRA_BALANCE_VERSION = "BALANCE_VERSION";
    /**
     * Starts as V1 but parseIntent overwrites it with the extra, which may be null, so initView
     * checks for empty before comparing.
     */
    public String balanceVersion = VERSION_V1;


    /**
     * Sub-account shown on this screen; onCreate stops setting up when parseIntent leaves it null.
     */
    public CcListDataItem account;

    public TextView accountTitle;
    public TextView tuiguangMoney;
    public TextView tuiguangMoneyTitle;
    public TextView adMoney;
    public TextView adMoneyTitle;
    public ImageView backButton;
    public ImageView budgetIcon; // 预算图标
    public TextView budgetDot; // 小红点
    public ImageView hintButton;
    public ChartReportFragmentNew chartFragment;
    @BindView(R.id.pull_to_refresh)
    public MPtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.report_container)
    public FrameLayout reportContainer;
    @BindView(R.id.drop_down_menu)
    public DropDownMenu dropDownMenu;
    /**
     * Metric key handed to the chart; the custom-column callback replaces it with the first custom
     * column.
     */
    public String dataType = "cost";
    /**
     * Range code from 1 to 6 with default 2; setRangeType maps date-menu indexes onto it, and
     * codes 1 and 2 are the single-day ranges that carry a second comparison series.
     */
    public int rangeType = 2;
    /**
     * Selected date-menu index; a click on the same index is ignored, while rangeIndexCurrent is
     * the value passed on to the product screen.
     */
    public int rangeIndex = DEFAULT_TYPE_INDEX; // 日期
    public int rangeIndexCurrent = 0;
    /**
     * True only when compareIndex is 1; it is read by every date and report request.
     */
    public boolean compareEnabled; // 是否同比
    /**
     * Read in refresh together with the stored feed authority to decide whether the feed card
     * loads.
     */
    public boolean hasSubAccountAuth = false;
    public int compareIndex;  // 同比和环比 2个  默认环比
    /**
     * initCompareStartDate sets all three to the same constraint date. The chart query uses
     * startDate, the fc card uses endDate and the feed card uses compareEndDate; a null value
     * changes the last argument of buildSubItems.
     */
    public String startDate;
    public String endDate;
    public String compareEndDate;

    public PopupWindow hintPopup;
    public ReportAllPresenter feedAllReportPresenter;
    public ReportAllPresenter fcAllReportPresenter;
    public CcSubHomeProductIndexDataView fcProductView;
    public CcSubHomeProductIndexDataView feedProductView;
    public LinearLayout storeProductLayout;
    public View rightArrow;
    public FeedAuthorityPresenter feedAuthorityPresenter;
    public StoreSwanAuthPresenter storeSwanAuthPresenter;
    /**
     * Three column loaders. fcIndexPresenter drives the chart, feedIndexPresenter fills the fc
     * card state and feedIndexPresenterB fills the feed card state; the callbacks, not the names,
     * decide which bean each one writes.
     */
    public ReportIndexPresent fcIndexPresenter;
    public ReportIndexPresent feedIndexPresenter;
    public ReportIndexPresent feedIndexPresenterB;
    /**
     * Column settings written by the column callbacks and read by the report callbacks; a report
     * callback returns early while its bean is still null.
     */
    public ReportIndexBean fcIndexBean;
    public ReportIndexBean feedIndexBean;
    public ReportIndexBean customIndexBean;
    public CompareReportPresenter allReportPresenter;
    public LinkedHashMap<String, String> feedColumnMap;
    public LinkedHashMap<String, String> fcColumnMap;
    /**
     * Empty until the auth response arrives, then set to the account's code or to "0"; only "1"
     * enables taps and arrows.
     */
    public String authCode = "";
    public BroadcastReceiver reportReceiver;
    public CrmAuthPresenter icrmAuthPresenter;
    /**
     * Row that opens the custom-columns screen through initCustomColumnsSetting.
     */
    @BindView(6959)
    public LinearLayout customColumnsSetting;

    /**
     * Passes the report type and the stored feed-authority flag; the broadcast receiver refreshes
     * this screen when a matching report_type update comes back.
     */
    public final void customDataPropsActivity() {
        Intent intent = new Intent();
        intent.putExtra("report_type", getReportType());
        intent.putExtra("isShowGroupName", ReportUtils.isFeedAuthorized(this.account.userId));
        intent.setClass(this, CustomDataPropsActivity.class);
        Navigator.startActivity(this, intent);

    }

    @Override
    public int getContentResId() {
        return R.layout.cc_sub_home_activity;
    }

    @Override
    public String getTitleString() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before parseIntent and initView, because initView and
        // refreshAction use the bound refresh layout and menu.
        super.onCreate(savedInstanceState);
        getActionBarLayout().setVisibility(View.GONE);
        hideActionBar();
        ButterKnife.bind(this);
        hideActionBar();
        // parseIntent may call finish(), but finish does not stop this method, so the null check
        // on account is what halts setup.
        parseIntent();
        if (account == null) {
            return;
        }
        initView();

        if (account != null) {
            LogUtil.E(TAG, "ccReport.username = " + account.username + ";ccReport.userid" + account.userId);
            // Stores the sub-account's name and id in the DataManager singleton before the
            // presenters are created.
            DataManager.getInstance().setTargetUserName(account.username);
            DataManager.getInstance().setSubAcountUcid(account.userId);
        }
        // The order matters: the menu needs rangeType from parseIntent, the dates need rangeType
        // and compareEnabled, and the presenters must exist before refreshAction triggers the
        // refresh handler.
        initDropDownMenu();
        initCompareStartDate();
        initPresenter();
        initBroadcastReceiver();
        initCustomColumnsSetting();
        initBottomHintPopWindow();
        refreshAction();
    }

    /**
     * Builds the full-screen data-hint popup once; its close button, confirm button and background
     * send clicks to onClick, which dismisses it.
     */
    public final void initBottomHintPopWindow() {
        View view = getLayoutInflater().inflate(R.layout.cc_hint_promition_pop_layout, null);
        TextView tvHintConfirm = view.findViewById(R.id.hint_confirm_budget);
        tvHintConfirm.setOnClickListener(this);
        View close = view.findViewById(R.id.hint_pop_close);
        close.setOnClickListener(this);
        View containter = view.findViewById(R.id.hint_container);
        // hint_container also routes to onClick but matches no branch there, so a tap on the
        // popup's content leaves it open.
        containter.setOnClickListener(this);
        View container = view.findViewById(R.id.hint_container_bg);
        container.setOnClickListener(this);
        hintPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Lets a touch outside the popup window dismiss it as well.
        hintPopup.setOutsideTouchable(true);
    }

    // 广播
    public final void initBroadcastReceiver() {
        // Refreshes only for updates whose report_type matches this screen; a missing extra gives
        // -1, which never equals the report type, so that update is ignored.
        reportReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Long reportType = intent.getLongExtra("report_type", -1L);
                if (reportType != getReportType()) {
                    return;
                }
                refreshAction();
            }
        };

        IntentFilter reportFilter = new IntentFilter("action_data_props_update");
        // Registered on the local broadcast manager so only broadcasts from inside the app reach
        // it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(reportReceiver, reportFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reportReceiver);
    }

    /**
     * Reads the constraint date for the current range and comparison mode and copies the first
     * element into all three date fields, or sets all three to null when no pair comes back.
     */
    public final void initCompareStartDate() {
        Pair<String, String> pair = DataCenterUtils.getConstraintDateByType(rangeType, compareEnabled);
        if (pair != null) {
            startDate = endDate = compareEndDate = pair.first;
        } else {
            startDate = endDate = compareEndDate = null;
        }
    }

    /**
     * Adds two list menus at positions 0 and 1, matching the menuPosition values in
     * onDropDownItemClick. The date menu's highlighted index is the inverse of setRangeType: for
     * example, rangeType 3 selects index 2, 最近7天.
     */
    public final void initDropDownMenu() {
        this.rangeIndex = getDefaultDateIndex(this.rangeType);
        this.rangeIndexCurrent = rangeIndex;
        {
            // Date menu with six entries (today, yesterday, last 7 days, last week, this month,
            // last month); each value equals its list position.
            List<Pair<String, Integer>> pairs = new ArrayList<>();
            pairs.add(new Pair<>("今日", 0));
            pairs.add(new Pair<>("昨日", 1));
            pairs.add(new Pair<>("最近7天", 2));
            pairs.add(new Pair<>("上周", 3));
            pairs.add(new Pair<>("本月", 4));
            pairs.add(new Pair<>("上个月", 5));
            List<DropDownMenu.ListItemData> items = dropDownMenu.createDateListItems(pairs, rangeIndex);
            dropDownMenu.addListMenu(items);
        }
        {
            // Comparison menu: index 0 is 环比 and index 1 is 同比, and compareIndex from the intent
            // chooses which one is highlighted.
            List<Pair<String, Integer>> pairs = new ArrayList<>();
            pairs.add(new Pair<>("环比", 0));
            pairs.add(new Pair<>("同比", 1));
            List<DropDownMenu.ListItemData> items = dropDownMenu.createDateListItems(pairs, compareIndex);
            dropDownMenu.addListMenu(items);
        }
        dropDownMenu.refreshBothGravity();
        dropDownMenu.setOnDropDownItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluates the red dot on each return, so clearing the preference in the budget click
        // takes effect when the user comes back.
        updateBudgetDot();

    }

    @Override
    public void onStop() {
        // Closes any open dropdown list before the activity stops, so the popup is not left
        // attached.
        if (dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
        super.onStop();
    }

    public final void initPresenter() {
        // Chart report: only the ReportAllTransferData callback is handled; success fills the
        // chart and error shows an empty chart, and both end the refresh.
        allReportPresenter = new CompareReportPresenter(getReportType(), 2, DataManager.getInstance().getUCID(),
                new ReportAllPresenter.ReportAllCallback() {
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

        // Loads the custom columns for this screen's report type. On valid data it makes the first
        // custom column the chart metric and queries the compare report from startDate; otherwise
        // it only ends the refresh, so the spinner never hangs.
        fcIndexPresenter = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
            @Override
            public void onReceivedData(ReportIndexResponse response) {
                if (response != null && response.validForDataProps()) {
                    customIndexBean = FeedFilterUtils.toReportIndexBean(response);
                    if (customIndexBean == null) {
                        finishRefresh();
                        return;
                    }
                    customIndexBean = FeedFilterUtils.toReportIndexBean(response);
                    if (customIndexBean.customColumns != null && customIndexBean.customColumns.size() > 0) {
                        dataType = customIndexBean.customColumns.get(0);
                    }
                    // With no custom columns no report is requested, so finishRefresh is the only
                    // thing that stops the refresh animation.
                    if (customIndexBean != null && customIndexBean.customColumns != null && customIndexBean.customColumns.size() > 0) {
                        allReportPresenter.queryCompareReportByDate(rangeType, customIndexBean.customColumns, true, startDate,
                                compareEnabled);
                    } else {
                        finishRefresh();
                    }
                } else {
                    finishRefresh();
                }
            }

            @Override
            public void onReceivedDataFailed(long statusCode) {
                receiveAllReportFail();
            }
        });

        // fc card report. It needs fcIndexBean and fcColumnMap from the feedIndexPresenter
        // callback and turns the summary values and change ratios into card items. It never calls
        // finishRefresh; the chart path ends the refresh.
        fcAllReportPresenter = new ReportAllPresenter(2208157L, 2, DataManager.getInstance().getUCID(), new ReportAllPresenter.ReportAllCallback() {
            @Override
            public void onReportAllSuccess(ReportAllResponse response) {
                if (fcIndexBean == null || response == null) {
                    return;
                }
                ReportBaseResponse.SummaryData summaryData = response.getSummary();
                Map<String, String> map = null;
                Map<String, String> summaryChangeRadio = null;
                if (summaryData != null) {
                    map = summaryData.sourceInfo;
                    summaryChangeRadio = summaryData.changeRatio;
                }
                Map<String, String> dataList = FeedFilterUtils.formatReportData(map, fcIndexBean.columnConfigs);
                // The fourth argument is true whenever a constraint date was found for the current
                // range.
                List<CcSubHomeProduciDataItem> fcList = ReportUtils.buildSubItems(dataList, summaryChangeRadio, fcColumnMap, endDate != null);

                // The report and the auth response can arrive in either order, so both this
                // callback and updateProductViews set the arrow from authCode.
                fcProductView.setArrowViewVisibility("1".equals(authCode) ? View.VISIBLE : View.GONE);
                fcProductView.setData(fcList, "搜索推广");
            }

            @Override
            public void onReportAllSuccess(ReportAllTransferData data) {

            }

            @Override
            public void onReportError() {

            }
        });

        // Despite its name, this callback writes fcIndexBean and fcColumnMap and then requests the
        // fc card report with endDate; failures are silent and the card keeps its old data.
        feedIndexPresenter = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
            @Override
            public void onReceivedData(ReportIndexResponse response) {
                if (response != null && response.validForDataProps()) {
                    fcIndexBean = FeedFilterUtils.toReportIndexBean(response);
                    if (fcIndexBean == null) {
                        return;
                    }
                    fcColumnMap = FeedFilterUtils.getColumnTextMap(fcIndexBean.columnConfigs, fcIndexBean.customColumns);
                    if (fcIndexBean != null && fcIndexBean.customColumns != null && fcIndexBean.customColumns.size() > 0) {
                        fcAllReportPresenter.requestCompareReportDefault(rangeType, fcIndexBean.customColumns, false, endDate,
                                compareEnabled);
                    }
                }
            }

            @Override
            public void onReceivedDataFailed(long statusCode) {

            }
        });

        // feed card report, built the same way as the fc card but from feedIndexBean,
        // feedColumnMap and compareEndDate.
        feedAllReportPresenter = new ReportAllPresenter(2149145L, 2, DataManager.getInstance().getUCID(), new ReportAllPresenter.ReportAllCallback() {
            @Override
            public void onReportAllSuccess(ReportAllResponse response) {
                if (feedIndexBean == null || response == null) {
                    return;
                }
                ReportBaseResponse.SummaryData summaryData = response.getSummary();
                Map<String, String> map = null;
                Map<String, String> summaryChangeRadio = null;
                if (summaryData != null) {
                    map = summaryData.sourceInfo;
                    summaryChangeRadio = summaryData.changeRatio;
                }
                Map<String, String> dataList = FeedFilterUtils.formatReportData(map, feedIndexBean.columnConfigs);
                List<CcSubHomeProduciDataItem> feedList = ReportUtils.buildSubItems(dataList, summaryChangeRadio, feedColumnMap, compareEndDate != null);

                feedProductView.setArrowViewVisibility("1".equals(authCode) ? View.VISIBLE : View.GONE);
                feedProductView.setData(feedList, "信息流推广");
            }

            @Override
            public void onReportAllSuccess(ReportAllTransferData data) {

            }

            @Override
            public void onReportError() {

            }
        });

        // Column loader for the feed card; it runs only after feed authority is confirmed, from
        // refresh or from the authority callback, and then requests the feed report with
        // compareEndDate.
        feedIndexPresenterB = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
            @Override
            public void onReceivedData(ReportIndexResponse response) {
                if (response != null && response.validForDataProps()) {
                    feedIndexBean = FeedFilterUtils.toReportIndexBean(response);
                    if (feedIndexBean != null) {
                        feedColumnMap = FeedFilterUtils.getColumnTextMap(feedIndexBean.columnConfigs, feedIndexBean.customColumns);
                        if (feedIndexBean.customColumns != null && feedIndexBean.customColumns.size() > 0) {
                            feedAllReportPresenter.requestCompareReportDefault(rangeType, feedIndexBean.customColumns, false, compareEndDate,
                                    compareEnabled);
                        }
                    }
                }
            }

            @Override
            public void onReceivedDataFailed(long statusCode) {

            }
        });

    }


    public final void initView() {
        accountTitle = findViewById(R.id.account_title);
        tuiguangMoney = findViewById(R.id.tuiguang_money);
        tuiguangMoneyTitle = findViewById(R.id.tuiguang_money_title);
        adMoney = findViewById(R.id.ad_money);
        adMoneyTitle = findViewById(R.id.ad_money_title);

        // With V2 the two balance titles read as pool balances; any other or missing version keeps
        // the layout's titles.
        if (!TextUtils.isEmpty(balanceVersion) && balanceVersion.equals(VERSION_V2)) {
            tuiguangMoneyTitle.setText("推广资金池余额");
            adMoneyTitle.setText("原生资金池余额");
        }
        backButton = findViewById(R.id.back_button);
        budgetIcon = findViewById(R.id.mcc_sub_budget);
        budgetDot = findViewById(R.id.mcc_budget_red_dot);
        hintButton = findViewById(R.id.hint_button);
        Bundle bundle = new Bundle();
        bundle.putInt("product_code", 0);
        // Chart fragment created with product_code 0; commitAllowingStateLoss lets the replace go
        // through even after the state has been saved.
        chartFragment = ChartReportFragmentNew.newInstance(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, chartFragment).commitAllowingStateLoss();
        mPtrFrameLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        // Every pull or autoRefresh reaches refresh() through this handler.
        mPtrFrameLayout.setPtrHandler(refreshHandler);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        fcProductView = findViewById(R.id.fc_product_container);
        fcProductView.setOnClickListener(this);
        feedProductView = findViewById(R.id.feed_product_container);
        feedProductView.setOnClickListener(this);
        storeProductLayout = findViewById(R.id.store_product_container);
        storeProductLayout.setOnClickListener(this);
        rightArrow = findViewById(R.id.right_arrow);

        backButton.setOnClickListener(this);
        // authCode is still empty at this point, so the budget icon starts hidden until the auth
        // callback shows it.
        budgetIcon.setVisibility("1".equals(authCode) ? View.VISIBLE : View.GONE);
        budgetIcon.setOnClickListener(this);
        hintButton.setOnClickListener(this);
        // A remark is shown in parentheses after the username, for example "name  (remark)".
        if (!TextUtils.isEmpty(account.remark)) {
            accountTitle.setText(account.username + "  (" + account.remark + ")");
        } else {
            accountTitle.setText(account.username);
        }
        this.tuiguangMoney.setText(account.fcBalance);
        this.adMoney.setText(account.feedBalance);
        // Both requests are asynchronous; their callbacks change the visibility of the feed card
        // and the store row later.
        requestFeedAuthority();
        requestStoreSwanAuth();
        // The auth presenter is created only once, so later calls to requestIcrmAuth reuse the
        // same callback.
        if (icrmAuthPresenter == null) {
            icrmAuthPresenter = new CrmAuthPresenter(new NetCallBack<IcrmAuthResponse>() {
                @Override
                public void onReceivedData(IcrmAuthResponse response) {
                    if (response != null && response.data != null && response.data.size() != 0
                            && response.data.get(0) != null && response.data.get(0).list != null
                            && response.data.get(0).list.size() != 0) {
                        // Scans the first data page for the entry whose userId equals this account
                        // and copies its code; only "1" turns the arrows and the budget icon on.
                        for (IcrmAuthResponse.ListData data : response.data.get(0).list) {
                            if (data.userId == account.userId) {
                                authCode = data.authCode;
                                updateProductViews("1".equals(data.authCode));
                                break;
                            }
                        }
                        // When no entry matched, or the matched code was empty, authCode falls
                        // back to "0" and everything stays disabled.
                        if (TextUtils.isEmpty(authCode)) {
                            authCode = "0";
                            updateProductViews(false);
                        }
                    } else {
                        authCode = "0";
                        updateProductViews(false);
                    }
                }

                @Override
                public void onReceivedDataFailed(long statusCode) {
                    // A failed request counts as having no permission.
                    authCode = "0";
                    updateProductViews(false);
                }
            });

        }

        if (account != null) {
            requestIcrmAuth();
        } else {
            authCode = "0";
            updateProductViews(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            //返回
            Utils.statEvent(this, "ICRM子账户推广概况-点击返回");
            finish();
        } else if (view.getId() == R.id.mcc_sub_budget) {
            // Without code "1" the tap is swallowed, matching the hidden icon.
            if (!"1".equals(authCode)) { // 无权限不能点击
                return;
            }
            Utils.statEvent(this, "ICRM子账户-预算");
            if (account != null) {
                // Clears the red-dot flag before opening the budget screen; onResume then hides
                // the dot.
                SharePreferencesUtil.putBoolean(DataManager.getInstance().getContext(), SharePreferencesUtil.KeyEnum.MCC_SHOW_BUDGET_DOT, false);
                startActivityByName("com.baidu.umbrella.ui.activity.BudgetCenterNewActivity");
            }
        } else if (view.getId() == R.id.fc_product_container) {
            if (!"1".equals(authCode)) { // 无权限不能点击
                return;
            }
            Utils.statEvent2(this, "ICRM子账户推广概况-点击搜索推广");
            // The fc card opens the product home with code 3 and the feed card with code 422,
            // carrying over the current date and comparison state.
            jumpProductActivity(3);
        } else if (view.getId() == R.id.feed_product_container) {
            if (!"1".equals(authCode)) { // 无权限不能点击
                return;
            }
            Utils.statEvent2(this, "ICRM子账户推广概况-点击信息流推广");
            jumpProductActivity(422);
        } else if (view.getId() == R.id.hint_button) {
            Utils.statEvent2(this, "ICRM子账户推广概况-点击数据说明提示");
            if (hintPopup == null) {
                return;
            }
            if (hintPopup.isShowing()) {
                hintPopup.dismiss();
            } else {
                // Toggles the hint popup, placed at the bottom over the refresh layout.
                hintPopup.showAtLocation(mPtrFrameLayout, Gravity.BOTTOM, 0, 0);
            }
        } else if (view.getId() == R.id.hint_pop_close
                || view.getId() == R.id.hint_confirm_budget
                || view.getId() == R.id.hint_container_bg) {
            if (hintPopup == null) {
                return;
            }
            if (hintPopup.isShowing()) {
                hintPopup.dismiss();
            }
        } else if (view.getId() == R.id.store_product_container) {
            if (!"1".equals(authCode)) { // 无权限不能点击
                return;
            }
            // Opens the store dashboard page as a mini-app after the same permission check.
            AiAppsLauncher.launch("fcapp://swan/YOUR_SWAN_APP_KEY/subPackage/shoppingads/pages/dashboard/dashboard");
            StatWrapper.onEvent(this, "ICRM子账户推广概况-点击电商推广");
        }
    }

    /**
     * Asks for auth on exactly this one account id: page 1, up to 100 rows.
     */
    public final void requestIcrmAuth() {
        if (account != null) {
            IcrmAuthRequest request = new IcrmAuthRequest();
            long[] userIds = {account.userId};
            request.accountIds = userIds;
            request.userName = account.username;
            IcrmAuthRequest.PageInfo pageInfo = new IcrmAuthRequest.PageInfo();
            pageInfo.pageNum = 1;
            pageInfo.pageSize = 100;
            request.pageInfo = pageInfo;
            icrmAuthPresenter.fetchAuth(request);
        }
    }


    /**
     * Maps a date-menu index to rangeType: 1→1, 2→3, 3→4, 4→5, 5→6, and 0 or any other value→2, so
     * today uses code 2 and yesterday code 1.
     */
    public void setRangeType(int rangeIndex) {
        switch (rangeIndex) {
            case TYPE_INDEX_ONE:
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
     * Inverse of setRangeType: codes 1 and 3–6 give indexes 1–5, and any other code, including 2,
     * gives 0.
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
            default:
                break;
        }
        return index;
    }

    /**
     * Stores the feed authority per user so that refresh and the custom-columns screen can read
     * it. On the first grant while the card is hidden it loads the feed columns and shows the
     * card; otherwise it hides the card. Failures are only logged.
     */
    public final void requestFeedAuthority() {
        if (feedAuthorityPresenter == null) {
            feedAuthorityPresenter = new FeedAuthorityPresenter(new NetCallBack<FeedAuthorityResponse>() {
                @Override
                public void onReceivedData(FeedAuthorityResponse response) {
                    if (response == null || account == null) {
                        return;
                    }
                    int hasAuthority = response.getHasRole();
                    ReportUtils.saveFeedAuthority(hasAuthority, account.userId);
                    if (hasAuthority == 1) {  // has Authority
                        if (feedProductView.getVisibility() == View.GONE) {
                            feedIndexPresenterB.loadColumns(2149145L);
                            feedProductView.setVisibility(View.VISIBLE);
                        }
                    } else { // no authority
                        if (feedProductView.getVisibility() == View.VISIBLE) {
                            feedProductView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onReceivedDataFailed(long statusCode) {
                    LogUtil.D(TAG, "MccFeedAuthorityPresenter onReceivedDataFailed, statusCode=" + statusCode);
                }
            });
        }
        feedAuthorityPresenter.getFeedAuthority();
    }

    /**
     * Shows the store row only when the response grants access; an empty response returns early
     * and leaves the row as it was.
     */
    public final void requestStoreSwanAuth() {
        if (storeSwanAuthPresenter == null) {
            storeSwanAuthPresenter = new StoreSwanAuthPresenter(new NetCallBack<StoreSwanAuthResponse>() {
                @Override
                public void onReceivedData(StoreSwanAuthResponse response) {
                    if (response == null || EmptyUtils.isEmpty(response.data)) {
                        return;
                    }
                    boolean hasAuth = response.hasAuth();
                    storeProductLayout.setVisibility(hasAuth ? View.VISIBLE : View.GONE);
                    rightArrow.setVisibility("1".equals(authCode) ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onReceivedDataFailed(long statusCode) {
                }
            });
        }
        storeSwanAuthPresenter.getHasAuth();
    }

    public final void parseIntent() {
        Intent intent = getIntent();
        // No extras at all ends the screen; the caller still has to check account because finish()
        // returns.
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }
        // Date-menu index taken from the intent; 0 when missing, which maps to rangeType 2.
        int rangeType = intent.getIntExtra(EXTRA_CURRENT_DATE_POSITION, 0);
        setRangeType(rangeType);
        compareEnabled = intent.getBooleanExtra("date_compare_type_in_intent", false);
        // The comparison flag becomes the comparison-menu index: true → 1 (同比), false → 0.
        compareIndex = compareEnabled ? 1 : 0;
        Serializable extra = intent.getSerializableExtra(EXTRA_TARGET_ID);
        if (extra instanceof CcListDataItem) {
            account = (CcListDataItem) extra;
        } else {
            finish();
            return;
        }
        // An account without a username also ends the screen, but account stays set, so onCreate
        // carries on with setup.
        if (account == null || TextUtils.isEmpty(account.username)) {
            finish();
            return;
        }
        balanceVersion = intent.getStringExtra(EXTRA_BALANCE_VERSION);
    }

    /**
     * Starts a named activity through the plugin manager and passes the account id as
     * current_user_id.
     */
    public final void startActivityByName(String className) {
        Intent intent = new Intent();
        intent.setClassName(this, className);
        intent.putExtra("current_user_id", account.userId);
        PluginManager.getInstance().startActivity(intent);
    }

    /**
     * Maps indexes 0–3 to analytics labels; any other index keeps the 7-day label set before the
     * switch.
     */
    public final void trackDateSelection(int index) {
        String dateTags = getString(R.string.mcc_subaccount_time_7_days);
        switch (index) {
            case DEFAULT_TYPE_INDEX:
                // 近7天
                dateTags = getString(R.string.mcc_subaccount_time_7_days);
                break;
            case TYPE_INDEX_ONE:
                // 上周
                dateTags = getString(R.string.mcc_subaccount_time_last_week);
                break;
            case 2:
                // 本月
                dateTags = getString(R.string.mcc_subaccount_time_this_month);
                break;
            case 3:
                // 上个月
                dateTags = getString(R.string.mcc_subaccount_time_last_month);
                break;
        }
        Utils.statEvent(this, dateTags);
    }

    @Override
    public void onDropDownItemClick(int menuPosition, DropDownMenu.ListItemData item) {
        if (menuPosition == 0) {
            if (item == null) {
                return;
            }
            if (item.index == this.rangeIndex) {
                return;
            }
            Utils.statEvent2(this, "CC子账户推广概括-切换时间", Utils.getSingleStatEventMap("actionTargetProps", getDateNameByIndex(item.index)));
            // Date change: records the index, maps it to rangeType and shows or hides the
            // comparison menu before rangeIndex is updated.
            rangeIndexCurrent = item.index;
            setRangeType(item.index);
            updateDropDownMenu(item.index);
            this.rangeIndex = item.index;
        } else if (menuPosition == 1) { // 环比同比
            if (item == null) {
                return;
            }
            if (item.index == this.compareIndex) {
                return;
            }
            Utils.statEvent2(this, "ICRM子账户推广概括-切换时间", Utils.getSingleStatEventMap("actionTargetProps", item.index == TYPE_INDEX_ONE ? "同比" : "环比"));
            // Comparison change: index 1 turns on 同比 and index 0 turns it off.
            compareIndex = item.index;
            compareEnabled = compareIndex == TYPE_INDEX_ONE;

        }

        // Runs after updateDropDownMenu may have reset compareEnabled, so the new constraint date
        // already reflects that reset.
        initCompareStartDate();
        refreshAction();
    }


    /**
     * Gives the same labels as the date menu for analytics; any index outside 1–5 reads as today.
     */
    public final String getDateNameByIndex(int position) {
        switch (position) {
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

    /**
     * Completes the pull-to-refresh after the layout's delay; does nothing before the view is
     * bound.
     */
    public final void finishRefresh() {
        if (mPtrFrameLayout == null) {
            return;
        }
        mPtrFrameLayout.refreshCompleteDelay();
    }

    /**
     * On failure the chart gets the default column items and null series, so it shows empty
     * instead of stale data.
     */
    public final void receiveAllReportFail() {
        finishRefresh();
        chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        chartFragment.setDataAndRefreshMultipleTendencyChart(rangeType, null, dataType,
                getHintList(), getTouchHintList());
    }

    public final void refreshAction() {
        // Skips when a refresh is already running; otherwise it posts autoRefresh so it runs after
        // the layout pass, and the handler then calls refresh().
        if (mPtrFrameLayout.isRefreshing()) {
            return;
        }
        mPtrFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh();
            }
        });
    }

    /**
     * Fills the chart's summary items from the sums and ratios, or uses default items when the
     * sums are empty. It then builds one series from detailMap, plus a second from
     * constraintDetailMap for the single-day ranges 1 and 2; null maps become empty maps and are
     * written back to the response.
     */
    public final void receiveAllReportSuccess(ReportAllTransferData response) {
        finishRefresh();
        boolean containYesterday = (rangeType == 2 || rangeType == 1);
        chartFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));
        if (response != null && response.sumData != null && response.sumData.getData() != null &&
                response.sumData.getData().size() != 0) {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildCompareItems(response.sumData, response.ratioData,
                    containYesterday, getReportType()));
        } else {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        }
        List<Map<String, CompareDataWithRatio>> dataList = new ArrayList<>();
        if (response != null) {
            Map<String, CompareDataWithRatio> detailData = response.detailMap;
            if (detailData == null) {
                detailData = new HashMap<>();
            }
            response.detailMap = detailData;
            dataList.add(detailData);
            if (rangeType == 2 || rangeType == 1) {
                Map<String, CompareDataWithRatio> detailY = response.constraintDetailMap;
                if (detailY == null) {
                    detailY = new HashMap<>();
                }
                response.constraintDetailMap = detailY;
                dataList.add(detailY);
            }
        }

        // The chart is updated only while the fragment is attached, so a reply that arrives after
        // detach does not touch its views.
        if (chartFragment.isAdded()) {
            chartFragment.setDataAndRefreshMultipleTendencyChart(rangeType, dataList, dataType,
                    getHintList(), getTouchHintList());
        }
    }

    /**
     * Labels used when the user touches the chart: rangeType 2 without comparison gives [今日, 昨日],
     * with comparison [今日, 上周], and multi-day ranges give just [数据].
     */
    public final List<String> getTouchHintList() {
        List<String> hintList = new ArrayList<>();
        switch (rangeType) {
            case 1:
                hintList.add("昨日");
                hintList.add(compareEnabled ? "上周" : "前日");
                break;
            case 2:
                hintList.add("今日");
                hintList.add(compareEnabled ? "上周" : "昨日");
                break;
            default:
                hintList.add("数据");
                break;
        }
        return hintList;
    }

    /**
     * Same labels for the chart legend, but multi-day ranges return null instead of a one-item
     * list.
     */
    public final List<String> getHintList() {
        List<String> hintList = new ArrayList<>();
        switch (rangeType) {
            case 1:
                hintList.add("昨日");
                hintList.add(compareEnabled ? "上周" : "前日");
                break;
            case 2:
                hintList.add("今日");
                hintList.add(compareEnabled ? "上周" : "昨日");
                break;
            default:
                return null;
        }
        return hintList;
    }

    public PtrDefaultHandler refreshHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            refresh();
        }
    };

    /**
     * Reloads the chart columns and the fc card columns, then loads the feed card only when access
     * is set or stored for this user, and otherwise hides that card.
     */
    public void refresh() {
        if (fcIndexPresenter != null) {
            fcIndexPresenter.loadColumns(getReportType());
        }
        if (feedIndexPresenter != null) {
            feedIndexPresenter.loadColumns(2208157L);
        }
        if (feedIndexPresenterB != null && (hasSubAccountAuth || ReportUtils.isFeedAuthorized(account.userId))) {
            feedIndexPresenterB.loadColumns(2149145L);
            feedProductView.setVisibility(View.VISIBLE);
        } else {
            feedProductView.setVisibility(View.GONE);
        }
    }

    /**
     * The red dot shows only while the preference is still true (its default) and the budget icon
     * is visible; INVISIBLE keeps the layout space.
     */
    public final void updateBudgetDot() {
        if (SharePreferencesUtil.getBoolean(DataManager.getInstance().getContext(),
                SharePreferencesUtil.KeyEnum.MCC_SHOW_BUDGET_DOT, true) && budgetIcon.getVisibility() == View.VISIBLE) {
            budgetDot.setVisibility(View.VISIBLE);
        } else {
            budgetDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The comparison menu (child 1) exists only for today and yesterday. Choosing another range,
     * for example index 2 (最近7天), removes it and resets the comparison to 环比.
     */
    public final void updateDropDownMenu(int dateIndex) {
        if (dateIndex == DEFAULT_TYPE_INDEX || dateIndex == TYPE_INDEX_ONE) {
            if (dropDownMenu.getChildAt(1).getVisibility() != View.VISIBLE) {
                dropDownMenu.showDropDownListItem(1);
            }
        } else {
            if (dropDownMenu.getChildAt(1).getVisibility() == View.VISIBLE) {
                dropDownMenu.removeDropDownListItem(1);
                compareEnabled = false;
                compareIndex = 0;
            }
        }
    }

    /**
     * The product home receives the raw menu index, not rangeType, along with the comparison flag
     * and the product code.
     */
    public final void jumpProductActivity(int productCode) {
        Intent intent = new Intent();
        intent.setClassName(this, "com.baidu.melvilix.mobile.ui.ProductHomeActivity");
        intent.putExtra("tab_index", 0);
        intent.putExtra("range_type", rangeIndexCurrent);  // 跳转日期
        intent.putExtra("date_compare_type_in_intent", compareEnabled);  // 跳转日期状态
        intent.putExtra("key_product_home_product_code", productCode);
        PluginManager.getInstance().startActivity(intent);
    }


    /**
     * Applies the permission result to every arrow and to the budget icon, skipping views that are
     * not yet set.
     */
    public final void updateProductViews(boolean isShow) {
        if (fcProductView != null) {
            fcProductView.setArrowViewVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (feedProductView != null) {
            feedProductView.setArrowViewVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (rightArrow != null) {
            rightArrow.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (budgetIcon != null) {
            budgetIcon.setVisibility(isShow ?  View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the custom-columns screen and logs an analytics event on each tap of the row.
     */
    public final void initCustomColumnsSetting() {
        customColumnsSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDataPropsActivity();
                Utils.statEvent2(DataManager.getInstance().getContext(), "ICRM子账户推广概况-点击自定义指标");
            }
        });
    }

    /**
     * Fixed report type shared by the chart query, the custom-columns screen, the broadcast filter
     * check and the chart item builders.
     */
    public final long getReportType(){
        return 1783967L;
    }
}
