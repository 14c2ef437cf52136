/*
 * Shows a pull-to-refresh list of account report rows under a balance header and a summary strip,
 * with search, sort and date filters and popups for account actions. onCreate builds the views and
 * presenters, fetches the account list and the balance, and posts a refresh. The refresh loads the
 * report's column configuration, and only that callback starts the first report fetch, whose rows
 * are appended to items. Every report fetch reuses the single reportRequest, so fillReportRequest
 * must first copy the current date, sort, keyword and startRow into it. Load-more advances
 * startRow by one page, while search, sort and refresh reset it to 0 and replace the list.
 */
package com.baidu.mccaccount.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.baidu.mccaccount.bean.CcTopBalanceBean;
import com.baidu.mccaccount.bean.CcTopIndexFilterBean;
import com.baidu.mccaccount.bean.CcTopReportBean;
import com.baidu.mccaccount.bean.CrmBalanceResponse;
import com.baidu.mccaccount.bean.ReportDataRequest;
import com.baidu.mccaccount.bean.ReportDataResponse;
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

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import in.srain.cube.views.ptr.PtrHandler;

import app.mcc.presenter.CrmBalanceSumPresenter;
import app.mcc.presenter.ReportDataPresenter;

import report.util.DateUtils;
import report.util.ReportUtils;

import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;

import mcc.ui.DateListAdapter;

import sort.SortDropdown;

/**
 * The activity is its own click, item-click, adapter-action and handler callback, so one onClick
 * branches on view ids and one onItemClick checks the adapter view id.
 */
public class IcrmHomeNewActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, CcListDataAdapter.ListActionListener, Handler.Callback {
    private static final String TAG = "IcrmHomeNewActivity";
    /**
     * ACTION_TYPE values match date indexes 0 to 5 and reach the sub page through toActionType.
     */
    private static final int ACTION_TYPE_0 = 0;
    private static final int ACTION_TYPE_1 = 1;
    private static final int ACTION_TYPE_2 = 2;
    private static final int ACTION_TYPE_3 = 3;
    private static final int ACTION_TYPE_4 = 4;
    private static final int ACTION_TYPE_5 = 5;
    /**
     * MSG_RELOAD is the one delayed message used to debounce search reloads, and SEARCH_DELAY_MS
     * is its wait. PAGE_SIZE is both the requested row count and the page length passed to
     * lessThanOnePage when deciding on load-more.
     */
    private static final int MSG_RELOAD = 1001;
    private static final int SEARCH_DELAY_MS = 800;
    private static final int PAGE_SIZE = 50;

    /**
     * Index into dateTypes for the chosen range; it is copied into the request and passed to the
     * sub page.
     */
    private int dateIndex = 0;
    private RelativeLayout dateAccountBar;
    private LinearLayout dateLayout, scanLayout;
    private TextView dateText, accountTitle;
    private LinearLayout personLayout;
    private MPtrRecyclerView refreshView;
    private CcListDataAdapter listAdapter;

    /**
     * Rows shown by the adapter: cleared before a refresh or search result is added, extended by
     * load-more.
     */
    private List<CcListDataItem> items = new ArrayList<>();
    /**
     * One mutable request shared by refresh, load-more, sort and search; fillReportRequest
     * overwrites its fields before each fetch.
     */
    private ReportDataRequest reportRequest;
    private ReportDataPresenter reportPresenter;
    private ReportIndexPresent indexPresenter;
    private CrmBalanceSumPresenter balancePresenter;
    /**
     * Start times for the balance and report timing events; each response resets its own so the
     * next duration starts from that point.
     */
    private long balanceStartTime = System.currentTimeMillis();
    private long reportStartTime = System.currentTimeMillis();
    private GetAllAccountPresenter accountPresenter;
    private AuthPresenter authPresenter;
    /**
     * Sent unchanged to the sub page as BALANCE_VERSION.
     */
    private String balanceVersion = "V2";
    private PermissionUtil.Requester requester;
    private BroadcastReceiver mDataPropsReceiver;

    private PopupWindow datePopup, personPopup, exitPopup;
    private List<String> dateTypes;
    private LinearLayout dateBg;
    private ListView dateList;
    private DateListAdapter dateAdapter;
    private TextView replyText, logoutText, changeAccountText;
    private TextView exitConfirmText, exitCancelText;
    private RelativeLayout exitBg;
    /**
     * Time of the last back press that showed the exit toast; it is 0 until then, so the first
     * press always toasts.
     */
    private long exitClickTime;

    /**
     * Created at construction with a weak link back to this activity and used only for the
     * debounced MSG_RELOAD.
     */
    private UiHandler uiHandler = new UiHandler(this);
    private FrameLayout searchBar;
    private TextView accountNumber;
    private View searchContainer;
    private EditText searchInput;
    private View searchClean, searchCancel;
    private View sortButton;
    private View searchBtn;
    private String searchKeyword;
    private String[] sortItems;
    /**
     * Maps column keys to labels; its insertion order decides which columns fill the summary
     * strip.
     */
    private LinkedHashMap<String, String> columnLabels;
    /**
     * Index into sortItems. It is read per account from preferences and clamped whenever the
     * option list gets shorter.
     */
    private int sortType = 0;
    /**
     * Column setup from the index response, null until that response arrives; addReportRows and
     * showSummaryRow read its column configs.
     */
    private ReportIndexBean reportIndex;
    private View topBlueBg;
    /**
     * scrollThreshold is 100dp in pixels. headerHeight stays 0 until bindHeaderOffset measures it,
     * and the scroll listener ignores events until then.
     */
    private int scrollThreshold;
    private int headerHeight = 0;
    /**
     * One-element arrays hold the accumulated scroll distance and the show-once flag so the
     * anonymous scroll listener can change them in place.
     */
    private final int[] scrollY = {0};
    private final boolean[] scrollFlag = {false};

    private SortDropdown sortPopup;
    /**
     * 分页拉取,当前页数*页码,需要自加
     */
    private int startRow;

    /**
     * True while a load-more fetch runs. The report callbacks then append instead of replacing,
     * and on failure they roll startRow back.
     */
    private boolean loadingMore = false;
    /**
     * When false, showSummaryRow does nothing. Load-more and loadReport turn it off, and refresh
     * turns it back on, so only a refresh rebuilds the summary.
     */
    private boolean summaryEnabled = true;

    /**
     * A pull refreshes columns and balance; a push at the end of the list loads the next page.
     */
    private PtrHandler ptrHandler = new PtrHandler() {

        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            // A gesture that lands while the activity is finishing starts no request.
            if (isFinishing()) {
                return;
            }
            reportStartTime = System.currentTimeMillis();
            loadingMore = true;
            summaryEnabled = false;
            // Advances by one page: startRow 0 with rowCount 50 becomes 50, then 100. The failure
            // callback subtracts it back. needSum is off because the summary is already shown.
            if (reportRequest != null) {
                reportRequest.needSum = false;
                startRow = startRow + reportRequest.rowCount;
            }
            fillReportRequest();
            reportPresenter.fetchReportData(reportRequest);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (isFinishing()) {
                return;
            }
            loadingMore = false;
            summaryEnabled = true;
            reportStartTime = System.currentTimeMillis();
            // A refresh does not fetch rows itself; the column response starts the report fetch
            // once the columns are known.
            indexPresenter.loadColumns(getReportType());
            balanceStartTime = System.currentTimeMillis();
            if (balancePresenter != null) {
                balancePresenter.fetchBalance();
            }
        }
    };

    /**
     * Holds the activity weakly so a pending delayed reload does not keep a finished activity
     * alive.
     */
    public static class UiHandler extends Handler {

        private WeakReference<IcrmHomeNewActivity> activity;

        public UiHandler(IcrmHomeNewActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected the message is dropped; otherwise it goes to
            // the activity's handleMessage.
            IcrmHomeNewActivity iActivity = this.activity.get();
            if (iActivity != null) {
                iActivity.handleMessage(msg);
            }
        }

    }

    @Override
    public String getTitleString() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.layout.customer_center_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBarLayout().setVisibility(View.GONE);
        setStatusBarBackground(R.color.color_ff437FF6);//状态栏设置为主蓝色
        hideActionBar();
        initView();
        initPresenter();
        initBroadcastReceiver();

        DataManager.getInstance().finishActivityExceptCurrent(this);

        Utils.statEvent2(DataManager.getInstance().getContext(), "ICRM-进入首页");
        Utils.statNotifyPermissionStatus();

        // Posts a refresh on the list, which leads to columns, balance and then rows; the order of
        // the earlier calls matters because the handlers read the views and presenters built
        // above.
        refreshAction();

        loadAuthority();
    }

    /**
     * Report type shared by the request, the column load, the broadcast filter and the
     * custom-props screen; broadcasts naming any other type are ignored.
     */
    private long getReportType() {
        return 1743966L;
    }


    /**
     * Registers a local receiver for the props-update action. A matching report type sets needSum
     * and posts a refresh, so the summary is requested again. onDestroy unregisters it.
     */
    private void initBroadcastReceiver() {
        mDataPropsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra gives -1, which never equals the constant report type, so such
                // broadcasts are ignored.
                long reportType = intent.getLongExtra("report_type", -1L);
                if (reportType != getReportType()) {
                    return;
                }
                if (reportRequest != null) {
                    reportRequest.needSum = true;
                }
                refreshAction();
            }
        };
        IntentFilter filter = new IntentFilter("action_data_props_update");
        LocalBroadcastManager.getInstance(this).registerReceiver(mDataPropsReceiver, filter);
    }

    /**
     * Copies the input text into searchKeyword and hands the same keyword to the adapter.
     */
    private void readSearchKeyword() {
        searchKeyword = searchInput.getText().toString();
        listAdapter.setKeyword(searchKeyword);
    }

    /**
     * Starts the account-list fetch, builds the shared request with row 0 and PAGE_SIZE rows, and
     * creates the report, column and balance presenters. The null checks keep the report and
     * balance presenters if this runs again, while indexPresenter is always recreated.
     */
    private void initPresenter() {
        if (accountPresenter == null) {
            accountPresenter = new GetAllAccountPresenter(this, new NetCallBack<Object>() {
                @Override
                public void onReceivedData(Object obj) {
                    // The list is stored only when it is non-empty and its first entry is an
                    // AccountItem; a failure leaves the stored list as it was.
                    if (obj instanceof List) {
                        List items = (List) obj;
                        if (items.size() <= 0) {
                            return;
                        }
                        if (items.get(0) instanceof AccountItem) {
                            DataManager.getInstance().accountItemsList = items;
                        }
                    }
                }

                @Override
                public void onReceivedDataFailed(long status) {
                }
            });
        }
        accountPresenter.getAllAccount();

        reportRequest = new ReportDataRequest();
        reportRequest.reportType = getReportType();
        reportRequest.token = "YOUR_REPORT_TOKEN";
        // rowCount stays PAGE_SIZE, so each load-more step asks for the next 50 rows.
        reportRequest.rowCount = PAGE_SIZE;
        reportRequest.timeUnit = "SUMMARY";
        reportRequest.startRow = 0;
        reportRequest.needSum = true;

        if (reportPresenter == null) {
            reportPresenter = new ReportDataPresenter(new NetCallBack<ReportDataResponse>() {
                @Override
                public void onReceivedData(ReportDataResponse response) {
                    hideWaitingDialog();
                    finishRefresh();

                    // A missing or empty first data block clears the list on a refresh, but on
                    // load-more the rows already shown are kept.
                    if (response == null || response.data == null
                            || response.data.size() == 0 || response.data.get(0) == null) {
                        if (!loadingMore) {
                            clearListState();
                        }
                        return;
                    }

                    ReportDataResponse.Data data = response.data.get(0);
                    // totalCount feeds the header counts; currCount is only reported in the timing
                    // event.
                    int totalCount = data.totalRowCount;
                    int currCount = data.rowCount;
                    // When lessThanOnePage(PAGE_SIZE) holds, only pull-to-refresh stays enabled;
                    // otherwise load-more is enabled too.
                    if (response.lessThanOnePage(PAGE_SIZE)) {
                        refreshView.setMode(PtrFrameLayout.Mode.REFRESH);
                    } else {
                        refreshView.setMode(PtrFrameLayout.Mode.BOTH);
                    }

                    // On refresh, sort or search, the old rows are dropped before addReportRows
                    // appends the new page.
                    if (!loadingMore) {
                        if (items != null) {
                            items.clear();
                        }
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                        onDataReady();
                    }

                    // Duration in seconds: a 1500 ms request gives 1.5, reported together with the
                    // returned row count.
                    double duration = (System.currentTimeMillis() - reportStartTime) / 1000d;
                    LogUtil.D(TAG, "ICRM report duration=" + duration);
                    Map<String, String> sumValue = new HashMap<>();
                    sumValue.put("time", String.valueOf(duration));
                    sumValue.put("userCount", String.valueOf(currCount));
                    Utils.statEvent2(DataManager.getInstance().getContext(), "ICRM首页列表数据请求时长", sumValue);
                    reportStartTime = System.currentTimeMillis();

                    addReportRows(totalCount, data.rows);

                    // The summary is shown only when no keyword is set, and showSummaryRow also
                    // skips it unless summaryEnabled is true.
                    if (TextUtils.isEmpty(searchKeyword)) {
                        showSummaryRow(data.summary);
                    }
                }

                @Override
                public void onReceivedDataFailed(long status) {
                    // A failure while loading is disabled would leave no gesture to retry, so
                    // pull-to-refresh is turned back on.
                    if (refreshView.getMode() == PtrFrameLayout.Mode.NONE) {
                        refreshView.setMode(PtrFrameLayout.Mode.REFRESH);
                    }
                    // Drops the keyword, so the next fillReportRequest sends none unless the text
                    // watcher reads the box again.
                    searchKeyword = "";
                    hideWaitingDialog();
                    finishRefresh();
                    if (!loadingMore) {
                        clearListState();
                    } else {
                        // Undoes the page step from onLoadMoreBegin, for example 100 back to 50,
                        // so the next push asks for the same page again.
                        startRow = startRow - reportRequest.rowCount;
                    }
                    reportStartTime = System.currentTimeMillis();
                }
            });
        }

        indexPresenter = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
            @Override
            public void onReceivedData(ReportIndexResponse response) {
                // Stops on a null response or one failing validForDataProps; the list then keeps
                // its current state.
                if (response == null || !response.validForDataProps()) {
                    return;
                }
                // reportIndex and columnLabels are set together here, before the sort options and
                // any report fetch use them.
                reportIndex = FeedFilterUtils.toReportIndexBean(response);
                columnLabels = FeedFilterUtils.getColumnTextMap(reportIndex.columnConfigs,
                        reportIndex.customColumns);

                // Sort options are rebuilt from the new columns before the dropdown receives them.
                updateSortOptions();
                // 刷新排序下拉选项
                if (reportIndex != null && columnLabels != null) {
                    sortPopup.setSelection(sortType);
                    sortPopup.setItems(sortItems);
                }

                // Without custom columns no report is requested, so rows load only once columns
                // are configured.
                if (reportIndex == null || reportIndex.customColumns == null
                        || reportIndex.customColumns.size() <= 0) {
                    return;
                }
                // A new column set always starts from the first row with the summary requested.
                startRow = 0;
                fillReportRequest();
                if (reportRequest != null) {
                    reportRequest.needSum = true;
                }
                reportPresenter.fetchReportData(reportRequest);
            }

            @Override
            public void onReceivedDataFailed(long status) {
                finishRefresh();
                clearListState();
                reportStartTime = System.currentTimeMillis();
            }
        });

        // A failed balance request still calls showBalance, passing null, so the header gets an
        // empty balance bean.
        if (balancePresenter == null) {
            balancePresenter = new CrmBalanceSumPresenter(new NetCallBack<CrmBalanceResponse>() {
                @Override
                public void onReceivedData(CrmBalanceResponse response) {
                    double duration = (System.currentTimeMillis() - balanceStartTime) / 1000d;
                    LogUtil.D(TAG, "ICRM report duration=" + duration);
                    Map<String, String> sumValue = new HashMap<>();
                    sumValue.put("time", String.valueOf(duration));
                    Utils.statEvent2(DataManager.getInstance().getContext(), "ICRM首页汇总数据请求时长", sumValue);
                    balanceStartTime = System.currentTimeMillis();
                    showBalance(response);
                }

                @Override
                public void onReceivedDataFailed(long status) {
                    balanceStartTime = System.currentTimeMillis();
                    showBalance(null);
                }
            });
        }
        balancePresenter.fetchBalance();
    }

    /**
     * Builds sort labels from the report columns when both reportIndex and columnLabels are known,
     * or else from six fixed labels, and gives them with the current choice to the adapter header.
     */
    private void updateSortOptions() {
        CcTopIndexFilterBean filterData = new CcTopIndexFilterBean();
        if (reportIndex != null && columnLabels != null) {
            sortItems = ReportUtils.buildSortOptions(reportIndex, columnLabels);
            // Clamps a choice that no longer exists: sortType 5 with only 4 column options falls
            // back to 0.
            if (sortType >= sortItems.length) {
                sortType = 0;
            }
        } else {
            // 默认排序项
            List<String> sortWay = new ArrayList<>();
            sortWay.add("展现从高到低");
            sortWay.add("展现从低到高");
            sortWay.add("点击从高到低");
            sortWay.add("点击从低到高");
            sortWay.add("消费从高到低");
            sortWay.add("消费从低到高");
            sortItems = sortWay.toArray(new String[] {});
        }
        // This header bean carries no counts; addReportRows sends a fuller one once rows arrive.
        filterData.sortItems = sortItems;
        filterData.currentSortType = sortType;
        listAdapter.setIndexFilter(filterData);
    }

    private void initView() {
        scrollThreshold = UIUtils.dp2px(this, 100.f);
        dateTypes = Arrays.asList(getResources().getStringArray(R.array.mcc_data_center_time_types));
        refreshView = (MPtrRecyclerView) findViewById(R.id.prt_refresh_cc_list);
        refreshView.setPtrHeaderViewHandler(new CCBlueTextPtrHeader(this));
        refreshView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        refreshView.setPtrHandler(ptrHandler);
        refreshView.disableWhenHorizontalMove(true);
        // recycler scroll events use for frame interact
        refreshView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Tracks the total scroll distance. Past scrollThreshold it hides the blue backdrop;
            // once the list header has scrolled away it shows the sticky search bar; when the list
            // springs back to the top it hides the search box.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // wait for the header view to measure its height
                if (headerHeight == 0) {
                    return;
                }

                // record scroll position of listView
                scrollY[0] += dy;

                // 当列表scroll dy = 0 && 位于顶部,表明顶部栏把整个列表都遮住了,并且列表下拉到底部后松手了
                // 此时清除scrollY,让顶部搜索栏隐藏
                if (recyclerView.computeVerticalScrollOffset() == 0 && dy == 0 && scrollY[0] > headerHeight) {
                    // Resets tracking when the list sits at offset 0 with no movement but the
                    // recorded distance is past the header; it also closes the keyboard and the
                    // search box.
                    scrollY[0] = 0;
                    hideSoftInput(searchInput);
                    searchContainer.setVisibility(View.GONE);
                }

                final float releaseDistance = scrollThreshold;
                // At 100dp and density 3, the backdrop hides once more than 300 px have scrolled.
                if (scrollY[0] > releaseDistance) {
                    topBlueBg.setVisibility(View.GONE);
                } else {
                    topBlueBg.setVisibility(View.VISIBLE);
                }

                // scrollFlag makes the bar become visible once per crossing rather than on every
                // scroll event below the header.
                if (scrollY[0] < headerHeight || scrollY[0] == 0) {
                    scrollFlag[0] = true;
                    searchBar.setVisibility(View.GONE);
                } else if (scrollFlag[0]) {
                    scrollFlag[0] = false;
                    searchBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        dateAccountBar = (RelativeLayout) findViewById(R.id.rl_date_account);
        dateLayout = (LinearLayout) findViewById(R.id.ll_date);
        dateText = (TextView) findViewById(R.id.tv_date);
        accountTitle = (TextView) findViewById(R.id.tv_account_title);
        accountTitle.setText(Utils.getUserName(this));
        personLayout = (LinearLayout) findViewById(R.id.ll_person);
        scanLayout = (LinearLayout) findViewById(R.id.ll_scan);
        scanLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        personLayout.setOnClickListener(this);

        searchBar = (FrameLayout) findViewById(R.id.search_and_sort_bar_top);
        searchBar.setVisibility(View.GONE);

        accountNumber = (TextView) searchBar.findViewById(R.id.account_number);
        searchBtn = searchBar.findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(this);
        searchContainer = searchBar.findViewById(R.id.search_container);
        searchInput = (EditText) searchBar.findViewById(R.id.search_input);
        // The search key reads the keyword, replaces any pending reload with one due 800 ms later,
        // and closes the keyboard.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    readSearchKeyword();
                    // 在此处拉取指定数据
                    if (uiHandler.hasMessages(MSG_RELOAD)) {
                        uiHandler.removeMessages(MSG_RELOAD);
                    }
                    uiHandler.sendEmptyMessageDelayed(MSG_RELOAD, SEARCH_DELAY_MS);
                    hideSoftInput(searchInput);
                    Utils.statEvent2(DataManager.getInstance().getContext(), "ICRM-首页搜索键盘点击");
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
                // 内容没改变
                if (TextUtils.isEmpty(searchKeyword) && TextUtils.isEmpty(s.toString())) {
                    // Returns when both the old keyword and the new text are empty, so clearing an
                    // already empty box does nothing.
                    return;
                }
                readSearchKeyword();
                // Typing only cancels a pending reload; a new one is queued by the search key, the
                // clear button or the cancel button.
                if (uiHandler.hasMessages(MSG_RELOAD)) {
                    uiHandler.removeMessages(MSG_RELOAD);
                }
                searchClean.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        searchClean = searchBar.findViewById(R.id.search_clean);
        searchClean.setOnClickListener(this);
        searchCancel = searchBar.findViewById(R.id.search_cancel);
        searchCancel.setOnClickListener(this);
        sortButton = searchBar.findViewById(R.id.sort_btn);
        sortButton.setOnClickListener(this);
        // The sort choice is stored per account by putting the ucid before the key. Values of 6 or
        // more fall outside the six default options and are reset to 0.
        sortType = SharePreferencesUtil.getInt(this,
                Utils.getUcid(this) + SharePreferencesUtil.KeyEnum.MCC_SORT_TYPE.name(), 0);
        if (sortType >= 6) {
            sortType = 0;
        }
        sortPopup = new SortDropdown(this, sortButton, sortType);
        // Picking a sort option reloads from the first row with the new sortType.
        sortPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortType = position;
                startRow = 0;
                loadReport();
                Utils.statEvent2(DataManager.getInstance().getContext(), "ICRM-首页排序项点击",
                        Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(position)));
            }
        });

        // The adapter starts with null balance and report blocks, the default sort header, and the
        // items list.
        listAdapter = new CcListDataAdapter(this);
        listAdapter.setBalance(null);
        listAdapter.setReports(null);
        updateSortOptions();
        listAdapter.setItems(items);
        listAdapter.setListener(this);
        refreshView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        refreshView.setAdapter(listAdapter);

        topBlueBg = findViewById(R.id.top_blue_bg);
    }

    /**
     * Reads fcBalance and feedBalance from the first data map and formats each with
     * getNumberWithUnitW. A missing key, or a null or empty response, leaves that field unset in
     * the bean.
     */
    private void showBalance(CrmBalanceResponse response) {
        CcTopBalanceBean balanceData = new CcTopBalanceBean();

        if (response != null && response.data != null && response.data.size() > 0
                && response.data.get(0) != null) {
            Map<String, Object> data = response.data.get(0);
            if (data.containsKey("fcBalance")) {
                double balance = FcListFilterUtils.getTypedValue(
                        data, "fcBalance", double.class).doubleValue();
                balanceData.tuiguangBalance = NumberFormatUtils.getNumberWithUnitW(String.valueOf(balance));
            }
            if (data.containsKey("feedBalance")) {
                double balance = FcListFilterUtils.getTypedValue(
                        data, "feedBalance", double.class).doubleValue();
                balanceData.adBalance = NumberFormatUtils.getNumberWithUnitW(String.valueOf(balance));
            }
        }
        listAdapter.setBalance(balanceData);
    }

    /**
     * Upper limit on the entries taken from columnLabels for the summary strip.
     */
    static final int MAX_JUMP_COL = 6;

    /**
     * Formats each row with the column configs, wraps it with the custom columns and labels,
     * appends it to items, and refreshes the header counts. It reads reportIndex, which the column
     * response sets before the fetch it starts.
     */
    private void addReportRows(long total, List<Map<String, Object>> rows) {
        if (rows == null || rows.size() == 0) {
            return;
        }
        List<CcListDataItem> list = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> valueMap = FeedFilterUtils
                    .formatObjectReportData(rows.get(i), reportIndex.columnConfigs);
            CcListDataItem item = new CcListDataItem(valueMap, reportIndex.customColumns, columnLabels);
            list.add(item);
        }
        // Rows are appended, so after a refresh cleared items this holds one page, and after
        // load-more it holds every page so far.
        items.addAll(list);
        CcTopIndexFilterBean filterData = new CcTopIndexFilterBean();
        filterData.sortItems = sortItems;
        filterData.currentCount = items.size();
        filterData.totalCount = total;
        filterData.currentSortType = sortType;
        listAdapter.setIndexFilter(filterData);
        // Total 120 with 100 loaded uses the two-number text; 120 of 120 uses the single-number
        // text.
        updateAccountCount(total, items.size());
        listAdapter.setItems(items);
    }

    private void updateAccountCount(long total, long current) {
        String text;
        if (total == current) {
            text = String.format(getString(R.string.mcc_home_account_number), total);
        } else {
            text = String.format(getString(R.string.mcc_home_account_number_load_number), total, current);
        }
        setTextOrDash(accountNumber, text);
    }

    /**
     * After the next layout pass, sets headerHeight to the vertical screen distance from the top
     * of the first child to the top of the second view inside the third child. The scroll listener
     * uses it to decide when the search bar appears.
     */
    private void bindHeaderOffset() {
        if (refreshView.getRecyclerView().getChildCount() < 1) {
            return;
        }
        if (!(refreshView.getRecyclerView().getChildAt(1) instanceof RecyclerView)) {
            return;
        }
        final RecyclerView recyclerView = (RecyclerView) refreshView.getRecyclerView().getChildAt(1);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so each call measures once.
                        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // get header height
                        if (refreshView.getRecyclerView().getChildCount() < 3) {
                            return;
                        }
                        if (!(refreshView.getRecyclerView().getChildAt(2) instanceof ViewGroup)) {
                            return;
                        }
                        ViewGroup headerAdapter = (ViewGroup) refreshView.getRecyclerView().getChildAt(0);
                        int[] headerOffset = new int[2];
                        headerAdapter.getLocationOnScreen(headerOffset);
                        ViewGroup listItem = (ViewGroup) refreshView.getRecyclerView().getChildAt(2);
                        if (listItem == null || listItem.getChildCount() < 2) {
                            return;
                        }
                        View promotionLine = listItem.getChildAt(1);
                        int[] promotionLineOffset = new int[2];
                        promotionLine.getLocationOnScreen(promotionLineOffset);

                        // Screen offsets 200 and 680 give a headerHeight of 480.
                        headerHeight = promotionLineOffset[1] - headerOffset[1];
                    }
                });
    }

    /**
     * Builds up to MAX_JUMP_COL name/value pairs in columnLabels order, skipping empty keys; a key
     * missing from the summary shows "--".
     */
    private void showSummaryRow(Map<String, Object> summary) {
        if (!summaryEnabled) {
            return;
        }
        Map<String, Object> summaryMap = FeedFilterUtils.formatObjectReportData(summary, reportIndex.columnConfigs);
        List<CcTopReportBean> datas = new ArrayList<>();

        int currentJumpIndex = 0;
        for (String key : columnLabels.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // The counter counts only added entries, so skipped empty keys do not use up a slot.
            if (currentJumpIndex >= MAX_JUMP_COL) {
                break;
            }
            CcTopReportBean bean = new CcTopReportBean();
            String name = columnLabels.get(key);
            bean.name = name;
            if (summaryMap != null && summaryMap.containsKey(key)) {
                bean.value = String.valueOf(summaryMap.get(key));
            } else {
                bean.value = "--";
            }
            datas.add(bean);
            currentJumpIndex++;
        }

        listAdapter.setReports(datas);

        // bind offset manually just after adding the new data,
        // otherwise the scroll through the listview is invalid at this time
        bindHeaderOffset();
    }

    @Override
    public void onClick(View v) {
        // Every click first closes the person popup, so its menu actions run after it is gone.
        if (personPopup != null) {
            personPopup.dismiss();
        }
        if (v.getId() == R.id.ll_date) {
            showDatePopup();
            Utils.statEvent2(DataManager.getInstance().getContext(), "ICRM-点击日期切换");
        } else if (v.getId() == R.id.ll_person) {
            showPersonPopup();
        } else if (v.getId() == R.id.ll_date_bg) {
            if (datePopup != null) {
                datePopup.dismiss();
            }
        } else if (v.getId() == R.id.tv_user_reply) {
            Utils.statEvent2(this, "ICRM-点击用户反馈");
            String appId = "YOUR_SWAN_APP_KEY";
            String url = "fcapp://swan/" + appId + "/subPackage/userFeedback/pages/index/index?source=icrm";
            AiAppsLauncher.launch(url);
        } else if (v.getId() == R.id.tv_logout) {
            Utils.statEvent2(this, "ICRM-点击退出按钮");
            showExitPopup();
        } else if (v.getId() == R.id.tv_change_account) {
            Utils.statEvent2(this, "ICRM-点击切换账户");
            Intent changeAccountIntent = new Intent();
            changeAccountIntent.setClassName(this, "com.baidu.umbrella.ui.activity.AccountChangeActivity");
            startActivity(changeAccountIntent);
        } else if (v.getId() == R.id.rl_mcc_person_exit_bg || v.getId() == R.id.mcc_person_exit_cancle) {
            if (v.getId() == R.id.mcc_person_exit_cancle) {
                Utils.statEvent2(this, "ICRM-点击取消退出按钮");
            }
            if (exitPopup != null) {
                exitPopup.dismiss();
            }
        } else if (v.getId() == R.id.mcc_person_exit) {
            Utils.statEvent2(this, "ICRM-退出登录");
            // Local account data is cleared whether the remote logout succeeds or fails.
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
            Utils.statEvent2(this, "ICRM-点击扫一扫");
            // The requester is kept so onRequestPermissionsResult can forward the result for
            // request code 101; the capture screen opens only once the camera permission is
            // granted.
            requester = PermissionUtil
                    .with(this)
                    .request(Manifest.permission.CAMERA).onAllGranted(new Func.Func1() {
                        @Override
                        public void call() {
                            Intent intent = new Intent();
                            intent.setClassName(IcrmHomeNewActivity.this,
                                    "com.baidu.umbrella.zxing.activity.CaptureActivity");

                            PluginManager.getInstance().startActivity(intent);
                        }
                    }).apply(101);
        } else if (v.getId() == R.id.search_btn) {
            searchContainer.setVisibility(View.VISIBLE);
            searchInput.requestFocus();
            showSoftInput(searchInput);
            Utils.statEvent2(DataManager.getInstance().getContext(), "ICRM-首页搜索入口点击");
        } else if (v.getId() == R.id.search_clean) {
            // setText fires afterTextChanged, which removes pending reloads; queuing the reload
            // after it keeps this one alive.
            searchInput.setText("");
            // 清空内容后，重新请求相应的数据
            searchKeyword = "";
            uiHandler.sendEmptyMessageDelayed(MSG_RELOAD, SEARCH_DELAY_MS);
        } else if (v.getId() == R.id.search_cancel) {
            // 点击搜索取消按钮后，关闭输入布局，搜索回归正常
            hideSoftInput(searchInput);
            searchContainer.setVisibility(View.GONE);
            // Same order as the clear button: the text is reset first, so the watcher's removal
            // cannot cancel the reload queued next.
            searchInput.setText("");
            searchKeyword = "";
            uiHandler.sendEmptyMessageDelayed(MSG_RELOAD, SEARCH_DELAY_MS);
            Utils.statEvent2(DataManager.getInstance().getContext(), "ICRM-首页搜索取消点击");
        } else if (v.getId() == R.id.sort_btn) {
            sortPopup.show();
            Utils.statEvent2(DataManager.getInstance().getContext(), "ICRM-首页排序入口点击");
        }
    }

    private void onDataReady() {
    }

    /**
     * Runs the debounced reload from row 0; UiHandler ignores the returned value.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RELOAD:
                startRow = 0;
                loadReport();
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Skipped while finishing, so no view work happens during teardown.
     */
    public void finishRefresh() {
        if (isFinishing()) {
            return;
        }
        refreshView.postRefreshComplete();
    }

    /**
     * Posts a refresh on the list view, which starts ptrHandler's refresh path unless the activity
     * is finishing.
     */
    public void refreshAction() {
        if (isFinishing()) {
            return;
        }
        refreshView.postRefreshAction();
    }

    /**
     * Sizes the popup to the screen below the date bar: real height minus the bar, the
     * navigation-bar height and the status-bar height, so 2340 − 120 − 130 − 80 gives 2010 px.
     */
    private void showDatePopup() {

        View view = LayoutInflater.from(this).inflate(R.layout.mcc_date_popup, null);
        int status_height = Utils.getNavigationHeight(this);
        int title_height = Utils.getStatusBarHeight(this);
        int screenHeight = WindowDisplay.getRealHeight(this);
        int th = dateAccountBar.getHeight();
        int popupHeight = screenHeight - th - status_height - title_height;
        datePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, true);

        datePopup.setTouchable(true);
        datePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        datePopup.setBackgroundDrawable(new ColorDrawable(0));
        dateBg = (LinearLayout) view.findViewById(R.id.ll_date_bg);
        dateBg.setOnClickListener(this);
        dateList = (ListView) view.findViewById(R.id.lv_date);
        dateAdapter = new DateListAdapter(IcrmHomeNewActivity.this, dateTypes);
        dateList.setAdapter(dateAdapter);
        dateAdapter.notifyDataSetChanged();
        dateList.setOnItemClickListener(this);
        LogUtil.D("lastPos", "" + dateIndex);
        // Item views exist only after layout, so highlighting waits for the first global layout
        // and then removes its listener.
        dateList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dateList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // wait for the flow list layout to get its item views
                highlightDateItem(dateIndex, dateList);
            }
        });
        datePopup.showAsDropDown(dateAccountBar);
    }

    /**
     * Marks the row at lastPos by recoloring its first child's text and setting its second child's
     * icon. lastPos is used as a child index, so an index past the laid-out rows is ignored, and a
     * failed cast leaves the row unchanged.
     */
    private void highlightDateItem(int lastPos, ListView lv) {
        if (lv == null) {
            return;
        }
        if (lastPos >= lv.getChildCount()) {// 返回的position超过现在的item范围
            return;
        }
        ImageView icon = null;
        TextView dateText = null;
        try {
            // 获得该child在当前listview中的position
            RelativeLayout lastPosCheckBox = (RelativeLayout) lv.getChildAt(lastPos);
            dateText = (TextView) lastPosCheckBox.getChildAt(0);
            icon = (ImageView) lastPosCheckBox.getChildAt(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dateText != null) {
            dateText.setTextColor(getResources().getColor(R.color.color1));
        }
        if (icon != null) {
            icon.setImageResource(R.drawable.mcc_date_item_select);
        }
    }

    /**
     * Used after empty or failed loads: resets the tracked scroll, empties the adapter, hides the
     * sticky search bar and restores the sort options.
     */
    private void clearListState() {
        scrollY[0] = 0;
        listAdapter.setItems(null);
        searchBar.setVisibility(View.GONE);
        updateSortOptions();
    }

    /**
     * Shows the logout confirmation at the bottom; its confirm, cancel and background views all go
     * to onClick.
     */
    private void showExitPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.mcc_person_exit, null);
        exitPopup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        exitPopup.setTouchable(true);
        exitPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        exitPopup.setBackgroundDrawable(new ColorDrawable(0));
        exitConfirmText = (TextView) view.findViewById(R.id.mcc_person_exit);
        exitCancelText = (TextView) view.findViewById(R.id.mcc_person_exit_cancle);
        exitBg = (RelativeLayout) view.findViewById(R.id.rl_mcc_person_exit_bg);
        exitConfirmText.setOnClickListener(this);
        exitCancelText.setOnClickListener(this);
        exitBg.setOnClickListener(this);
        exitPopup.showAtLocation(dateLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Shows the account menu below the person area, shifted by dimension resources; its three
     * entries go to onClick.
     */
    private void showPersonPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.mcc_person_popup, null);
        personPopup = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        personPopup.setTouchable(true);
        personPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        personPopup.setBackgroundDrawable(new ColorDrawable(0));

        replyText = (TextView) view.findViewById(R.id.tv_user_reply);
        logoutText = (TextView) view.findViewById(R.id.tv_logout);
        changeAccountText = (TextView) view.findViewById(R.id.tv_change_account);
        changeAccountText.setOnClickListener(this);
        replyText.setOnClickListener(this);
        logoutText.setOnClickListener(this);

        personPopup.showAsDropDown(personLayout,
                this.getResources().getDimensionPixelOffset(R.dimen.offsetx_person_pop),
                this.getResources().getDimensionPixelOffset(R.dimen.offsety_person_pop));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_date) {
            // Ignored when the same date is picked or a refresh is running; the popup closes in
            // either case.
            if (dateIndex != position && !refreshView.isRefreshing()) {
                dateText.setText(dateTypes.get(position));
                dateIndex = position;
                ReportUtils.clearColumnValues(items);
                // Index 4 calls getDateRange with true and the others with false; if both ends
                // come back null a toast is shown, and the refresh still runs.
                if (position == 4) {
                    ArrayList<String> dateRange = DateUtils.getDateRange(position, true);
                    if ((dateRange.get(0) == null) && (dateRange.get(1) == null)) {
                        ConstantFunctions.setToastMessage(this,
                                this.getString(R.string.have_no_today_data_this_month));
                    }
                } else {
                    ArrayList<String> dateRange = DateUtils.getDateRange(position, false);
                    if ((dateRange.get(0) == null) && (dateRange.get(1) == null)) {
                        ConstantFunctions.setToastMessage(this,
                                this.getString(R.string.have_no_today_data_this_month));
                    }
                }
                refreshAction();
            }
            datePopup.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never leaves directly; it always goes through the double-press check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Forwards the result to the pending requester, whose granted callback opens the capture
        // screen.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requester != null) {
            requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Exits only on a second press within 3000 ms. A press at 10000 toasts and is stored; a press
     * at 12000 clears the cache, marks the app closed and finishes all activities; a press at
     * 14000 would toast again.
     */
    private void exitBy2Click() {
        if ((System.currentTimeMillis() - exitClickTime) > 3000) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                    getString(R.string.main_retry_logout));
            exitClickTime = System.currentTimeMillis();
        } else {
            ResponseCacheManager.getInstance().clearCache();
            DataManager.isAppClosed = true;
            finish();
            DataManager.getInstance().finishAllActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DataManager.getInstance().setTargetUserName(null);
    }

    /**
     * Dismisses any open popup so no window outlives the activity, drops pending reloads, and
     * unregisters the receiver added in onCreate.
     */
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
        // Clearing every message stops a queued debounced reload from running after destruction.
        uiHandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mDataPropsReceiver);
    }

    /**
     * Must run before every fetch. It copies the sort rule (only once columns are known), the date
     * index, the keyword, startRow and the columns into the shared request.
     */
    private void fillReportRequest() {
        if (reportIndex != null) {
            reportRequest.setSortRule(sortType, reportIndex.customColumns);
        }
        reportRequest.setDate(dateIndex);
        reportRequest.setSearchValue(searchKeyword);
        reportRequest.startRow = startRow;
        reportRequest.setColumnValues(reportIndex != null ? reportIndex.customColumns : null);
    }

    @Override
    public void onSearchEntryClick() {
        customDataPropsActivity();
    }

    /**
     * Opens the custom-props screen for this report type; the update broadcast it sends back leads
     * to the refresh in initBroadcastReceiver.
     */
    private void customDataPropsActivity() {
        Intent intent = new Intent();
        intent.putExtra("report_type", getReportType());
        intent.setClass(this, CustomDataPropsActivity.class);
        Navigator.startActivity(this, intent);
    }

    /**
     * Opens the sub page with the date index, its action type, the row item and the balance
     * version; the instanceof test also rejects null rows.
     */
    @Override
    public void onItemClick(CcListDataItem data) {
        Intent intent = new Intent(this, IcrmSubHomeActivity.class);
        if (listAdapter != null && data instanceof CcListDataItem) {
            intent.putExtra("current_date_position", dateIndex);
            intent.putExtra("current_date_action", toActionType(dateIndex));
            intent.putExtra("targetID", data);
            intent.putExtra("BALANCE_VERSION", balanceVersion);
            startActivity(intent);

            Utils.statEvent2(DataManager.getInstance().getContext(), "ICRM-点击进入子账户页面");
        }
    }

    /**
     * Maps 1 to 5 to the action of the same number and anything else, such as 0 or 7, to
     * ACTION_TYPE_0.
     */
    private int toActionType(int dateIndex) {
        switch (dateIndex) {
            case 1:
                return ACTION_TYPE_1;
            case 2:
                return ACTION_TYPE_2;
            case 3:
                return ACTION_TYPE_3;
            case 4:
                return ACTION_TYPE_4;
            case 5:
                return ACTION_TYPE_5;
            case 0:
            default:
                return ACTION_TYPE_0;
        }
    }

    /**
     * Called by the adapter. setText fires the text watcher, which reads the keyword again and
     * cancels any pending reload, before this load starts from row 0.
     */
    @Override
    public void onSearch(String keyword, int sortType) {
        searchKeyword = keyword;
        searchInput.setText(keyword);
        this.sortType = sortType;
        sortPopup.setSelection(sortType);
        startRow = 0;
        loadReport();
    }

    /**
     * Shared by sort, search and the debounced reload. It replaces the list from the current
     * startRow without a summary and shows the waiting dialog that the report callbacks hide. It
     * does nothing before the presenter and request exist.
     */
    private void loadReport() {
        if (reportPresenter == null || reportRequest == null) {
            return;
        }
        showWaitingDialog();
        loadingMore = false;
        fillReportRequest();
        // The summary is neither requested nor redrawn here, so the strip from the last refresh
        // stays.
        reportRequest.needSum = false;
        summaryEnabled = false;
        reportPresenter.fetchReportData(reportRequest);
    }

    /**
     * Requests the one authority and sets DataManager.semiWordBidUser when its authorityType is 1.
     * A failure resets the flag to false, and a reply without that entry leaves it unchanged.
     */
    private void loadAuthority() {
        authPresenter = new AuthPresenter(new NetCallBack<AuthResponse>() {

            @Override
            public void onReceivedData(AuthResponse authData) {
                if (authData != null && !EmptyUtils.isEmpty(authData.data)) {
                    for (AuthResponse.Data dataInfo : authData.data) {
                        if (dataInfo != null) {
                            if (TextUtils.equals(dataInfo.authName, "semi_word_bid_user")) {
                                DataManager.semiWordBidUser = dataInfo.authorityType == 1;
                            }
                        }
                    }
                }
            }

            @Override
            public void onReceivedDataFailed(long currentTaskId) {
                DataManager.semiWordBidUser = false;
            }

        });
        List<String> requestAuth = new ArrayList<>();
        requestAuth.add("semi_word_bid_user");
        authPresenter.getAuthList(requestAuth);
    }

    /**
     * Shows "--" for null or empty text and skips a null view.
     */
    private void setTextOrDash(TextView textView, String s) {
        if (textView != null) {
            textView.setText(TextUtils.isEmpty(s) ? "--" : s);
        }
    }
}
