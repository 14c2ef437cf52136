/*
 * Shows one sub-account's home screen: its balances, a summary of cost, impressions and clicks for
 * the selected period, a trend chart and a row per product. The intent carries either an MCCReport
 * or an IcrmAccount under TARGET_ID_KEY, and parseIntent turns the second into an MCCReport and
 * sets isIcrmMode. That flag then changes the tab labels, the period codes, the permission checks
 * and the product filtering. onCreate must call parseIntent before initView, because initView
 * reads mccReport, icrmAccount, isIcrmMode and balanceVersion. initView may call initData, which
 * builds the report presenter and requests data; results arrive in onReportData, and tab clicks
 * and pull-to-refresh request again for currentTabIndex.
 */
package com.baidu.mccaccount.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.datacenter.bean.CompareDataWithRatio;
import com.baidu.commonlib.datacenter.bean.ProductListItem;
import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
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
import com.baidu.commonlib.icrm.IcrmReportResponse;
import com.baidu.commonlib.icrm.IcrmReportResponse.IcrmAccount;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.umbrella.widget.UpTabBarView;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.ReportAccountTransferData;
import com.baidu.mccaccount.bean.MccCustomerServiceHomeResponse;
import com.baidu.mccaccount.bean.MccCustomerServiceHomeResponse.MCCReport;
import com.baidu.mccaccount.widget.MccReportTendencyChart;
import com.baidu.mccaccount.widget.ProductItemView;
import com.baidu.mccaccountlib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.presenter2.ReportConvertPresenter;

import report.util.ProdPermissionUtils;

import listener.ReportErrorListener;

/**
 * The activity is itself the listener for the tab bar, pull-to-refresh, view clicks, report errors
 * and report results, so all of these callbacks land on this instance.
 */
public class MccSubHomeActivity extends UmbrellaBaseActiviy implements UpTabBarView.OnClickTopTabItemListener,
        PullRefreshContainer.RefreshListener, View.OnClickListener, ReportErrorListener,
        ReportConvertPresenter.ReportListener {
    public static final String LOG_TAG = MccSubHomeActivity.class.getSimpleName();
    /**
     * Intent extra whose Serializable value decides the mode: an MCCReport, an IcrmAccount, or
     * anything else, which closes the screen.
     */
    public static final String TARGET_ID_KEY = "targetID";
    /**
     * Read with a default of -1 when the extra is absent; initView closes the screen when this or
     * the action extra is -1 and both balances are negative.
     */
    public static final String CURRENT_DATE_POSITION_KEY = "current_date_position";
    public static final String CURRENT_DATE_ACTION_KEY = "current_date_action";
    /**
     * Extra read only for an MCCReport; with V2 the two balance titles are relabelled in initView.
     */
    public static final String BALANCE_VERSION_KEY = "BALANCE_VERSION";
    public static final String BALANCE_VERSION_V1 = "V1";
    public static final String BALANCE_VERSION_V2 = "V2";
    public TextView accountTitle;
    public TextView promotionBalance;
    public TextView promotionBalanceTitle;
    public TextView adBalance;
    public TextView adBalanceTitle;
    public UpTabBarView timeToolbar;
    /**
     * Selected tab; it is turned into a request period by mapTimeTypeToPeriod and into a chart
     * granularity by mapTimeTypeToIndex.
     */
    public int currentTabIndex = 0;
    public PullRefreshContainer refreshContainer;
    public ReportConvertPresenter reportPresenter;
    public TextView consumeNumber;
    public TextView impressionNumber;
    public TextView clickNumber;
    public MccReportTendencyChart tendencyChart;
    /**
     * Kept in step with the item views added to listContainer, so that updateProductList can grow
     * or shrink the list instead of rebuilding it.
     */
    public List<ProductItemView> productItemViews;
    public LinearLayout listContainer;
    public ImageView backButton;
    public TextView budgetView;
    public TextView budgetRedDot;
    /**
     * Three chart colours whose order matches the cost, impression and click lists built by
     * buildRealTimeLists.
     */
    public List<Integer> colors;
    public MCCReport mccReport;
    public int datePosition = 0;
    public int dateAction = 0;
    public FeedAuthorityPresenter feedAuthorityPresenter;
    public StoreSwanAuthPresenter storeSwanAuthPresenter;
    public LinearLayout storeProductContainer;
    public boolean isIcrmMode = false;
    /**
     * Starts as V1, but parseIntent overwrites it in the MCCReport case with an extra that may be
     * absent, which is why initView checks it for emptiness first.
     */
    public String balanceVersion = BALANCE_VERSION_V1;
    public IcrmAccount icrmAccount;

    /**
     * The label defaults to the 7-days string before the switch, so an index outside 0 to 3 is
     * still logged, as the 7-days event.
     */
    public final void statTimeRange(int index) {
        String event = getString(R.string.mcc_subaccount_time_7_days);
        switch (index){
            case 1:
                event = getString(R.string.mcc_subaccount_time_last_week);
                break;
            case 2:
                event = getString(R.string.mcc_subaccount_time_this_month);
                break;
            case 3:
                event = getString(R.string.mcc_subaccount_time_last_month);
                break;
            case 0:
                event = getString(R.string.mcc_subaccount_time_7_days);
                break;
        }
        Utils.statEvent(this, event);
    }
    // 调用权限接口
    public final void requestFeedAuthority() {
        if (feedAuthorityPresenter == null) {
            feedAuthorityPresenter = new FeedAuthorityPresenter(new NetCallBack<FeedAuthorityResponse>() {

                @Override
                public void onReceivedData(FeedAuthorityResponse data) {
                    if (data != null && mccReport != null) {
                        // 存入权限结果
                        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "feed_authority_key"
                                        + mccReport.userid,
                                String.valueOf(data.getHasRole()));
                    }
                }

                @Override
                public void onReceivedDataFailed(long statusCode) {
                    LogUtil.D(LOG_TAG, "MccFeedAuthorityPresenter onReceivedDataFailed, statusCode="
                            + statusCode);
                }
            });

        }

        feedAuthorityPresenter.getFeedAuthority();
    }

    /**
     * Shows or hides the store entry from the server's answer. An answer without data, or a
     * failure, leaves the container's visibility as the layout set it.
     */
    public final void requestStoreSwanAuth() {
        if (storeSwanAuthPresenter == null) {
            storeSwanAuthPresenter = new StoreSwanAuthPresenter(new NetCallBack<StoreSwanAuthResponse>() {
                @Override
                public void onReceivedData(StoreSwanAuthResponse response) {
                    if (response != null && !EmptyUtils.isEmpty(response.data)) {
                        storeProductContainer.setVisibility(response.hasAuth() ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onReceivedDataFailed(long statusCode) {

                }
            });
        }
        storeSwanAuthPresenter.getHasAuth();
    }

    /**
     * Colour order matters: index 0 is used for cost, 1 for impressions and 2 for clicks.
     */
    public final void initColors() {
        colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.color_2bb67d));
        colors.add(getResources().getColor(R.color.color_5a99ff));
        colors.add(getResources().getColor(R.color.color_ffcd5d));
    }

    /**
     * Cost goes through getValueByType, while impressions and clicks are read straight from the
     * data map by key. A null argument leaves the previous numbers on screen.
     */
    public final void fillSummary(CompareDataWithRatio compareData) {
        if (compareData != null) {
            consumeNumber.setText(StringUtil.getFormatString(compareData.getValueByType("cost"), true));
            impressionNumber.setText(StringUtil.getFormatString(compareData.getData().get("impression"), false));
            clickNumber.setText(StringUtil.getFormatString(compareData.getData().get("click"), false));
        }
    }

    public final void finishRefresh() {
        if (refreshContainer != null) {
            refreshContainer.finishRefresh();
        }
    }

    /**
     * Does nothing until initData has built reportPresenter, so a tab click or refresh before then
     * sends no request.
     */
    public final void getData() {
        if (reportPresenter != null && mccReport != null) {
            reportPresenter.requestReportForUser(mapTimeTypeToPeriod(currentTabIndex), mccReport.userid);
        }
    }

    /**
     * Starts a plugin activity by class name and passes the user id. In iCRM mode it also passes
     * whether the account has advanced access for permission code 3. Callers guard for a non-null
     * mccReport.
     */
    public final void startPluginActivity(String className) {
        Intent intent = new Intent();
        intent.setClassName(this, className);
        intent.putExtra("current_user_id", mccReport.userid);
        if (isIcrmMode) {
            boolean hasFcPermission = ProdPermissionUtils.hasAdvancedAccess(icrmAccount.prodPermissions, 3);
            intent.putExtra("has_fc_permission", hasFcPermission);
        }
        PluginManager.getInstance().startActivity(intent);
    }

    /**
     * The title shows the remark after two spaces in brackets, e.g. username "a" with remark "b"
     * gives "a  (b)". Each call builds a new presenter, using DataManager's UCID when there is no
     * report, requests the current tab and starts the refresh indicator.
     */
    public final void initData() {
        if (mccReport != null) {
            if (!TextUtils.isEmpty(mccReport.remark)) {
                accountTitle.setText(mccReport.username + "  (" + mccReport.remark + ")");
            } else {
                accountTitle.setText(mccReport.username);
            }
            promotionBalance.setText(StringUtil.getFormatString(mccReport.expandBalance, true));
            adBalance.setText(StringUtil.getFormatString(mccReport.adsBalance, true));
        }

        reportPresenter = new ReportConvertPresenter(2208157L, 2,
                null == mccReport ? DataManager.getInstance().getUCID() : mccReport.userid, this);
        // The request goes out before refreshAction, so the indicator is shown for a request that
        // is already running.
        getData();
        refreshContainer.refreshAction();
    }

    /**
     * Each valid map entry becomes three points with the same time key: one each for cost,
     * impressions and clicks. Entries with a null key or value are skipped.
     */
    public final List<List<RealTimeData>> buildRealTimeLists(Map<String, CompareDataWithRatio> map) {
        List<RealTimeData> costList = new ArrayList<RealTimeData>();
        List<RealTimeData> impressionList = new ArrayList<RealTimeData>();
        List<RealTimeData> clickList = new ArrayList<RealTimeData>();
        List<List<RealTimeData>> dataLists = new ArrayList<List<RealTimeData>>();
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, CompareDataWithRatio> entry : map.entrySet()) {
                if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                    RealTimeData data = new RealTimeData();
                    data.setTime(entry.getKey());
                    data.setData(entry.getValue().getValueByType("cost"));
                    costList.add(data);

                    RealTimeData data1 = new RealTimeData();
                    data1.setTime(entry.getKey());
                    data1.setData(entry.getValue().getValueByType("impression"));
                    impressionList.add(data1);

                    RealTimeData data2 = new RealTimeData();
                    data2.setTime(entry.getKey());
                    data2.setData(entry.getValue().getValueByType("click"));
                    clickList.add(data2);
                }
            }
        }
        // Each list is sorted by RealTimeData's own ordering, because the map's iteration order is
        // not relied on for the chart.
        Collections.sort(costList);
        Collections.sort(impressionList);
        Collections.sort(clickList);
        // Always returns exactly three lists in the fixed order cost, impression, click, each
        // empty when the map is null or empty.
        dataLists.add(costList);
        dataLists.add(impressionList);
        dataLists.add(clickList);
        return dataLists;
    }

    /**
     * Tab types are collapsed in pairs into a chart index: 0 and 1 give 0, 2 and 3 give 1, 4 and 5
     * give 2, and any other value gives 1. For example, tab 3 gives index 1.
     */
    public final int mapTimeTypeToIndex(int type) {
        int index = 1;
        switch (type) {
            case 0:
                index = 0;
                break;
            case 1:
                index = 0;
                break;
            case 2:
                index = 1;
                break;
            case 3:
                index = 1;
                break;
            case 4:
                index = 2;
                break;
            case 5:
                index = 2;
                break;
            default:
                index = 1;
        }
        return index;
    }

    /**
     * Both modes give the same period for tabs 0 to 3 and 5. They differ only for tab 4 (5 in iCRM
     * mode, 8 otherwise) and for unknown values (2 versus 3). For example, tab 0 always gives
     * period 2.
     */
    public final int mapTimeTypeToPeriod(int type) {
        int period = 3;
        if (isIcrmMode) {
            switch (type) {
                case 0:
                    period = 2;
                    break;
                case 1:
                    period = 1;
                    break;
                case 2:
                    period = 3;
                    break;
                case 3:
                    period = 4;
                    break;
                case 4:
                    period = 5;
                    break;
                case 5:
                    period = 6;
                    break;
                default:
                    period = 2;
            }
        } else {
            switch (type) {
                case 0:
                    period = 2;
                    break;
                case 1:
                    period = 1;
                    break;
                case 2:
                    period = 3;
                    break;
                case 3:
                    period = 4;
                    break;
                case 4:
                    period = 8;
                    break;
                case 5:
                    period = 6;
                    break;
                default:
                    period = 3;
            }
        }


        return period;
    }

    /**
     * Binds the views and wires their listeners, applies the mode to the tabs and budget entry,
     * and then loads the data or closes the screen as the balances require.
     */
    public final void initView() {
        accountTitle = (TextView) findViewById(R.id.account_title);
        promotionBalance = (TextView) findViewById(R.id.tuiguang_money);
        promotionBalanceTitle = (TextView) findViewById(R.id.tuiguang_money_title);
        adBalance = (TextView) findViewById(R.id.ad_money);
        adBalanceTitle = (TextView) findViewById(R.id.ad_money_title);

        // V2 only changes the two balance captions; the values are still filled from expandBalance
        // and adsBalance.
        if (!TextUtils.isEmpty(balanceVersion) && balanceVersion.equals(BALANCE_VERSION_V2)) {
            promotionBalanceTitle.setText("推广资金池余额");
            adBalanceTitle.setText("原生资金池余额");
        }

        timeToolbar = (UpTabBarView) findViewById(R.id.mcc_time_toolbar);
        refreshContainer = (PullRefreshContainer) findViewById(R.id.pull_refresh_container);
        consumeNumber = (TextView) findViewById(R.id.consume_number);
        impressionNumber = (TextView) findViewById(R.id.impression_number);
        clickNumber = (TextView) findViewById(R.id.click_number);
        tendencyChart = (MccReportTendencyChart) findViewById(R.id.mcc_tendency_char);
        listContainer = (LinearLayout) findViewById(R.id.list_container);
        backButton = (ImageView) findViewById(R.id.back_button);
        budgetView = (TextView) findViewById(R.id.mcc_sub_budget);
        budgetRedDot = (TextView) findViewById(R.id.mcc_budget_red_dot);


        timeToolbar.setAverageSpace(true);
        // The tab labels come from a different string array in iCRM mode, so both arrays must have
        // tabs in the order that the mapping methods expect.
        timeToolbar.resetCells(getResources().getStringArray(
                isIcrmMode ? R.array.icrm_sub_data_center_time_types : R.array.mcc_sub_data_center_time_types));
        timeToolbar.setOnClickTopTabItemListener(this);
        // Marks the stored tab as selected, which is 0 on a fresh start.
        timeToolbar.setSelectedIndex(currentTabIndex);
        refreshContainer.setRefreshListener(this);
        backButton.setOnClickListener(this);
        initColors();


        storeProductContainer = findViewById(R.id.store_product_container);
        storeProductContainer.setOnClickListener(this);

        // In iCRM mode the feed permission comes from the account itself and is written, as "1" or
        // "0", to the same preference key that requestFeedAuthority fills in the other mode. The
        // budget entry is hidden only when the account has neither permission.
        if (isIcrmMode) {
            // 422: feed permission, 3: fc permission
            boolean hasFeedAuth = ProdPermissionUtils.hasAdvancedAccess(icrmAccount.prodPermissions, 422);
            Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                    "feed_authority_key" + mccReport.userid, String.valueOf(hasFeedAuth ? 1 : 0));
            boolean hasFcAuth = ProdPermissionUtils.hasAdvancedAccess(icrmAccount.prodPermissions, 3);

            if (!hasFeedAuth && !hasFcAuth) {
                budgetView.setVisibility(View.GONE);
            } else {
                budgetView.setVisibility(View.VISIBLE);
                budgetView.setOnClickListener(this);
            }

        } else {
            // Outside iCRM mode the budget entry is always shown, and the feed permission is
            // fetched from the server.
            budgetView.setVisibility(View.VISIBLE);
            budgetView.setOnClickListener(this);
            // 从服务端请求权限结果并存入本地
            requestFeedAuthority();
        }

        // When both balances are negative, no data is loaded; the screen closes only if a date
        // extra was missing (-1) and otherwise stays open without initData. Any other balance pair
        // loads data at once.
        if (mccReport != null) {
            if (mccReport.expandBalance < 0 && mccReport.adsBalance < 0) {
                if (datePosition == -1 || dateAction == -1) {
                    finish();
                }
            } else {
                initData();
            }
        }

        // Runs in both modes, so the store entry's visibility always follows the server's answer.
        requestStoreSwanAuth();

    }

    /**
     * Updates the product rows from a new product list. A null list, or no container, leaves the
     * rows unchanged.
     */
    public final void updateProductList(List<ProductListItem> products) {
        if (products != null && listContainer != null) {

            // In iCRM mode only products whose name equals one of two string resources are kept,
            // and any other product is dropped before the views are matched up.
            if (isIcrmMode) {
                List<ProductListItem> itms = new ArrayList<>();
                for (int i = 0; i < products.size(); i++) {
                    if (products.get(i) != null && (
                            TextUtils.equals(getString(R.string.search_popularize), products.get(i).productName) ||
                            TextUtils.equals(getString(R.string.data_center_title_feed), products.get(i).productName))) {
                        itms.add(products.get(i));
                    }
                }
                products = itms;
            }
            // Matches the number of item views to the number of products: it creates them all the
            // first time, appends views when there are too few, and removes them from the end when
            // there are too many.
            if (productItemViews == null || productItemViews.isEmpty()) {
                productItemViews = new ArrayList<>(products.size());
                for (int i = 0; i < products.size(); i++) {
                    ProductItemView itemView = new ProductItemView(this);
                    productItemViews.add(itemView);
                    listContainer.addView(itemView);
                }
            } else if (productItemViews.size() < products.size()) {
                int diff = products.size() - productItemViews.size();
                for (int i = 0; i < diff; i++) {
                    ProductItemView itemView = new ProductItemView(this);
                    productItemViews.add(itemView);
                    listContainer.addView(itemView);
                }
            } else if (productItemViews.size() > products.size()) {
                // Removes from the tail backwards so the indexes still to be visited stay valid.
                // For example, with 3 views and 2 products only index 2 is removed. Null entries
                // are skipped rather than removed.
                for (int i = productItemViews.size() - 1; i >= products.size(); i--) {
                    if (productItemViews.get(i) != null) {
                        listContainer.removeView(productItemViews.get(i));
                        productItemViews.remove(i);
                    }
                }
            }

            // Binds by child position in listContainer, so product i goes to the i-th child, and a
            // child that is not a ProductItemView is skipped.
            for (int i = 0; i < products.size(); i++) {
                List<IcrmReportResponse.ProdPermission> prodPermissions = null;
                if (isIcrmMode) {
                    prodPermissions = icrmAccount.prodPermissions;
                }
                if (listContainer.getChildAt(i) instanceof ProductItemView) {
                    ((ProductItemView) listContainer.getChildAt(i)).bindProduct(products.get(i), isIcrmMode, prodPermissions);
                }
            }
        }
    }

    /**
     * Logs the chosen range, stores the tab before requesting so getData uses the new period, and
     * shows the refresh indicator.
     */
    @Override
    public void onClickTopTabItem(int index) {
        statTimeRange(index);
        currentTabIndex = index;
        getData();
        refreshContainer.refreshAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before parseIntent and initView, because initView looks up views
        // by id right away.
        setContentView(R.layout.mcc_sub_home);
        hideActionBar();
        parseIntent();
        initView();

        // Publishes the target user name and sub-account id on the shared DataManager after the
        // views are set up.
        if (mccReport != null) {
            LogUtil.E(LOG_TAG, "mccReport.username = " + mccReport.username + ";mccReport.userid" + mccReport.userid);
            DataManager.getInstance().setTargetUserName(mccReport.username);
            DataManager.getInstance().setSubAcountUcid(mccReport.userid);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        updateBudgetDot();
    }

    /**
     * Pull-to-refresh reloads the currently selected tab.
     */
    @Override
    public void onRefresh(PullRefreshContainer container) {
        getData();
    }

    /**
     * Applies a report result to the screen: summary numbers, trend chart and product rows.
     */
    @Override
    public void onReportData(ReportAccountTransferData data) {
        // The indicator is stopped first, so it ends even when the result is empty and the method
        // returns early.
        finishRefresh();
        if (data != null && data.sumData != null && data.sumData.getData() != null
                && data.sumData.getData().size() != 0) {
            // In iCRM mode the summary follows basic access: fc only shows fcData, feed only shows
            // feedData, and both show sumData. With neither, the summary keeps its old numbers.
            if (isIcrmMode) {
                boolean hasFeedAuth = ProdPermissionUtils.hasBasicAccess(icrmAccount.prodPermissions, 422);
                boolean hasFcAuth = ProdPermissionUtils.hasBasicAccess(icrmAccount.prodPermissions, 3);

                if (hasFcAuth && !hasFeedAuth) {
                    fillSummary(data.fcData);
                } else if (!hasFcAuth && hasFeedAuth) {
                    fillSummary(data.feedData);
                } else if (hasFcAuth && hasFeedAuth) {
                    fillSummary(data.sumData);
                }
            } else {
                fillSummary(data.sumData);
            }

            // The chart gets the collapsed granularity index, the three sorted lists and the
            // colours, plus one flag that is true for tabs 0 and 1 and another that is true only
            // for tab 0.
            tendencyChart.setDataAndDraw(mapTimeTypeToIndex(currentTabIndex), buildRealTimeLists(data.detailMap),
                    colors, currentTabIndex == 1 || currentTabIndex == 0, currentTabIndex == 0);
            Map<String, String> mapf = null;
            if (data.fcData != null) {
                mapf = data.fcData.getData();
            }
            Map<String, String> mapr = null;
            if (data.feedData != null) {
                mapr = data.feedData.getData();
            }
            // Products come from the fc and feed data maps, either of which may be null here. An
            // empty result leaves the existing rows on screen.
            List<ProductListItem> products = DataCenterUtils.parseSubProductData(mapf, mapr);

            if (products == null || products.size() == 0) {
                return;
            } else {
                updateProductList(products);
            }
        } else {
            return;
        }
    }

    /**
     * Closes the activity when there are no extras, when the target is of neither type, or when
     * the user name is empty; the initView call that follows in onCreate still runs.
     */
    public final void parseIntent() {
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }
        Serializable serializable = intent.getSerializableExtra(TARGET_ID_KEY);
        if (serializable instanceof MccCustomerServiceHomeResponse.MCCReport) {
            mccReport = (MCCReport) serializable;
            if (null == mccReport || TextUtils.isEmpty(mccReport.username)) {
                finish();
                return;
            }
            datePosition = intent.getIntExtra(CURRENT_DATE_POSITION_KEY, -1);
            dateAction = intent.getIntExtra(CURRENT_DATE_ACTION_KEY, -1);
            balanceVersion = intent.getStringExtra(BALANCE_VERSION_KEY);

        } else if (serializable instanceof IcrmReportResponse.IcrmAccount) {
            icrmAccount = (IcrmReportResponse.IcrmAccount) serializable;
            if (TextUtils.isEmpty(icrmAccount.userName)) {
                finish();
                return;
            }
            // The iCRM account is copied into a new MCCReport so that the rest of the class reads
            // a single type. balanceVersion is not read on this path and stays V1.
            mccReport = new MCCReport();
            mccReport.userid = icrmAccount.userId;
            mccReport.username = icrmAccount.userName;
            mccReport.impression = icrmAccount.impression;
            mccReport.click = icrmAccount.click;
            mccReport.cost = icrmAccount.cost;
            mccReport.expandBalance = icrmAccount.expandBalance;
            mccReport.adsBalance = icrmAccount.adsBalance;
            datePosition = intent.getIntExtra(CURRENT_DATE_POSITION_KEY, -1);
            dateAction = intent.getIntExtra(CURRENT_DATE_ACTION_KEY, -1);
            isIcrmMode = true;
        } else {
            finish();
        }
    }

    /**
     * The dot shows only while the preference flag is set (true when never written) and the budget
     * entry is visible. INVISIBLE keeps the dot's space in the layout.
     */
    public final void updateBudgetDot() {
        if (SharePreferencesUtil.getBoolean(DataManager.getInstance().getContext(),
                SharePreferencesUtil.KeyEnum.MCC_SHOW_BUDGET_DOT,
                true) && budgetView.getVisibility() == View.VISIBLE) {
            budgetRedDot.setVisibility(View.VISIBLE);
        } else {
            budgetRedDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * On a report error only the refresh indicator is stopped; the screen keeps its last data.
     */
    @Override
    public void onReportError() {
        finishRefresh();
    }

    /**
     * Only the first account in the response is used. An empty response, or a null first entry,
     * hides the dialog and shows a toast without loading data.
     */
    @Override
    public void onMccReportLoaded(MccCustomerServiceHomeResponse response) {
        if (response == null || response.mccAccounts == null || response.mccAccounts.size() == 0) {
            hideWaitingDialog();
            ToastUtil.showToast(MccSubHomeActivity.this, getString(R.string.mcc_sub_get_data_failed));
            return;
        }
        if (response.mccAccounts.get(0) == null) {
            hideWaitingDialog();
            ToastUtil.showToast(MccSubHomeActivity.this, getString(R.string.mcc_sub_get_data_failed));
            return;
        }
        mccReport = response.mccAccounts.get(0);
        if (mccReport != null) {
            // The balances are refreshed here; initData then rewrites the title and starts a new
            // report request with a fresh presenter.
            promotionBalance.setText(StringUtil.getFormatString(mccReport.expandBalance, true));
            adBalance.setText(StringUtil.getFormatString(mccReport.adsBalance, true));
        }

        hideWaitingDialog();
        initData();
    }

    /**
     * Even after a failure the screen goes on to initData, so the report is still requested for
     * whatever mccReport already holds.
     */
    @Override
    public void onDataRequestFailed() {
        hideWaitingDialog();
        ToastUtil.showToast(MccSubHomeActivity.this, getString(R.string.mcc_sub_get_data_failed));
        initData();
    }

    /**
     * Dispatches clicks by view id on the back button, the budget entry and the store entry.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_button) {
            Utils.statEvent(this, getString(R.string.mcc_click_back));
            finish();
        } else if (v.getId() == R.id.mcc_sub_budget) {
            Utils.statEvent(this, getString(R.string.click_mcc_budget));
            if (mccReport != null) {
                // The dot flag is cleared before the budget screen opens, so updateBudgetDot hides
                // the dot on return. Nothing happens when there is no report.
                SharePreferencesUtil.putBoolean(DataManager.getInstance().getContext(),
                        SharePreferencesUtil.KeyEnum.MCC_SHOW_BUDGET_DOT,
                        false);
                startPluginActivity("com.baidu.umbrella.ui.activity.BudgetCenterNewActivity");
            }
        } else if (v.getId() == R.id.store_product_container) {
            // Opens the store promotion page through AiAppsLauncher and then logs a statistics
            // event.
            AiAppsLauncher.launch("fcapp://swan/cCQm77AzGfsXuQyEEyDDUrkApke1Xoxa/subPackage/shoppingads/pages/dashboard/dashboard");
            StatWrapper.onEvent(this, "MCC子账户推广概况-点击电商推广");
        }
    }
}
