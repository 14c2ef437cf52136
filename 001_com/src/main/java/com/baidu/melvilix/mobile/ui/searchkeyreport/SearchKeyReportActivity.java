/*
 * Shows a paged list of search-term report rows, with a drop-down filter menu and a sort menu
 * above it, and buttons that open detail, batch, search, landscape and column-setting screens. On
 * create, the index presenter fetches the report's columns. Its callback fills request.columns and
 * starts a pull-to-refresh, whose handler rebuilds dates, filters and sorts from the menu state
 * and asks the data presenter for a page of 50 rows. Results come back through onLoadSucceeded or
 * onLoadFailed, which edit the static reportRows list the adapter displays. Region and keyword
 * picks return through onActivityResult and are held until the next refresh, and a local
 * column-change broadcast repeats the column fetch.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.datareport.CustomDataPropsActivity;
import com.baidu.feed.unit.bean.ReportRequestV2;
import com.baidu.feed.unit.bean.ReportSearchKeyResponse;
import com.baidu.melvilix.bean.MapIntent;
import com.baidu.melvilix.mobile.ui.adapters.SearchKeyRecyclerViewAdapter;
import com.baidu.melvilix.mobile.ui.fc.keyword.FcAddKeywordActivity;
import com.baidu.melvilix.view.bean.GetSearchKeyRegionResponse;
import com.baidu.fengchaolib.R;
import com.baidu.searchword.AddNegativeWordActivity;
import com.baidu.searchword.SearchWordDetailActivity;
import com.baidu.searchword.SearchWordHorizontalActivity;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import app.presenter.ReportIndexPresent;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.presenter2.ReportSearchPresenter;

import in.srain.cube.views.ptr.PtrHandler;

import org.apache.commons.lang.ArrayUtils;

import dialog.KeywordActionDialog;

import app.util2.FeedFilterUtils;

/**
 * Acts as the listener for the menu's item clicks, filter choices, completion, reset and opening,
 * as the data presenter's callback, and as the adapter's keyword and add listener, so user and
 * network events all arrive on methods of this class.
 */
public class SearchKeyReportActivity extends UmbrellaBlueBaseActivity implements DropDownMenu.OnFilterCompletedListener
        , DropDownMenu.OnDropDownItemClickListener, DropDownMenu.OnFilterChoiceClickListener, DropDownMenu.OnFilterResetListener
        , DropDownMenu.OnMenuOpenListener, ReportSearchPresenter.ReportSearchCallback,
        SearchKeyRecyclerViewAdapter.OnKeywordClickListener, SearchKeyRecyclerViewAdapter.OnAddClickListener,
        View.OnClickListener {
    public static final String TAG = SearchKeyReportActivity.class.getSimpleName();
    /**
     * The report rows handed to SearchKeySearchActivity, which reads and clears them.
     */
    public static List<com.baidu.melvilix.bean.RealTimeQueryResultType> transferList;
    /**
     * 响应客户点击不同选项对字段进行修改时索引
     */
    /**
     * 时间选项
     */
    public static final int FILTER_TIME = 0;
    /**
     * 设备
     */
    public static final int FILTER_DEVICE = 1;
    /**
     * 地域
     */
    public static final int FILTER_REGION = 2;

    /**
     * Group index of the keyword filter; group indexes follow the order of the item arrays passed
     * to createFilterData in initView, where index 3 is the keyword array.
     */
    public static final int FILTER_KEYWORD = 3;

    /**
     * Group index 4, built from the search_word_filter_category_add array.
     */
    public static final int FILTER_ADD = 4;

    /**
     * Group index 5, built from the search_word_filter_category_buy array.
     */
    public static final int FILTER_BUY = 5;

    /**
     * 点击重置
     */
    public static final int CHOICE_CLEAR = 0;
    /**
     * 点击最后一项
     */
    public static final int CHOICE_SELECT = 1;
    /**
     * start Activity for result 的值
     */
    public static final int REQUEST_REGION = 1000;
    /**
     * Request code for the keyword picker, whose result is a nested id map read in
     * onActivityResult.
     */
    public static final int REQUEST_KEYWORD_IDS = 1001;
    /**
     * 筛选菜单
     */
    public DropDownMenu dropDownMenu;
    /**
     * 筛选项
     */
    public List<DropDownMenu.FilterData> filterData;
    /**
     * 请求参数
     */
    public ReportRequestV2 request;
    /**
     * Filter groups as last confirmed in the menu; null until onFilterCompleted first runs, and
     * read by updateRequestParams to pick the date range and build filters.
     */
    public List<DropDownMenu.FilterData> selectedFilters;
    // 关键词id集合
    public List<Long> keywordIds = new ArrayList<>();
    /**
     * Picked keyword ids keyed by campaign id, then unit id; passed back into the picker so it can
     * reopen with the same selection, while keywordIds holds the same ids flattened.
     */
    public Map<Long, Map<Long, List<Long>>> keywordIdMap;
    //排序索引
    public int sortIndex = 0;
    //时间类型
    public int timeType = 2;
    //时间范围选项索引
    public int dateRangeKey = 0;
    /**
     * Total row count from the latest response; set to 0 when a replacing load comes back empty.
     */
    public long totalRowCount;
    public ReportIndexPresent indexPresenter;
    public ReportSearchPresenter dataPresenter;
    public MPtrRecyclerView refreshList;
    public SearchKeyRecyclerViewAdapter adapter;
    /**
     * Static, so the rows outlive a single instance; initData gives this same list to the adapter,
     * so each change here is followed by notifyDataSetChanged, and onDestroy empties it.
     */
    public static List<Map<String, Object>> reportRows = new ArrayList<Map<String, Object>>();
    /**
     * Regions picked in the region screen; becomes null when that screen returns no list, which
     * getRegionIds and the clear paths check for.
     */
    public List<GetSearchKeyRegionResponse.RegionChild> regionChildren = new ArrayList<>();
    /**
     * Summary totals of the most recently loaded page.
     */
    public static ReportSearchKeyResponse.SummaryData summaryData;
    public int clickedPosition;
    /**
     * Row of the last add action, used to read the query word and unit id from the adapter's
     * models.
     */
    public int actionPosition;
    public RelativeLayout customPropsButton;
    public RelativeLayout horizontalPlanLayout;
    public BroadcastReceiver dataPropsReceiver;
    /**
     * Column configuration from the index presenter; null until it answers and again after a
     * column-change broadcast, and while null rows are shown unformatted and sorts are not
     * rebuilt.
     */
    public ReportIndexBean reportIndexBean;
    /**
     * Set whenever columns are fetched; the next successful data load applies the columns to the
     * adapter and the sort menu, then clears it.
     */
    public boolean columnsChanged = false;
    public View searchButton;
    public View batchButton;
    public KeywordActionDialog actionDialog;

    @Override
    public int getContentResId() {
        return R.layout.activity_search_word_report;
    }

    @Override
    public String getTitleString() {
        return "搜索词报告";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerDataPropsReceiver();
        // Order matters: initData creates the adapter that initView attaches to the list, and
        // initRequest builds the request object that later refreshes fill in and send.
        initData();
        initView();
        initPresenter();
        initRequest();
        Utils.statEvent2(this, "进入_FC_搜索词报告_首页");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreate; emptying the static rows keeps a later
        // instance from showing this one's data.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataPropsReceiver);
        reportRows.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the shared reportRows each time the screen comes back to the front.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDropDownItemClick(int position, DropDownMenu.ListItemData data) {
        refreshList.scrollToPosition(0);
        if (position == 1) {
            sortIndex = data.index;
        }
        // The refresh runs through the pull-to-refresh handler, which rebuilds the request from
        // the current state before loading.
        refreshList.postRefreshAction();
    }

    /**
     * 点击某一筛选选项
     */
    @Override
    public void onFilterChoiceClick(int index, int position) {
        // Only the region and keyword groups act here: CHOICE_CLEAR drops the stored selection and
        // CHOICE_SELECT opens a picker for a result.
        if (index == FILTER_REGION) {
            if (position == CHOICE_CLEAR) {
                if (regionChildren != null) {
                    regionChildren.clear();
                }
            } else if (position == CHOICE_SELECT) {
                StatWrapper.onEvent(this, getString(R.string.skr_filter_click_location));
                Intent intent = new Intent();
                intent.setClass(this, SelectionRegionView.class);
                if (regionChildren != null && regionChildren.size() > 0) {
                    // The current regions are passed only when there are some, so the picker can
                    // show them as selected.
                    intent.putExtra("region_value_in", (Serializable) regionChildren);
                }
                startActivityForResult(intent, REQUEST_REGION);
                Utils.statEvent2(DataManager.getInstance().getContext(), "操作_物料_FC_搜索词报告_筛选_点击自定义地域");
            }
        } else if (index == FILTER_KEYWORD) {
            if (position == CHOICE_CLEAR) {
                if (keywordIdMap != null) {
                    keywordIdMap.clear();
                }
                if (keywordIds != null) {
                    keywordIds.clear();
                }
            } else if (position == CHOICE_SELECT) {
                Intent intent = new Intent(this, SelectFcPlanActivity.class);
                intent.putExtra("intent_key_select_step", 2);
                intent.putExtra("isGenerateReport", true);
                // Hands the current nested id map to the picker, which is still null if nothing
                // has been picked yet.
                intent.putExtra("keywordIds_result", (Serializable) keywordIdMap);
                startActivityForResult(intent, REQUEST_KEYWORD_IDS);
                Utils.statEvent2(DataManager.getInstance().getContext(), "操作_物料_FC_搜索词报告_筛选_点击选择关键词");
            }
        }

    }

    @Override
    public void onFilterCompleted(int index, List<DropDownMenu.FilterData> data) {
        // Keeps the confirmed groups for updateRequestParams. The lookups expect data in the group
        // order from initView, with at least four groups. The keyword reset check runs only when
        // the region reset item is not selected.
        this.selectedFilters = data;
        if (data != null) {
            if (data.get(FILTER_REGION).items.get(CHOICE_CLEAR).selected) {
                if (regionChildren != null) {
                    regionChildren.clear();
                }
            } else if (data.get(FILTER_KEYWORD).items.get(CHOICE_CLEAR).selected) {
                if (keywordIdMap != null) {
                    keywordIdMap.clear();
                }
                if (keywordIds != null) {
                    keywordIds.clear();
                }
            }
        }
        // Jumping to the top before refreshing lets the new filters replace the list from its
        // first row.
        refreshList.scrollToPosition(0);
        refreshList.postRefreshAction();
    }

    @Override
    public void onFilterReset() {
        if (regionChildren != null) {
            regionChildren.clear();
        }
        if (keywordIdMap != null) {
            keywordIdMap.clear();
        }
        if (keywordIds != null) {
            keywordIds.clear();
        }
    }

    public final void initPresenter() {
        indexPresenter = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
            @Override
            public void onReceivedData(ReportIndexResponse response) {

                // A null response, or one failing validForDataProps, is ignored, so the request
                // columns stay as they were and no refresh starts.
                if (response == null || !response.validForDataProps()) {
                    return;
                }

                //获取到响应的字段后再拉取数据
                reportIndexBean = FeedFilterUtils.toReportIndexBean(response);
                List<String> customColumns = null;
                if (reportIndexBean != null) {
                    customColumns = reportIndexBean.customColumns;
                }

                if (dropDownMenu != null) {
                    // Rebuilds the sort list from the new columns, so sort keys match what will be
                    // requested.
                    updateSortMenu(dropDownMenu, reportIndexBean);
                }

                List<String> reportColumns = new ArrayList<>();

                if (customColumns != null) {
                    reportColumns.addAll(customColumns);
                }

                // Custom columns get every required field added once, then "date" is put first if
                // missing; for example custom columns ["click"] become ["date", "click", plus each
                // required field not already listed].
                if (reportColumns.size() > 0) {
                    for (String item : ReportRequestV2.SEARCH_WORD_DATA_MUST_OPTION_FIELDS) {
                        if (!reportColumns.contains(item)) {
                            reportColumns.add(item);
                        }
                    }
                    //加上date，获取的指标中不存在date
                    if (!reportColumns.contains("date")) {
                        String[] tempFields = new String[] { "date" };
                        request.columns = (String[]) ArrayUtils.addAll(tempFields,
                                reportColumns.toArray(new String[0]));
                    } else {
                        request.columns = reportColumns.toArray(new String[0]);

                    }
                } else {
                    // With no custom columns the default field set from ReportRequestV2 is
                    // requested.
                    request.columns = ReportRequestV2.SEARCH_WORD_DATA_FIELDS;
                }

                // New columns reset paging to the first row, then a refresh loads data with them.
                request.startRow = 0L;
                refreshAction();
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                // On failure paging is still reset and the refresh spinner stops, leaving the
                // current rows.
                request.startRow = 0L;
                finishRefresh();
            }
        });
        // Starts the column fetch; setting columnsChanged makes the first successful data load
        // apply these columns.
        indexPresenter.loadColumnsWithCache(2307838L, true);
        columnsChanged = true;
        // Uses the same report type as the column fetch, so the columns and the data describe one
        // report.
        dataPresenter = new ReportSearchPresenter(2307838L, this);
    }

    public final void initView() {

        initTitleRightView();

        // Builds six filter groups in the order the FILTER_* indexes rely on, enables every item,
        // then adds them as menu 0.
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropdown_menu);
        // 添加多个条件
        filterData = dropDownMenu.createFilterData(R.array.search_word_filter_category, new int[] {
                R.array.search_word_filter_category_time,
                R.array.search_word_filter_category_device, R.array.search_word_filter_category_area,
                R.array.search_word_filter_category_key, R.array.search_word_filter_category_add,
                R.array.search_word_filter_category_buy });


        //初始化选中项
        enableAllFilterItems();
        // 添加默认选择
        List<Integer> radioIndexes = new ArrayList<>();
        radioIndexes.add(0);
        // Passes only group 0, the time group, to setRadioIndexes.
        dropDownMenu.setRadioIndexes(radioIndexes);

        //初始化筛选菜单

        dropDownMenu.addFilterMenu(getFilterTitle(), filterData, false);

        //初始化排序列表

        List<Pair<String, Integer>> sortItems = new ArrayList<>();

        // Initial sort entries come from fixed string arrays; updateSortMenu swaps them for
        // column-based entries once columns arrive.
        String[] sortNames = getResources().getStringArray(R.array.fc_sort_data);
        String[] sortNameShowInTab = getResources().getStringArray(R.array.fc_sort_data_show_in_tab);
        for (String item : sortNames) {
            sortItems.add(new Pair<>(item, -1));
        }
        dropDownMenu.addListMenu("排序", dropDownMenu.createDateListItems(sortItems, sortNameShowInTab));

        // The menu needs these listeners set before the user can use it, otherwise choices would
        // not reach this class.
        dropDownMenu.setOnDropDownItemClickListener(this);
        dropDownMenu.setOnFilterCompletedListener(this);
        dropDownMenu.setOnFilterResetListener(this);
        dropDownMenu.setOnFilterChoiceClickListener(this);
        dropDownMenu.setOnMenuOpenListeners(this);

        refreshList = (MPtrRecyclerView) findViewById(R.id.prt_refresh_list);
        // Starts in refresh-only mode; onLoadSucceeded turns on load-more when the reported total
        // is at least 50 rows.
        refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        // The adapter already exists here because initData runs before initView.
        refreshList.setAdapter(adapter);
        refreshList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        refreshList.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        refreshList.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        // Both pull directions rebuild the request from the menu state before loading: refresh
        // calls loadData(true), load-more loadData(false). Neither runs once the activity is
        // destroyed.
        refreshList.setPtrHandler(new PtrHandler() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                if(isDestroyedCompat()){
                    return;
                }
                updateRequestParams();
                loadData(false);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if(isDestroyedCompat()){
                    return;
                }
                updateRequestParams();
                loadData(true);
            }
        });
        horizontalPlanLayout = (RelativeLayout) findViewById(R.id.horizontal_plan_list);
        horizontalPlanLayout.setOnClickListener(this);

        customPropsButton = (RelativeLayout) findViewById(R.id.custom_data_props_setting_btn);
        customPropsButton.setOnClickListener(this);
    }

    /**
     * Replaces the sort list with entries made from the report's column texts: buildSortKeys adds
     * the two order suffixes to each text and buildSortLabels makes the tab labels. Does nothing
     * if either argument is null.
     */
    public void updateSortMenu(DropDownMenu dropDownMenu, ReportIndexBean reportIndexBean) {
        if (dropDownMenu == null || reportIndexBean == null) {
            return;
        }
        List<Pair<String, Integer>> sortItems = new ArrayList<>();
        String[] sortNames = FeedFilterUtils.getColumnTexts(reportIndexBean.columnConfigs, reportIndexBean.customColumns);
        String[] tabSortArray = FeedFilterUtils.buildSortKeys(sortNames, "从低到高", "从高到低");
        String[] sortNameShowInTab = FeedFilterUtils.buildSortLabels(sortNames);
        for (String sortName : tabSortArray) {
            sortItems.add(new Pair<>(sortName, -1));
        }
        dropDownMenu.resetDropDownListItem(0, 1, dropDownMenu.createDateListItems(sortItems, sortNameShowInTab));
    }

    @Override
    public void onOpen(View v, int index) {
        if (index == 0) {
            Utils.statEvent2(DataManager.getInstance().getContext(), "操作_物料_FC_搜索词报告_首页列表_点击筛选");
        } else if (index == 1) {
            Utils.statEvent2(DataManager.getInstance().getContext(), "操作_物料_FC_搜索词报告_首页列表_点击排序");
        }
    }

    @Override
    public void onLoadSucceeded(ReportSearchKeyResponse response, boolean isRefresh) {
        if(isDestroyedCompat()){
            return;
        }
        // The spinner stops before any early return, so an empty or short answer still ends the
        // refresh.
        finishRefresh();
        // Load-more is offered only when the total is 50 rows or more, the page size set in
        // initRequest; for example a total of 120 gives BOTH mode, 30 gives REFRESH.
        if (response == null || EmptyUtils.isEmpty(response.data) || response.data.get(0) == null
                || response.data.get(0).totalRowCount < 50L) {
            refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        } else {
            refreshList.setMode(PtrFrameLayout.Mode.BOTH);
        }

        if (response == null || response.isEmptyMap() || response.data.get(0).totalRowCount == 0) {
            // When isRefresh is false the load replaces the list, so an empty answer clears it and
            // shows the empty view; when true the rows already shown stay.
            if (!isRefresh) {
                refreshList.showEmpty();
                totalRowCount = 0;
                if (reportRows != null) {
                    reportRows.clear();
                    adapter.notifyDataSetChanged();
                }
            }
            return;
        }

        // Applies fetched columns once: the adapter gets the column names, sorting goes back to
        // the first entry and the sort menu is rebuilt.
        if (null != reportIndexBean && columnsChanged) {
            adapter.setReportColumns(FeedFilterUtils.getColumnTextMap(reportIndexBean.columnConfigs, reportIndexBean.customColumns));
            sortIndex = 0;
            columnsChanged = false;
            updateSortMenu(dropDownMenu, reportIndexBean);
        }

        // Rows are formatted with the column configs when they are known; otherwise they are shown
        // as received.
        if (null != reportIndexBean) {
            response.data.get(0).rows = FeedFilterUtils.formatMapReports(reportIndexBean.columnConfigs, response.data.get(0).rows);
        }

        totalRowCount = response.data.get(0).totalRowCount;
        // With isRefresh false the old rows are cleared before adding, with true the new rows are
        // appended; a first load of 50 rows then an isRefresh call with 50 more leaves 100 rows.
        if (!isRefresh) {
            refreshList.showList();
            reportRows.clear();
            adapter.notifyDataSetChanged();
        }

        reportRows.addAll(response.data.get(0).rows);
        summaryData = response.data.get(0).summary;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(boolean isRefresh) {
        finishRefresh();
        if (!isRefresh) {
            refreshList.showEmpty();
            if (reportRows != null) {
                reportRows.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void initData() {
        // The adapter is given reportRows itself, so later edits to that list show up after
        // notifyDataSetChanged.
        adapter = new SearchKeyRecyclerViewAdapter(this);
        adapter.setModels(reportRows);
        adapter.setKeywordClickListener(this);
        adapter.setAddClickListener(this);
    }

    /**
     * 将筛选中的时间选项索引转换为时间类型
     */
    public int mapDateType(int date) {
        int timeType;
        switch (date) {
        case 0:
            timeType = 2;
            break;
        case 1:
            timeType = 1;
            break;
        case 2:
            timeType = 3;
            break;
        case 3:
            timeType = 4;
            break;
        case 4:
            timeType = 5;
            break;
        case 5:
            timeType = 6;
            break;
        default:
            timeType = 2;
            break;
        }
        return timeType;
    }

    private long[] getUserIds() {
        // Uses the account's own UCID when no target user name is set, otherwise the sub-account
        // UCID, and returns it as a one-element array.
        long ucid;
        if (TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())) {
            ucid = DataManager.getInstance().getUCID();
        } else {
            ucid = DataManager.getInstance().getSubAcountUcid();
        }
        return new long[] { ucid };
    }

    public final void initRequest() {
        // Builds the first request: dates from the default time type, summary rows, 50 rows from
        // row 0, with totals. Columns are left for the index callback to fill.
        long[] userIds = getUserIds();
        Pair<String, String> rev = DataCenterUtils.getDateByTimeType(timeType);
        ReportRequestV2 request = new ReportRequestV2();
        request.reportType = 2307838L;
        request.userIds = userIds;
        request.startDate = rev.first;
        request.endDate = rev.second;
        request.timeUnit = "SUMMARY";

        // Sorts and filters start as one-element arrays of null; updateRequestParams replaces
        // filters before each load and sorts once columns are known.
        request.sorts = new ReportRequestV2.Sort[1];
        request.filters = new ReportRequestV2.Filter[1];
        request.startRow = 0L;
        request.rowCount = 50L;
        request.needSum = true;
        request.compareStartDate = null;
        request.isCompare = request.addZeroRows = false;
        this.request = request;
    }

    public final void loadData(boolean hasPreviousData) {
        // Nothing loads until initPresenter has created the data presenter; true asks for a
        // refresh, false for more rows.
        if (dataPresenter == null) {
            return;
        }
        if (hasPreviousData) {
            dataPresenter.refresh(request);
        } else {
            dataPresenter.loadMore(request);
        }
    }

    /**
     * Closes the open menu popup if the menu exists.
     */
    public void dismissFilterPopup() {
        if (dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }

    }

    public void updateRequestParams() {
        // Rebuilds the request before each load: the first selected index in the confirmed filters
        // becomes the date range, which mapDateType turns into dates, and filters are rebuilt from
        // the groups, region ids and keyword ids.
        int filterChoice = ReportSearchPresenter.getFirstSelectedIndex(selectedFilters);

        dateRangeKey = filterChoice;
        int timeType = mapDateType(dateRangeKey);
        this.timeType = timeType;
        Pair<String, String> rev = DataCenterUtils.getDateByTimeType(timeType);

        this.request.startDate = rev.first;

        this.request.endDate = rev.second;
        this.request.filters = new ReportRequestV2.Filter[0];
        this.request.filters = ReportSearchPresenter
                .buildFilters(selectedFilters, getRegionIds(), keywordIds).toArray(new ReportRequestV2.Filter[0]);

        // Sorts are replaced only when columns are known and buildSorts gives a non-null first
        // entry; otherwise the previous sorts stay on the request.
        if (sortIndex >= 0 && reportIndexBean != null && reportIndexBean.customColumns != null) {
            ReportRequestV2.Sort[] sorts = ReportSearchPresenter
                    .buildSorts(sortIndex, reportIndexBean.customColumns);
            if (sorts.length > 0 && sorts[0] != null) {
                this.request.sorts = sorts;
            }
        }
    }

    /**
     * 将筛选项重新设置为全部可选择
     */
    public final void enableAllFilterItems() {
        // Sets every item of every filter group to enabled.
        int filterSize = filterData.size();
        for (int i = 0; i < filterSize; i++) {
            List<DropDownMenu.FilterItem> items = filterData.get(i).items;
            for (DropDownMenu.FilterItem item : items) {
                item.enable = true;
            }
        }
    }

    @Override
    public void onKeywordClick(Map<String, Object> item, int position) {
        if (adapter != null) {
            clickedPosition = position;
            Intent intent = new Intent();
            intent.setClass(this, SearchWordDetailActivity.class);
            intent.putExtra("item_info", (Serializable)item);
            intent.putExtra("report_index_bean", reportIndexBean);
            startActivity(intent);
            Utils.statEvent2(DataManager.getInstance().getContext(), "操作_物料_FC_搜索词报告_首页列表_点击进入详情页");
        }
    }
    
    @Override
    public void onAddClick(final Map<String, Object> item, final int position) {
        // A new dialog is built on each add click; its choice 0 adds the word as a keyword and
        // choice 1 adds it as a negative word.
        actionDialog = new KeywordActionDialog(this);
        actionDialog.setOnActionSelectedListener(new KeywordActionDialog.OnActionSelectedListener() {
            @Override
            public void onSelected(int index) {
                actionPosition = position;
                // Reads the query word from the adapter's models, which are reportRows, at the
                // clicked position.
                String keyWord = String.valueOf(adapter.getModels().get(actionPosition)
                        .get("queryWord"));
                if (index == 0) {
                    Intent intent = new Intent(SearchKeyReportActivity.this, FcAddKeywordActivity.class);
                    List<String> keyWords = new ArrayList<>();
                    keyWords.add(keyWord);
                    intent.putStringArrayListExtra("intent_key_keyword", (ArrayList<String>) keyWords);
                    intent.putExtra("intent_key_add_keyword_from", 0);
                    try {
                        // A missing or non-numeric unitId makes parseLong throw, and -1 is put
                        // instead.
                        intent.putExtra("intent_key_unit_info", Long.parseLong(
                                String.valueOf(adapter.getModels().get(actionPosition)
                                        .get("unitId"))));
                    } catch (Exception e) {
                        intent.putExtra("intent_key_unit_info", -1);
                    }
                    startActivity(intent);
                    Utils.statEvent2(DataManager.getInstance().getContext(), "操作_物料_FC_搜索词报告_首页列表_点击添加到关键词");
                }else if(index == 1){
                    Intent intent = new Intent();
                    String[] nWords = new String[1];
                    nWords[0] = keyWord;
                    intent.putExtra("search_word", nWords);
                    intent.putExtra("intent_key_add_keyword_from", 0);
                    intent.setClass(SearchKeyReportActivity.this, AddNegativeWordActivity.class);
                    Navigator.startActivity(SearchKeyReportActivity.this, intent);
                    Utils.statEvent2(DataManager.getInstance().getContext(),
                            "操作_物料_FC_搜索词报告_首页列表_点击添加到否定关键词");
                }
            }
        });

        actionDialog.show();
        Utils.statEvent2(DataManager.getInstance().getContext(), "操作_物料_FC_搜索词报告_首页列表_点击添加");
    }

    /**
     * Returns null when regionChildren is null, otherwise the ids of the non-null regions,
     * possibly empty.
     */
    public final List<Long> getRegionIds() {
        if (regionChildren == null) {
            return null;
        }
        List<Long> result = new ArrayList<>();
        for (GetSearchKeyRegionResponse.RegionChild region : regionChildren) {
            if (region == null) {
                continue;
            }
            result.add(region.id);
        }
        return result;
    }

    /**
     * 开始刷新列表
     */
    public void refreshAction() {
        // Skipped once destroyed; otherwise the list's refresh runs the pull handler, which loads
        // data.
        if (isDestroyedCompat())
            return;

        refreshList.postRefreshAction();
    }

    /**
     * 结束刷新列表
     */
    public void finishRefresh(){
        // Stops the refresh spinner unless destroyed or the list is not yet created.
        if (isDestroyedCompat())
            return;

        if (refreshList != null) {
            refreshList.postRefreshComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with data are used; region and keyword picks are stored for the next
        // refresh, and an empty pick also resets that group in the menu.
        if (Activity.RESULT_OK == resultCode && data != null) {
            if (requestCode == REQUEST_REGION) {
                regionChildren = (List<GetSearchKeyRegionResponse.RegionChild>) data
                        .getSerializableExtra("region_value_out");
                if (regionChildren == null || regionChildren.size() == 0) {
                    dropDownMenu.resetFilterItem(FILTER_REGION);
                }
            } else if (requestCode == REQUEST_KEYWORD_IDS) {
                Map<Long, Map<Long, List<Long>>> selectedKeywordIdMap = (Map<Long, Map<Long, List<Long>>>) data
                        .getSerializableExtra("keywordIds_result");
                keywordIdMap = selectedKeywordIdMap;
                keywordIds = flattenKeywordIds(selectedKeywordIdMap);
                if (keywordIds == null || keywordIds.size() == 0) {
                    dropDownMenu.resetFilterItem(FILTER_KEYWORD);
                }
            } else if (requestCode == 100 || requestCode == 101) {
                loadData(true);
            }
        }

    }

    /**
     * 将按层级存储的keyword对象id依次取出存入平级list
     */
    public final List<Long> flattenKeywordIds(Map<Long, Map<Long, List<Long>>> nestedKeywordIdMap) {
        // Returns null for a null map; otherwise walks campaign id, then unit id, skipping null
        // keys and null values, and appends each id list in map order. For example
        // {1:{10:[100,101]}, 2:{20:[200]}} gives [100, 101, 200]; duplicates are kept.
        if (nestedKeywordIdMap == null) {
            return null;
        }
        List<Long> result = new ArrayList<>();
        for (Long campaignId : nestedKeywordIdMap.keySet()) {
            if (campaignId == null) {
                continue;
            }
            Map<Long, List<Long>> tempUnitKeywordMap = nestedKeywordIdMap.get(campaignId);
            if (tempUnitKeywordMap == null) {
                continue;
            }
            for (Long unitId : tempUnitKeywordMap.keySet()) {
                if (unitId == null) {
                    continue;
                }
                List<Long> tempKeywordIds = tempUnitKeywordMap.get(unitId);
                if (tempKeywordIds == null) {
                    continue;
                }
                result.addAll(tempKeywordIds);
            }
        }
        return result;
    }

    public final String getFilterTitle() {
        return "筛选";
    }

    public final void initTitleRightView(){
        // Replaces the title bar's right views with the batch and search buttons.
        getRightLayout().removeAllViews();
        View rightView=getLayoutInflater().inflate(R.layout.search_key_title_right,getRightLayout(),true);

        batchButton=rightView.findViewById(R.id.search_key_batch);
        batchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The batch screen opens only when rows are loaded; it gets the current request
                // and, when known, the column names.
                if (EmptyUtils.isEmpty(reportRows)) {
                    return;
                }
                Intent intent = new Intent(SearchKeyReportActivity.this, SearchKeyBatchActivity.class);
                intent.putExtra("request_param", request);
                if (reportIndexBean != null) {
                    MapIntent mapIntent = new MapIntent();
                    mapIntent.mMap = FeedFilterUtils.getColumnTextMap(reportIndexBean.columnConfigs, reportIndexBean.customColumns);
                    intent.putExtra("request_report_index_name_param", mapIntent);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.anim_fade_an_in, R.anim.anim_fade_an_out);
                Utils.statEvent2(DataManager.getInstance().getContext(), "操作_物料_FC_搜索词报告_首页列表_点击批量入口");
            }
        });
        searchButton=rightView.findViewById(R.id.search_key_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen always opens, with the current request and, when columns are
                // known, their names and the full column configuration.
                Intent searchIntent = new Intent(SearchKeyReportActivity.this, SearchKeyReportSearchActivity.class);
                searchIntent.putExtra("request_param", request);
                if (reportIndexBean != null) {
                    MapIntent mapIntent = new MapIntent();
                    mapIntent.mMap = FeedFilterUtils.getColumnTextMap(reportIndexBean.columnConfigs, reportIndexBean.customColumns);
                    searchIntent.putExtra("request_report_index_name_param", mapIntent);
                    searchIntent.putExtra("reportIndexBean_params", reportIndexBean);
                }
                startActivity(searchIntent);
                Utils.statEvent2(DataManager.getInstance().getContext(), "操作_物料_FC_搜索词报告_首页列表_点击搜索");
            }
        });
    }

    public String getStringOrEmpty(int resId) {
        // Returns "" when DataManager has no context, so callers get a string either way.
        if (DataManager.getInstance().getContext() == null) {
            return "";
        }
        return DataManager.getInstance().getContext().getString(resId);
    }

    @Override
    public void onClick(View v) {
        // Handles the landscape-list and column-settings buttons, both registered in initView.
        if(v==null){
            return;
        }

        if (v.getId() == R.id.horizontal_plan_list) {
            Intent intent = new Intent();
            intent.setClass(this, SearchWordHorizontalActivity.class);
            intent.putExtra("report_request", request);
            intent.putExtra("report_index_bean", reportIndexBean);
            Navigator.startActivity(this, intent);
            Utils.statEvent2(this,"操作_物料_FC_搜索词报告_首页列表头_点击进入横屏");
        } else if (v.getId() == R.id.custom_data_props_setting_btn) {
            Intent intent = new Intent();
            intent.putExtra("report_type", 2307838L);
            intent.setClass(this, CustomDataPropsActivity.class);
            Navigator.startActivity(this, intent);
            Utils.statEvent2(this,"操作_物料_FC_搜索词报告_首页列表头_点击进入指标设置");
        }
    }

    public final void registerDataPropsReceiver() {
        // Listens on the local broadcast manager for column changes; broadcasts for other report
        // types are ignored.
        dataPropsReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent data) {
                long reportType = data.getLongExtra("report_type", -1L);
                if (reportType != 2307838L) {
                    return;
                }
                ArrayList<String> dataPropsList = data.getStringArrayListExtra("data_props_list");
                onDataPropsUpdated(dataPropsList);
            }
        };
        IntentFilter intentFilter = new IntentFilter("action_data_props_update");
        LocalBroadcastManager.getInstance(this).registerReceiver(dataPropsReceiver, intentFilter);
    }

    public void onDataPropsUpdated(ArrayList<String> dataPropsList) {
        // Clearing the column info and setting columnsChanged makes the repeated fetch re-apply
        // columns, sorts and formatting on the next successful data load.
        reportIndexBean = null;
        indexPresenter.loadColumnsWithCache(2307838L, true);
        columnsChanged = true;
    }
}
