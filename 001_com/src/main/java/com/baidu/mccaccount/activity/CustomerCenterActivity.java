/*
 * Runs the customer-center home screen: a pull-to-refresh list of sub-accounts under a header that
 * shows balances, up to six summary metrics, and date, search, sort and account menus. A pull-down
 * refresh first loads the report's column config through reportIndexPresenter. That callback
 * rebuilds column names and sort options, then starts both the first list page (answered through
 * onSuccess or onFailed) and the summary fetch (answered through bindSummary). Date, sort and
 * search changes only write the shared fields dateType, sortType and searchKeyword.
 * fillListRequest copies these into the single listRequest before every reload or next-page call.
 * Delayed searches go through ActivityHandler's MSG_SEARCH message, and a local broadcast for the
 * same report type triggers a full refresh.
 */
package com.baidu.mccaccount.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.melvilix.bean.AuthResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.dao.ResponseCacheManager;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.presenter.AuthPresenter;
import com.baidu.commonlib.melvilix.util.AccountUtils;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.presenter.GetAllAccountPresenter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.commonlib.util.WindowDisplay;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.datareport.CustomDataPropsActivity;
import com.baidu.mccaccount.adapter.CcListDataAdapter;
import com.baidu.mccaccount.bean.CcListDataItem;
import com.baidu.mccaccount.bean.CcSummaryResponse;
import com.baidu.mccaccount.bean.CcTopBalanceBean;
import com.baidu.mccaccount.bean.CcTopIndexFilterBean;
import com.baidu.mccaccount.bean.CcTopReportBean;
import com.baidu.mccaccount.bean.CustomerCenterListDataRequest;
import com.baidu.mccaccount.bean.CustomerCenterListDataResponse;
import com.baidu.mccaccount.widget.CCBlueTextPtrHeader;
import com.baidu.mccaccountlib.R;
import com.baidu.ucopen.UcOpenSdk;
import com.baidu.ucopen.bean.net.CommonResponse;
import com.baidu.ucopen.i.BdUcObjectCallBack;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import app.presenter.ReportIndexPresent;

import app.net.PageInfoPresenter;

import app.mcc.presenter.CustomerCenterListDataSpec;
import app.mcc.presenter.CustomerCenterSummaryPresenter;

import report.util.DateUtils;
import report.util.ReportUtils;

import app.util2.FeedFilterUtils;

import mcc.ui.DateListAdapter;

import sort.SortDropdown;

import in.srain.cube.views.ptr.PtrHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomerCenterActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, CcListDataAdapter.ListActionListener,
        Handler.Callback, PageInfoPresenter.PageInfoCallback {
    public static final String TAG = "CustomerCenterActivity";

    /**
     * Message id that handleMessage turns into loadList; it is always posted with SEARCH_DELAY_MS
     * (800 ms) so that only the latest pending search runs.
     */
    public static final int MSG_SEARCH = 1001;
    public static final int SEARCH_DELAY_MS = 800;
    /**
     * Positions in the date list. dateType holds one of them and mapDateToAction converts it for
     * the sub-account screen.
     */
    public static final int DATE_TYPE_0 = 0;
    public static final int DATE_TYPE_1 = 1;
    public static final int DATE_TYPE_2 = 2;
    public static final int DATE_TYPE_3 = 3;
    public static final int DATE_TYPE_4 = 4;
    public static final int DATE_TYPE_5 = 5;

    public MPtrRecyclerView refreshLayout;
    public RelativeLayout dateAccountBar;
    public LinearLayout dateLayout;
    public LinearLayout personLayout;
    public ListView dateListView;
    public PopupWindow datePopup;
    public LinearLayout dateBgLayout;
    public RelativeLayout exitBgLayout;
    public PopupWindow exitPopup;
    public PopupWindow personPopup;
    public TextView dateText;
    public TextView accountTitle;
    public CcListDataAdapter listAdapter;
    public DateListAdapter dateAdapter;
    /**
     * Ordered map from column key to display name, built from reportIndex. Its insertion order
     * decides which six metrics appear in the summary header. It stays null until the first valid
     * column load.
     */
    public LinkedHashMap<String, String> columnNames;
    public TextView accountNumberText;
    public FrameLayout searchSortBar;
    public View searchButton;
    public View searchContainer;
    public EditText searchInput;
    public View searchClean;
    public View searchCancel;
    public View sortButton;
    public PermissionUtil.Requester permissionRequester;
    /**
     * Index into sortItems. It starts from the per-account saved value and is reset to 0 whenever
     * it falls outside the current option list.
     */
    public int sortType = 0;
    /**
     * Position of the selected entry in dateTypes. It starts at 0 and changes only in the date
     * popup's onItemClick.
     */
    public int dateType = 0;
    public SortDropdown sortDropdown;
    public CustomerCenterSummaryPresenter summaryPresenter;
    public CustomerCenterListDataSpec customerListPresenter;
    public TextView userReplyText;
    public TextView logoutText;
    public TextView changeAccountText;
    public TextView exitConfirmText;
    public TextView exitCancelText;
    public LinearLayout scanLayout;
    public GetAllAccountPresenter accountPresenter;
    public AuthPresenter authPresenter;
    /**
     * Column config from the last valid column load. It stays null until then, and list and
     * summary requests are only started from the callback that sets it.
     */
    public ReportIndexBean reportIndex;
    public String[] sortItems;
    /**
     * A single request object reused for every reload and next page. fillListRequest overwrites
     * its sort, date, search and column fields each time.
     */
    public CustomerCenterListDataRequest listRequest;
    public long lastBackPressTime;
    public View topBlueBg;
    /**
     * 100 dp converted to pixels once. When the scroll offset passes it, topBlueBg is hidden.
     */
    public int headerThresholdPx;
    public BroadcastReceiver dataPropsReceiver;
    public ReportIndexPresent reportIndexPresenter;
    public List<String> dateTypes;
    public String searchKeyword;
    /**
     * Rows accumulated across pages and handed to the adapter as the same list object. A
     * first-page reply clears it before new rows are appended.
     */
    public List<CcListDataItem> listItems = new ArrayList<>();
    /**
     * Start times for the duration stat events. Each is reset after its reply so that the next
     * measurement starts fresh.
     */
    public long summaryStartTime = System.currentTimeMillis();
    public long listStartTime = System.currentTimeMillis();
    /**
     * Passed to CcSubHomeActivity as the BALANCE_VERSION extra.
     */
    public String balanceVersion = "V2";

    /**
     * A static handler that holds only a weak reference, so a pending delayed search does not keep
     * a destroyed activity reachable. onDestroy also removes its messages.
     */
    public ActivityHandler handler = new ActivityHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBarLayout().setVisibility(View.GONE);
        setStatusBarBackground(R.color.color_ff437FF6);
        hideActionBar();
        initView();
        initPresenter();
        initBroadcastReceiver();
        DataManager.getInstance().finishActivityExceptCurrent(this);
        Utils.statEvent2(DataManager.getInstance().getContext(),
                "客户中心-进入首页");
        Utils.statNotifyPermissionStatus();
        refreshAction();
        fetchAuthInfo();
    }

    @Override
    public int getContentResId() {
        return R.layout.customer_center_activity;
    }

    @Override
    public String getTitleString() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (datePopup != null) {
            datePopup.dismiss();
            datePopup = null;
        }
        if (personPopup != null) {
            personPopup.dismiss();
            personPopup = null;
        }
        if (exitPopup != null) {
            exitPopup.dismiss();
            exitPopup = null;
        }
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataPropsReceiver);
    }

    public final void initView() {
        headerThresholdPx = UIUtils.dp2px(this, 100.0F);
        // The date labels. A tapped position in this list becomes dateType directly.
        dateTypes = Arrays.asList(getResources().getStringArray(R.array.mcc_data_center_time_types));
        // refresh
        refreshLayout = findViewById(R.id.prt_refresh_cc_list);
        refreshLayout.setPtrHeaderViewHandler(new CCBlueTextPtrHeader(this));
        refreshLayout.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        // A pull-down reloads columns, list and summary through onRefreshBegin. A pull-up fetches
        // the next page through onLoadMoreBegin.
        refreshLayout.setPtrHandler(ptrHandler);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollThreshold stays 0 until updateScrollThreshold has measured the header, so
                // scrolling changes no bars before then.
                if (scrollThreshold == 0) {
                    return;
                }
                // A running total of vertical scroll since the last reset, not a value read from
                // the view.
                scrollOffset[0] += dy;
                // 达到顶部，重置为0
                if (recyclerView.computeVerticalScrollOffset() == 0 && dy == 0) {
                    if (scrollOffset[0] > scrollThreshold) {
                        scrollOffset[0] = 0;
                        hideSoftInput(searchInput);
                        searchContainer.setVisibility(View.GONE);
                    }
                }
                // For example, at 3x density the threshold is 300 px, so an offset of 320 hides
                // the blue background and 280 shows it again.
                if (scrollOffset[0] > headerThresholdPx) {
                    topBlueBg.setVisibility(View.GONE);
                } else {
                    topBlueBg.setVisibility(View.VISIBLE);
                }
                // topVisibleFlag is true while the sticky search/sort bar is hidden. Crossing the
                // threshold flips it to false and shows the bar once, and later events past the
                // threshold return early. Any offset below the threshold sets the flag back to
                // true and hides the bar.
                if (scrollOffset[0] >= scrollThreshold && scrollOffset[0] != 0) {
                    if (!topVisibleFlag[0]) {
                        return;
                    }
                    topVisibleFlag[0] = false;
                    searchSortBar.setVisibility(View.VISIBLE);
                    return;
                }
                topVisibleFlag[0] = true;
                searchSortBar.setVisibility(View.GONE);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        dateAccountBar = findViewById(R.id.rl_date_account);
        dateLayout = findViewById(R.id.ll_date);
        dateText = findViewById(R.id.tv_date);
        accountTitle = findViewById(R.id.tv_account_title);
        accountTitle.setText(Utils.getUserName(this));
        personLayout = findViewById(R.id.ll_person);
        scanLayout = findViewById(R.id.ll_scan);
        scanLayout.setOnClickListener(this);

        dateLayout.setOnClickListener(this);
        personLayout.setOnClickListener(this);
        searchSortBar = findViewById(R.id.search_and_sort_bar_top);
        searchSortBar.setVisibility(View.GONE);
        accountNumberText = searchSortBar.findViewById(R.id.account_number);
        searchButton = searchSortBar.findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
        searchContainer = searchSortBar.findViewById(R.id.search_container);
        searchInput = searchSortBar.findViewById(R.id.search_input);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action replaces any queued MSG_SEARCH with a new one 800
                // ms later, so repeated presses lead to a single reload.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 搜索操作
                    syncSearchKeyword();
                    if (handler.hasMessages(MSG_SEARCH)) {
                        handler.removeMessages(MSG_SEARCH);
                    }
                    handler.sendEmptyMessageDelayed(MSG_SEARCH, SEARCH_DELAY_MS);
                    hideSoftInput(searchInput);
                    Utils.statEvent2(DataManager.getInstance().getContext(),
                            "客户中心-首页搜索键盘点击");
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only updates the keyword and cancels a queued search; it never queues one
                // itself. The check skips work when both the stored keyword and the new text are
                // empty, as after a clear.
                if (TextUtils.isEmpty(searchKeyword) && TextUtils.isEmpty(s.toString())) {
                    return;
                }
                syncSearchKeyword();
                if (handler.hasMessages(MSG_SEARCH)) {
                    handler.removeMessages(MSG_SEARCH);
                }
                searchClean.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        searchClean = searchSortBar.findViewById(R.id.search_clean);
        searchClean.setOnClickListener(this);
        searchCancel = searchSortBar.findViewById(R.id.search_cancel);
        searchCancel.setOnClickListener(this);
        sortButton = searchSortBar.findViewById(R.id.sort_btn);
        sortButton.setOnClickListener(this);
        // The saved sort choice is stored per account under the ucid plus the enum name. Values of
        // 6 or more are reset to 0 to fit the six fallback options.
        sortType = SharePreferencesUtil.getInt(this,
                Utils.getUcid(this) + SharePreferencesUtil.KeyEnum.MCC_SORT_TYPE.name(), 0);
        if (sortType >= 6) {
            sortType = 0;
        }
        sortDropdown = new SortDropdown(this, sortButton, sortType);
        // Picking a sort option reloads at once; the new choice is not written back to preferences
        // here.
        sortDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int selected, long id) {
                sortType = selected;
                loadList();
                Utils.statEvent2(DataManager.getInstance().getContext(),
                        "客户中心-首页排序项点击", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(selected)));
            }
        });
        listAdapter = new CcListDataAdapter(this);
        // Balance and metric rows start empty and are filled later by bindSummary.
        listAdapter.setBalance(null);
        listAdapter.setReports(null);
        // reportIndex is still null at this point, so this installs the six fallback sort labels.
        updateSortOptions();
        listAdapter.setItems(listItems);
        listAdapter.setListener(this);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        refreshLayout.setLayoutManager(layoutManager);
        refreshLayout.setAdapter(listAdapter);
        topBlueBg = findViewById(R.id.top_blue_bg);
    }

    public final void initPresenter() {
        // The callback stores the result in DataManager only when it is a non-empty list whose
        // first element is an AccountItem. Failures are ignored.
        if (accountPresenter == null) {
            accountPresenter = new GetAllAccountPresenter(this, new NetCallBack<Object>() {
                @Override
                public void onReceivedData(Object o) {
                    if (o instanceof List && ((List<?>) o).size() > 0 && ((List<?>) o).get(0) instanceof AccountItem) {
                        DataManager.getInstance().accountItemsList = (List<AccountItem>) o;
                    }
                }

                @Override
                public void onReceivedDataFailed(long requestId) {
                }
            });
        }
        accountPresenter.getAllAccount();
        listRequest = new CustomerCenterListDataRequest();
        if (customerListPresenter == null) {
            customerListPresenter = new CustomerCenterListDataSpec();
        }
        reportIndexPresenter = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
            @Override
            public void onReceivedData(ReportIndexResponse reportIndexResponse) {
                // An invalid column response only stops the refresh spinner; the list and summary
                // keep what they already show.
                if (reportIndexResponse == null || !reportIndexResponse.validForDataProps()) {
                    finishRefresh();
                    return;
                }
                // Column names must be rebuilt before updateSortOptions, because the new sort
                // labels come from them and sortType may be reset to 0.
                reportIndex = FeedFilterUtils.toReportIndexBean(reportIndexResponse);
                columnNames = FeedFilterUtils.getColumnTextMap(reportIndex.columnConfigs, reportIndex.customColumns);
                updateSortOptions();
                if (reportIndex != null && columnNames != null) {
                    sortDropdown.setSelection(sortType);
                    sortDropdown.setItems(sortItems);
                }
                // Without custom columns nothing is requested, so the list and summary are not
                // refreshed.
                if (reportIndex == null || reportIndex.customColumns == null || reportIndex.customColumns.size() <= 0) {
                    finishRefresh();
                    return;
                }
                // The list reload and the summary fetch start together from the same reportIndex
                // and complete independently.
                fillListRequest();
                customerListPresenter.reload(listRequest, CustomerCenterActivity.this);
                summaryPresenter.fetchSummary(dateType, reportIndex.customColumns);
            }

            @Override
            public void onReceivedDataFailed(long requestId) {
                finishRefresh();
                // 失败数据兜底
                showEmptyState();
                listStartTime = System.currentTimeMillis();
            }
        });
        if (summaryPresenter == null) {
            summaryPresenter = new CustomerCenterSummaryPresenter(new NetCallBack<CcSummaryResponse>() {
                @Override
                public void onReceivedData(CcSummaryResponse ccSummaryResponse) {
                    // Elapsed time in seconds, for example 1500 ms gives 1.5. It is reported with
                    // the stat event and the clock is then restarted.
                    double duration = (System.currentTimeMillis() - summaryStartTime) / (double) (1000);
                    LogUtil.D(TAG, "cc report duration=" + duration);
                    Map<String, String> map = new HashMap<>();
                    map.put("time", String.valueOf(duration));
                    Utils.statEvent2(DataManager.getInstance().getContext(), "客户中心首页汇总数据请求时长", map);
                    summaryStartTime = System.currentTimeMillis();
                    bindSummary(ccSummaryResponse);
                }

                @Override
                public void onReceivedDataFailed(long requestId) {
                    // On failure, binding null leaves the balance fields unset and every metric as
                    // "--".
                    summaryStartTime = System.currentTimeMillis();
                    bindSummary(null);
                }
            });
        }
    }

    /**
     * State shared with the scroll listener in initView. scrollThreshold is set by
     * updateScrollThreshold, and its value 0 turns the bar logic off.
     */
    public final int[] scrollOffset = new int[]{0};
    public int scrollThreshold = 0;
    public final boolean[] topVisibleFlag = new boolean[]{false};

    /**
     * The sort rule is set only when reportIndex exists, because it needs the custom columns. The
     * search value is copied as is and may be null or empty.
     */
    public final void fillListRequest() {
        if (reportIndex != null) {
            listRequest.setSortRule(sortType, reportIndex.customColumns);
        }
        listRequest.setDate(dateType);
        listRequest.setSearchValue(searchKeyword);
        listRequest.setColumnValues(reportIndex != null ? reportIndex.customColumns : null);
    }

    // 查询筛选用
    @Override
    public void onSearch(String searchKeyword, int sortSelect) {
        this.searchKeyword = searchKeyword;
        searchInput.setText(this.searchKeyword);
        sortType = sortSelect;
        sortDropdown.setSelection(sortSelect);
        loadList();
    }

    /**
     * Reads only the first map in the response. fcBalance and feedBalance are formatted with
     * getNumberWithUnitW, and a missing key leaves that balance field unset.
     */
    public final void bindSummary(CcSummaryResponse ccSummaryResponse) {
        CcTopBalanceBean balanceBean = new CcTopBalanceBean();
        Map<String, String> dataMap = null;
        if (ccSummaryResponse != null && ccSummaryResponse.data != null && ccSummaryResponse.data.size() > 0
                && ccSummaryResponse.data.get(0) != null) {
            dataMap = ccSummaryResponse.data.get(0);
            if (dataMap.containsKey("fcBalance")) {
                balanceBean.tuiguangBalance = NumberFormatUtils.getNumberWithUnitW(dataMap.get("fcBalance"));
            }
            if (dataMap.containsKey("feedBalance")) {
                balanceBean.adBalance = NumberFormatUtils.getNumberWithUnitW(dataMap.get("feedBalance"));
            }
        }
        listAdapter.setBalance(balanceBean);
        // 处理并展示汇总数据
        Map<String, String> summaryData = FeedFilterUtils.formatReportData(dataMap, reportIndex.columnConfigs);
        List<CcTopReportBean> list = new ArrayList<>();
        int count = 0;
        // Walks the columns in insertion order, skips empty keys and stops after six. For example,
        // eight columns with one empty key give the first six non-empty ones.
        for (String key : columnNames.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (count >= 6) {
                break;
            }
            String name = columnNames.get(key);
            CcTopReportBean bean = new CcTopReportBean();
            bean.name = name;
            if (summaryData != null && summaryData.containsKey(key)) {
                bean.value = summaryData.get(key);
            } else {
                bean.value = "--";
            }
            list.add(bean);
            count++;
        }
        listAdapter.setReports(list);
        // 异步显示完再计算位置
        updateScrollThreshold();
    }

    /**
     * Waits for the next layout pass, then takes the on-screen distance from the top of the
     * recycler's first child to the second child of its third child. For example, tops at y=200
     * and y=620 give a threshold of 420 px.
     */
    public final void updateScrollThreshold() {
        if (refreshLayout.getRecyclerView().getChildCount() < 1) {
            return;
        }
        if (!(refreshLayout.getRecyclerView().getChildAt(1) instanceof RecyclerView)) {
            return;
        }
        final RecyclerView recyclerView = (RecyclerView) refreshLayout.getRecyclerView().getChildAt(1);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first callback, so each call measures only
                // once.
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (refreshLayout.getRecyclerView().getChildCount() < 3) {
                    return;
                }
                if (!(refreshLayout.getRecyclerView().getChildAt(2) instanceof ViewGroup)) {
                    return;
                }
                ViewGroup topCountLayout = (ViewGroup) refreshLayout.getRecyclerView().getChildAt(0);
                int[] topCountLayoutParams = new int[2];
                topCountLayout.getLocationOnScreen(topCountLayoutParams);

                ViewGroup topLayout = (ViewGroup) refreshLayout.getRecyclerView().getChildAt(2);
                if (topLayout == null || topLayout.getChildCount() < 2) {
                    return;
                }
                int[] topLayoutParams = new int[2];
                topLayout.getChildAt(1).getLocationOnScreen(topLayoutParams);
                scrollThreshold = topLayoutParams[1] - topCountLayoutParams[1];
            }
        });

    }

    public final void showDatePopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.mcc_date_popup, null);
        // The popup fills the screen below the date bar. For example, 2400 - 150 (bar) - 120
        // (navigation) - 90 (status) gives 2040 px.
        int popupHeight = WindowDisplay.getRealHeight(this)
                - dateAccountBar.getHeight()
                - Utils.getNavigationHeight(this)
                - Utils.getStatusBarHeight(this);
        // A focusable popup with a transparent background drawable closes on outside touches and
        // the back key.
        datePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                popupHeight, true);
        datePopup.setTouchable(true);
        datePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch reach the popup's own views normally.
                return false;
            }
        });
        datePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dateBgLayout = contentView.findViewById(R.id.ll_date_bg);
        // A tap on the dimmed area below the list closes the popup through onClick.
        dateBgLayout.setOnClickListener(this);
        dateListView = contentView.findViewById(R.id.lv_date);
        dateAdapter = new DateListAdapter(this, dateTypes);
        dateListView.setAdapter(dateAdapter);
        dateAdapter.notifyDataSetChanged();
        dateListView.setOnItemClickListener(this);
        LogUtil.D("lastPos", dateType + "");
        // Rows exist only after the list is laid out, so highlighting waits for one layout pass
        // and the listener then removes itself.
        dateListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dateListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                highlightDateItem(dateType, dateListView);
            }
        });
        datePopup.showAsDropDown(dateAccountBar);
    }

    /**
     * Uses datePos as a child index, so it has an effect only when that row is among the created
     * children. Each row is expected to be a RelativeLayout with a text view then an image. A
     * failed cast is logged and whichever views were found are still styled.
     */
    public final void highlightDateItem(int datePos, ListView listView) {
        if (listView != null && datePos < listView.getChildCount()) {
            RelativeLayout selectRowLayout;
            TextView selectTextView = null;
            ImageView selectImageView = null;
            try {
                selectRowLayout = (RelativeLayout) listView.getChildAt(datePos);
                selectTextView = (TextView) selectRowLayout.getChildAt(0);
                selectImageView = (ImageView) selectRowLayout.getChildAt(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (selectTextView != null) {
                selectTextView.setTextColor(getResources().getColor(R.color.color1));
            }
            if (selectImageView != null) {
                selectImageView.setImageResource(R.drawable.mcc_date_item_select);
            }
        }
    }

    /**
     * Resets the scroll offset and hides the sticky bar along with the rows. Sort options are
     * rebuilt so that the adapter's filter row still has labels.
     */
    public final void showEmptyState() {
        scrollOffset[0] = 0;
        listAdapter.setItems(null);
        searchSortBar.setVisibility(View.GONE);
        updateSortOptions();
    }

    /**
     * Anchored below personLayout and shifted by the offset dimensions. Its three entries are
     * handled in onClick.
     */
    public final void showPersonPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.mcc_person_popup, null);
        personPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        personPopup.setTouchable(true);
        personPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        personPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        userReplyText = contentView.findViewById(R.id.tv_user_reply);
        logoutText = contentView.findViewById(R.id.tv_logout);
        changeAccountText = contentView.findViewById(R.id.tv_change_account);
        changeAccountText.setOnClickListener(this);
        userReplyText.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        personPopup.showAsDropDown(personLayout, getResources().getDimensionPixelOffset(
                R.dimen.offsetx_person_pop), getResources().getDimensionPixelOffset(R.dimen.offsety_person_pop));
    }

    /**
     * Shown at the bottom centre of the window that holds dateLayout. Its confirm, cancel and
     * background views are handled in onClick.
     */
    public final void showExitPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.mcc_person_exit, null);
        exitPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        exitPopup.setTouchable(true);
        exitPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        exitPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitConfirmText = contentView.findViewById(R.id.mcc_person_exit);
        exitCancelText = contentView.findViewById(R.id.mcc_person_exit_cancle);
        exitBgLayout = contentView.findViewById(R.id.rl_mcc_person_exit_bg);
        exitConfirmText.setOnClickListener(this);
        exitCancelText.setOnClickListener(this);
        exitBgLayout.setOnClickListener(this);
        exitPopup.showAtLocation(dateLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (personPopup != null) {
            personPopup.dismiss();
        }
        if (v.getId() == R.id.ll_date) {
            showDatePopup();
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "客户中心-点击日期切换");
        } else if (v.getId() == R.id.ll_person) {
            showPersonPopup();
        } else if (v.getId() == R.id.ll_date_bg) {
            if (datePopup != null) {
                datePopup.dismiss();
            }
        } else if (v.getId() == R.id.tv_user_reply) {
            Utils.statEvent2(this, "客户中心-点击用户反馈");
            // Opens the feedback page through AiAppsLauncher, with source=cc in its query.
            AiAppsLauncher.launch("fcapp://swan/SWAN_APP_KEY_PLACEHOLDER/subPackage/userFeedback/pages/index/index?source=cc");
        } else if (v.getId() == R.id.tv_logout) {
            Utils.statEvent2(this, "客户中心-点击退出按钮");
            showExitPopup();
        } else if (v.getId() == R.id.tv_change_account) {
            Utils.statEvent2(this, "客户中心-点击切换账户");
            Intent intent = new Intent();
            // The target activity is named by a string, so no compile-time check covers the class
            // name.
            intent.setClassName(this, "com.baidu.umbrella.ui.activity.AccountChangeActivity");
            startActivity(intent);
        } else if (v.getId() == R.id.rl_mcc_person_exit_bg || v.getId() == R.id.mcc_person_exit_cancle) {
            if (v.getId() == R.id.mcc_person_exit_cancle) {
                Utils.statEvent2(this, "客户中心-点击取消退出按钮");
            }
            if (exitPopup != null) {
                exitPopup.dismiss();
            }
        } else if (v.getId() == R.id.mcc_person_exit) {
            Utils.statEvent2(this, "客户中心-退出登录");
            // Success and failure run the same local cleanup, so the user is logged out locally
            // whatever the server answers.
            UcOpenSdk.logout(DataManager.getInstance().getUCID(), new BdUcObjectCallBack<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse commonResponse) {
                    AccountUtils.delteCurrentAccount();
                    DataManager.getInstance().logout();
                }

                @Override
                public void onFailure(int errorCode, Exception e) {
                    AccountUtils.delteCurrentAccount();
                    DataManager.getInstance().logout();
                }
            });
        } else if (v.getId() == R.id.ll_scan) {
            Utils.statEvent2(this, "客户中心-点击扫一扫");
            // Asks for the camera permission with request code 101; results come back through
            // onRequestPermissionsResult. The scanner starts only when every requested permission
            // is granted.
            permissionRequester = PermissionUtil.with(this)
                    .request(Manifest.permission.CAMERA)
                    .onAllGranted(new Func.Func1() {
                        @Override
                        public void call() {
                            Intent intent = new Intent();
                            intent.setClassName(CustomerCenterActivity.this,
                                    "com.baidu.umbrella.zxing.activity.CaptureActivity");
                            PluginManager.getInstance().startActivity(intent);
                        }
                    })
                    .apply(101);
        } else if (v.getId() == R.id.search_btn) {
            searchContainer.setVisibility(View.VISIBLE);
            searchInput.requestFocus();
            showSoftInput(searchInput);
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "客户中心-首页搜索入口点击");
        } else if (v.getId() == R.id.search_clean) {
            // The text is cleared before the search is queued. The watcher fired by setText
            // cancels queued searches, so the reverse order would drop this one.
            searchInput.setText("");
            searchKeyword = "";
            handler.sendEmptyMessageDelayed(MSG_SEARCH, SEARCH_DELAY_MS);
        } else if (v.getId() == R.id.search_cancel) {
            // The same ordering as the clear button: clear the text first, then queue the reload
            // that shows the unfiltered list.
            hideSoftInput(searchInput);
            searchContainer.setVisibility(View.GONE);
            // 取消时要清空关键词，重新发起查询
            searchInput.setText("");
            searchKeyword = "";
            handler.sendEmptyMessageDelayed(MSG_SEARCH, SEARCH_DELAY_MS);
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "客户中心-首页搜索取消点击");
        } else if (v.getId() == R.id.sort_btn) {
            sortDropdown.show();
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "客户中心-首页排序入口点击");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView.getId() == R.id.lv_date) {
            if (dateType != position && !refreshLayout.isRefreshing()) {
                dateText.setText(dateTypes.get(position));
                dateType = position;
                ReportUtils.clearColumnValues(listItems);
                ArrayList<String> dateList = DateUtils.getDateRange(position, position == 4);
                if (dateList.get(0) == null && dateList.get(1) == null) {
                    ConstantFunctions.setToastMessage(CustomerCenterActivity.this, getString(R.string.have_no_today_data_this_month));
                }
                refreshAction();
            }
            datePopup.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            if (isFinishing()) {
                return;
            }
            listStartTime = System.currentTimeMillis();
            fillListRequest();
            customerListPresenter.loadNextPage(listRequest, CustomerCenterActivity.this);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (isFinishing()) {
                return;
            }
            listStartTime = System.currentTimeMillis();
            reportIndexPresenter.loadColumns(getReportType());
            summaryStartTime = System.currentTimeMillis();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        DataManager.getInstance().setTargetUserName(null);
    }

    @Override
    public void onSuccess(int requestLoadMoreFlag, Object o, boolean moreFlag) {
        hideWaitingDialog();
        finishRefresh();
        if (!(o instanceof CustomerCenterListDataResponse)) {
            if (!moreFlag) {
                showEmptyState();
            }
            return;
        }
        CustomerCenterListDataResponse response = (CustomerCenterListDataResponse) o;
        int totalCountInner = response.getTotalCount();
        int rowCount = response.getRowCount();
        // Load-more is turned off when the reply is empty or has fewer than 50 rows, so a pull-up
        // is only offered while a full page came back.
        if (response.isEmptyList() || response.lessThanOnePage(50)) {
            refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        } else {
            refreshLayout.setMode(PtrFrameLayout.Mode.BOTH);
        }
        // A first-page reply clears the old rows before appending, so a refresh never mixes
        // results from old and new filters.
        if (!moreFlag) {// 收到下拉刷新回复,清空Items
            if (listItems != null) {
                listItems.clear();
            }
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            if (response.isEmptyList()) {
                showEmptyState();
                return;
            }
            onFirstPageLoaded();
        }
        double duration = (System.currentTimeMillis() - listStartTime) / (double) (1000);
        LogUtil.D(TAG, "cc report duration=" + duration);
        Map<String, String> map = new HashMap<>();
        map.put("time", String.valueOf(duration));
        map.put("userCount", String.valueOf(rowCount));
        Utils.statEvent2(DataManager.getInstance().getContext(), "客户中心首页列表数据请求时长", map);
        listStartTime = System.currentTimeMillis();
        // Only the rows of the first data entry are appended.
        appendItems(totalCountInner, response.data.get(0).rows);
    }

    /**
     * Each raw row is formatted with the column configs and wrapped as a list item, then the
     * filter-row bean and the count text are rebuilt. For example, a total of 120 after two pages
     * of 50 gives a current count of 100.
     */
    public final void appendItems(long totalCountInner, List<Map<String, Object>> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // 向待拼装的List中Append数据
        List<CcListDataItem> tmpList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> rawItem = FeedFilterUtils.formatObjectReportData(list.get(i), reportIndex.columnConfigs);
            tmpList.add(new CcListDataItem(rawItem, reportIndex.customColumns, columnNames));
        }
        listItems.addAll(tmpList);
        CcTopIndexFilterBean indexTopBean = new CcTopIndexFilterBean();
        indexTopBean.sortItems = this.sortItems;
        indexTopBean.currentCount = listItems.size();
        indexTopBean.totalCount = totalCountInner;
        indexTopBean.currentSortType = sortType;
        listAdapter.setIndexFilter(indexTopBean);
        updateAccountCount(totalCountInner, listItems.size());
        listAdapter.setItems(listItems);
    }

    /**
     * Takes the labels from the report columns once they are known, otherwise six fixed labels
     * (impressions, clicks and spend, each high-to-low then low-to-high). A saved sortType past
     * the end, such as 5 with four options, drops to 0.
     */
    public final void updateSortOptions() {
        CcTopIndexFilterBean indexTopBean = new CcTopIndexFilterBean();
        if (reportIndex != null && columnNames != null) {
            sortItems = ReportUtils.buildSortOptions(reportIndex, columnNames);
            if (sortType >= sortItems.length) {
                sortType = 0;
            }
        } else {
            List<String> list = new ArrayList<>();
            list.add("展现从高到低");
            list.add("展现从低到高");
            list.add("点击从高到低");
            list.add("点击从低到高");
            list.add("消费从高到低");
            list.add("消费从低到高");
            sortItems = list.toArray(new String[0]);
        }
        indexTopBean.sortItems = sortItems;
        indexTopBean.currentSortType = sortType;
        listAdapter.setIndexFilter(indexTopBean);
    }


    /**
     * One format when every account is loaded, another with both numbers otherwise. For example,
     * total 120 with 50 loaded uses the load_number string.
     */
    public final void updateAccountCount(long total, long current) {
        String accountNumber;
        if (total == current) {
            accountNumber = String.format(getString(R.string.mcc_home_account_number), total);
        } else {
            accountNumber = String.format(getString(R.string.mcc_home_account_number_load_number), total, current);
        }
        setTextOrDash(accountNumberText, accountNumber);
    }

    /**
     * Posting a refresh on the layout runs ptrHandler.onRefreshBegin. It is skipped while the
     * activity is finishing.
     */
    public void refreshAction() {
        if (isFinishing()) {
            return;
        }
        refreshLayout.postRefreshAction();
    }

    public void finishRefresh() {
        if (isFinishing()) {
            return;
        }
        refreshLayout.postRefreshComplete();
    }

    @Override
    public void onFailed(int requestLoadMoreFlag, int code, boolean moreFlag) {
        if (refreshLayout.getMode() == PtrFrameLayout.Mode.NONE) {
            refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        }
        searchKeyword = "";
        hideWaitingDialog();
        finishRefresh();
        if (!moreFlag) {
            showEmptyState();
        }
        listStartTime = System.currentTimeMillis();
    }

    /**
     * Shows "--" for null or empty text; a null view is ignored.
     */
    public final void setTextOrDash(TextView textView, String text) {
        if (textView != null) {
            textView.setText(TextUtils.isEmpty(text) ? "--" : text);
        }
    }

    /**
     * A fixed report id used for the column load, as the extra sent to the data-props screen, and
     * to filter the update broadcast.
     */
    public final long getReportType() {
        return 1743965L;
    }

    /**
     * Asks for one authority. semiWordBidUser becomes true only when that entry's authorityType is
     * 1. A failure sets it false, and a null or empty reply leaves it unchanged.
     */
    public final void fetchAuthInfo() {
        authPresenter = new AuthPresenter(new NetCallBack<AuthResponse>() {

            @Override
            public void onReceivedData(AuthResponse authResponse) {
                if (authResponse == null || EmptyUtils.isEmpty(authResponse.data)) {
                    return;
                }
                for (AuthResponse.Data data : authResponse.data) {
                    if (data == null) {
                        continue;
                    }
                    if (TextUtils.equals(data.authName, "semi_word_bid_user")) {
                        DataManager.semiWordBidUser = data.authorityType == 1;
                    }
                }
            }

            @Override
            public void onReceivedDataFailed(long errno) {
                DataManager.semiWordBidUser = false;
            }
        });
        List<String> authList = new ArrayList<>();
        authList.add("semi_word_bid_user");
        authPresenter.getAuthList(authList);
    }

    /**
     * Does nothing before initPresenter has run. The waiting dialog it shows is hidden in
     * onSuccess or onFailed.
     */
    public final void loadList() {
        if (customerListPresenter == null) {
            return;
        }
        if (listRequest == null) {
            return;
        }
        showWaitingDialog();
        fillListRequest();
        customerListPresenter.reload(listRequest, this);
    }

    /**
     * A press more than 3000 ms after the last recorded one shows a toast and records the time; a
     * press within 3000 ms exits. For example, presses at 0 s and 2.5 s exit, but a press at 3.5 s
     * only shows the toast again.
     */
    public final void exitBy2Click() {
        if (System.currentTimeMillis() - lastBackPressTime > 3000) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), getString(R.string.main_retry_logout));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ResponseCacheManager.getInstance().clearCache();
            DataManager.isAppClosed = true;
            finish();
            DataManager.getInstance().finishAllActivity();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_SEARCH) {
            loadList();
        }
        return false;
    }

    @Override
    public void onItemClick(CcListDataItem obj) {
        Intent intent = new Intent(this, CcSubHomeActivity.class);
        if (listAdapter != null && obj instanceof CcListDataItem) {
            intent.putExtra("current_date_position", dateType);
            intent.putExtra("current_date_action", mapDateToAction(dateType));
            intent.putExtra("targetID", obj);
            intent.putExtra("BALANCE_VERSION", balanceVersion);
            startActivity(intent);
            Utils.statEvent2(DataManager.getInstance().getContext(), "客户中心-点击进入子账户页面");
        }
    }

    /**
     * Copies the input text into searchKeyword and the adapter. It does not reload by itself.
     */
    public final void syncSearchKeyword() {
        searchKeyword = searchInput.getText().toString();
        listAdapter.setKeyword(searchKeyword);
    }

    /**
     * Positions 0 to 5 map to the same numbers; any other value gives 0.
     */
    public final int mapDateToAction(int dateType) {
        switch (dateType) {
            case DATE_TYPE_0:
                return 0;
            case DATE_TYPE_1:
                return 1;
            case DATE_TYPE_2:
                return 2;
            case DATE_TYPE_3:
                return 3;
            case DATE_TYPE_4:
                return 4;
            case DATE_TYPE_5:
                return 5;
        }
        return 0;
    }

    @Override
    public void onSearchEntryClick() {
        customDataPropsActivity();
    }

    public final void onFirstPageLoaded() {
    }


    /**
     * Sends the report type so that the update broadcast sent back can be matched in
     * initBroadcastReceiver.
     */
    public final void customDataPropsActivity() {
        Intent intent = new Intent();
        intent.putExtra("report_type", getReportType());
        intent.setClass(this, CustomDataPropsActivity.class);
        Navigator.startActivity(this, intent);
    }

    public final void initBroadcastReceiver() {
        // Refreshes only for broadcasts carrying this report type. A missing extra reads as -1 and
        // is ignored.
        dataPropsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra("report_type", -1) != getReportType()) {
                    return;
                }
                refreshAction();
            }
        };
        IntentFilter intentFilter = new IntentFilter("action_data_props_update");
        LocalBroadcastManager.getInstance(this).registerReceiver(dataPropsReceiver, intentFilter);
    }

    /**
     * Created on the main thread at field initialisation, so it uses that thread's looper.
     * Messages that arrive after the activity has been collected are dropped.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<CustomerCenterActivity> activityRef;

        public ActivityHandler(CustomerCenterActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomerCenterActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }
}
