/*
 * Shows a ranking report screen: a dropdown bar filters by date range, device and keyword scope,
 * and a list shows a summary header (chart plus sort menu) followed by one card per keyword row.
 * Each filter change updates an index field, then reloadData sends the paged keyword request
 * through ReportFilterHelper and the summary request through AppRankPresenter. Their callbacks
 * fill the shared headerRow or append keyword RowData to RankAdapter. reportRequest is shared
 * state that buildReportRequest must create before applyRequestFilters runs, because
 * applyRequestFilters writes into it without a null check.
 */
package com.baidu.datacenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.feed.unit.bean.ReportSearchKeyResponse;
import com.baidu.apprank.view.AppRankRecyclerView;
import com.baidu.apprank.view.ChartReportView;
import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.datacenter.bean.CompareDataWithRatio;
import com.baidu.commonlib.datacenter.bean.DataTypeInfo;
import com.baidu.commonlib.datacenter.bean.HorizontalViewBean;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenuV2;
import com.baidu.commonlib.widget.dropdownmenu.DropDownSingleFixedHeightMenu;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.feed.unit.bean.ReportRequestV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.FcKeywordDetailActivity;
import com.baidu.melvilix.mobile.ui.searchkeyreport.SelectFcPlanActivity;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import presenter.AppRankPresenter;
import presenter.ReportFilterHelper;

import in.srain.cube.views.ptr.PtrHandler;

import annotation.Internal;

public class ShowRankHomeActivity extends UmbrellaBlueBaseActivity implements DropDownMenuV2.OnDropDownItemClickListener, AppRankPresenter.ReportCallback, ReportFilterHelper.FilterCallback {
    /**
     * Device menu values; the keyword-scope menu in onCreate also reuses DEVICE_ALL and
     * DEVICE_COMPUTER as its item values 0 and 1.
     */
    public final static int DEVICE_ALL = 0;
    public final static int DEVICE_COMPUTER = 1;
    public final static int DEVICE_MOBILE = 2;

    /**
     * Date menu item indexes; the third item uses a literal 2 (last 7 days), and setRangeType
     * turns these indexes into DataCenterConstants range types.
     */
    public final static int RANGE_TODAY = 0;
    public final static int RANGE_YESTERDAY = 1;

    /**
     * Request code that onActivityResult matches to read the keyword picker's result.
     */
    public final static int REQUEST_SELECT_KEYWORDS = 1001;

    public DropDownMenuV2 dropDownMenu;
    public AppRankRecyclerView rankRecyclerView;

    public RankAdapter adapter;

    public AppRankPresenter reportPresenter;
    /**
     * Always the type 0 row at position 0; onReportAllSuccess replaces its data in place rather
     * than adding a new row.
     */
    public RowData headerRow;
    public RowData currentRow;

    // time type passed to DataCenterUtils.getDateByTimeType
    public int rangeType = DataCenterConstants.RANGE_TYPE_TODAY;
    /**
     * Nested selection map returned by the keyword picker and passed back to it on the next
     * launch; selectedKeywordIds is its flattened form.
     */
    public Map<Long, Map<Long, List<Long>>> selectedKeywordMap;
    /**
     * Index chosen in the header sort menu (0 to 11), passed with the metric keys to
     * ReportFilterHelper.buildSorts.
     */
    public int sortIndex = 0;

    /**
     * The leading "date" entry is dropped with subList(1, size) before sorting, so only the six
     * metric keys reach buildSorts.
     */
    public List<String> sortKeys = new ArrayList<String>() {{
        add("date");
        add("impression");
        add("click");
        add("cost");
        add("avgRank");
        add("topPvWinA");
        add("topPvWinP");
    }};
    /**
     * Columns shown in the summary header and passed to requestReportAll; "date" is skipped
     * whenever header items are built.
     */
    public List<String> columnKeys = new ArrayList<String>() {{
        add("date");
        add("impression");
        add("click");
        add("cost");
        add("avgRank");
    }};
    /**
     * Header labels keyed by metric; there is no "date" entry, which is consistent with every
     * builder skipping that key.
     */
    public Map<String, String> columnLabels = new HashMap<String, String>() {{
        put("impression", "展现");
        put("click", "点击");
        put("cost", "消费");
        put("avgRank", "上方位平均排名");
        put("topPvWinA", "展现胜出率");
        put("topPvWinP", "展现胜出率(精确)");
    }};

    /**
     * Last selected item of each dropdown, compared in onDropDownItemClick so re-picking the same
     * item does nothing.
     */
    public int rangeIndex = 0;
    public int deviceIndex = 0;
    public int keywordIndex = 0;
    /**
     * Metric charted by the header; nothing in this class changes it from "impression".
     */
    public String metricKey = "impression";
    public ReportRequestV2 reportRequest;
    public ReportFilterHelper rankPresenter;
    public List<Long> selectedKeywordIds = new ArrayList<>();

    /**
     * Flattens keyword ids from every inner list of the nested map, in map iteration order. Null
     * outer or inner keys and null values are skipped, and duplicates are kept. Example:
     * {1:{10:[100,101]}, 2:{20:[200]}} gives [100,101,200]. A null map gives null, while a map
     * with no usable lists gives an empty list.
     */
    public final List<Long> parse2ArrayList(Map<Long, Map<Long, List<Long>>> llMap) {
        if (llMap == null) {
            return null;
        }

        List<Long> llList = new ArrayList<>();

        for (Long key1 : llMap.keySet()) {
            if (key1 == null || llMap.get(key1) == null) {
                continue;
            }
            for (Long key2 : llMap.get(key1).keySet()) {
                if (key2 == null || llMap.get(key1).get(key2) == null) {
                    continue;
                }
                llList.addAll(llMap.get(key1).get(key2));
            }
        }
        return llList;
    }

    /**
     * Builds the base keyword report request: a summary over the current range, the first 50 rows
     * with totals, and no compare or zero rows. The one-element sorts and filters arrays start
     * with null entries until applyRequestFilters fills them.
     */
    public final void buildReportRequest() {
        Pair<String, String> dateRange = DataCenterUtils.getDateByTimeType(rangeType);
        ReportRequestV2 request = new ReportRequestV2();
        request.reportType = 2602783L;
        request.startDate = dateRange.first;
        request.endDate = dateRange.second;
        request.timeUnit = "SUMMARY";
        request.sorts = new ReportRequestV2.Sort[1];
        request.filters = new ReportRequestV2.Filter[1];
        request.startRow = 0L;
        request.rowCount = 50L;
        request.needSum = true;
        request.isCompare = false;
        request.addZeroRows = false;

        request.columns = ReportRequestV2.APP_RANK_DATA_FIELDS;

        // When a target user name is set, the report is for the sub-account UCID; otherwise it is
        // for the logged-in account UCID.
        long reportUserId;
        if (TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())) {
            reportUserId = DataManager.getInstance().getUCID();
        } else {
            reportUserId = DataManager.getInstance().getSubAcountUcid();
        }

        long[] userIds = {reportUserId};
        request.userIds = userIds;

        reportRequest = request;

    }

    /**
     * fetchReport runs first so reportRequest.filters already holds the current device and keyword
     * filters when they are handed to the summary request.
     */
    public final void reloadData(boolean isRefresh) {
        fetchReport(isRefresh);
        reportPresenter.requestReportAll(rangeType, columnKeys, reportRequest == null ? null : reportRequest.filters);
    }

    /**
     * Nothing is sent until initPresenter has created rankPresenter. A refresh reloads from the
     * start, and any other call asks for the next page.
     */
    public final void fetchReport(boolean isRefresh) {
        if (rankPresenter == null) {
            return;
        }
        applyRequestFilters();
        if (isRefresh) {
            rankPresenter.refresh(reportRequest);
        } else {
            rankPresenter.loadMore(reportRequest);
        }
    }

    /**
     * Rebuilds filters and dates from the current fields each time so the latest menu choices are
     * applied. Sorts are replaced only when buildSorts returns a non-empty array with a non-null
     * first entry; otherwise the previous sorts stay.
     */
    public void applyRequestFilters() {
        reportRequest.filters = new ReportRequestV2.Filter[0];
        int startRangeType = rangeType;
        Pair<String, String> dateRange = DataCenterUtils.getDateByTimeType(startRangeType);
        reportRequest.startDate = dateRange.first;
        reportRequest.endDate = dateRange.second;
        reportRequest.filters = ReportFilterHelper.buildFilters(deviceIndex, selectedKeywordIds).toArray(new ReportRequestV2.Filter[0]);
        if (sortIndex >= 0 && sortKeys != null) {
            ReportRequestV2.Sort[] sorts = ReportFilterHelper.buildSorts(sortIndex, sortKeys.subList(1, sortKeys.size()));
            if (sorts.length > 0 && sorts[0] != null) {
                reportRequest.sorts = sorts;
            }
        }

    }

    /**
     * Must run after rankRecyclerView is found, since it posts a refresh action on it.
     * reportPresenter handles the summary request and rankPresenter the paged keyword list; both
     * call back into this activity.
     */
    public final void initPresenter() {
        reportPresenter = new AppRankPresenter(180363L, 2, DataManager.getInstance().getUCID(), this);
        rankRecyclerView.postRefreshAction();
        rankPresenter = new ReportFilterHelper(2602783L, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SELECT_KEYWORDS:
                selectedKeywordMap = (Map<Long, Map<Long, List<Long>>>) data.getSerializableExtra("keywordIds_result");
                selectedKeywordIds = parse2ArrayList(selectedKeywordMap);
                // An empty selection resets the keyword menu (index 2) to item 0 and clears its
                // subtitle. Otherwise the subtitle shows the count, for example 3 ids gives
                // "已选3个". Either way the list reloads from the first page.
                if (selectedKeywordIds == null || selectedKeywordIds.size() == 0) {
                    dropDownMenu.setDropDownListItemSelected(2, 0);
                    dropDownMenu.updateDropDownListSubTitle(2, 1, "");
                } else {
                    dropDownMenu.updateDropDownListSubTitle(2, 1, String.format(Locale.getDefault(), "已选%d个", selectedKeywordIds.size()));
                }
                reloadData(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.statEvent2(this, "进入_FC_展现排名");
        dropDownMenu = (DropDownMenuV2) findViewById(R.id.dropdown_menu);
        rankRecyclerView = (AppRankRecyclerView) findViewById(R.id.recycler_view);
        rankRecyclerView.disableWhenHorizontalMove(true);
        rankRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        rankRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rankRecyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        rankRecyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        rankRecyclerView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout layout) {
                reloadData(true);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout layout) {
                reloadData(false);
            }
        });

        adapter = new RankAdapter();
        rankRecyclerView.setAdapter(adapter);

        // 日期选项
        List<Pair<String, Integer>> items = new ArrayList<>();
        items.add(new Pair<String, Integer>("今日", RANGE_TODAY));
        items.add(new Pair<String, Integer>("昨日", RANGE_YESTERDAY));
        items.add(new Pair<String, Integer>("最近7天", 2));

        // Menus are added in order date, device, keyword scope, which gives the indexes 0, 1 and 2
        // that onDropDownItemClick branches on.
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(items, 0));

        // 设备选项
        items = new ArrayList<>();
        items.add(new Pair<String, Integer>("全部设备", DEVICE_ALL));
        items.add(new Pair<String, Integer>("计算机", DEVICE_COMPUTER));
        items.add(new Pair<String, Integer>("移动", DEVICE_MOBILE));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(items, 0));

        // Account选项
        items = new ArrayList<>();
        items.add(new Pair<String, Integer>("账户", DEVICE_ALL));
        items.add(new Pair<String, Integer>("选择关键词", DEVICE_COMPUTER));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(items, 0, new int[]{1}));

        dropDownMenu.refreshBothGravity();
        dropDownMenu.setOnDropDownItemClickListener(this);

        // The header row is added before any keyword rows so it always sits at adapter position 0.
        headerRow = new RowData();
        headerRow.type = 0;
        adapter.addRow(headerRow);

        // Presenters are created before buildReportRequest, so fetchReport guards against a null
        // rankPresenter but relies on reportRequest being set once a reload actually runs.
        initPresenter();
        buildReportRequest();
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_app_rank;
    }

    @Override
    public String getTitleString() {
        return "上方位展现/排名数据";
    }

    @Override
    public void onDropDownItemClick(int index, DropDownMenuV2.ListItemData data) {
        if (index == 0) {
            if (data.index == rangeIndex) return;
            rangeIndex = data.index;
            setRangeType(data.index);
            reloadData(true);
            Utils.statEvent2(this, "FC_展现排名_筛选_日期点击", Utils.getSingleStatEventMap("actionTargetProps", "" + data.index));
        } else if (index == 1) {
            if (data.index == deviceIndex) return;
            deviceIndex = data.index;
            reloadData(true);
            Utils.statEvent2(this, "FC_展现排名_筛选_设备点击", Utils.getSingleStatEventMap("actionTargetProps", "" + data.index));
        } else if (index == 2) {
            // Re-picking "account" while it is already chosen is ignored, but "select keywords"
            // always reopens the picker so an existing selection can be edited. Choosing "account"
            // clears both selection collections and the subtitle.
            if (data.index == keywordIndex && data.index == 0) return;
            keywordIndex = data.index;
            if (data.index == 0) {
                if (selectedKeywordMap != null) {
                    selectedKeywordMap.clear();
                }
                if (selectedKeywordIds != null) {
                    selectedKeywordIds.clear();
                }
                dropDownMenu.updateDropDownListSubTitle(2, 1, "");
                rankRecyclerView.postRefreshAction();
            } else {
                Intent intent = new Intent(this, SelectFcPlanActivity.class);
                intent.putExtra("intent_key_select_step", 2);
                intent.putExtra("isGenerateReport", true);
                // The previous selection map is sent so the picker can show what is already
                // chosen.
                intent.putExtra("keywordIds_result", (Serializable) selectedKeywordMap);
                startActivityForResult(intent, REQUEST_SELECT_KEYWORDS);
            }

            Utils.statEvent2(this, "FC_展现排名_筛选_范围点击", Utils.getSingleStatEventMap("actionTargetProps", "" + data.index));
        }
    }

    @Override
    public void onReportError() {
        // do nothing
    }

    @Override
    public void onReportAllSuccess(ReportAllTransferData transferData) {
        headerRow.data = transferData;
        headerRow.needsRefresh = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onReportFailed(boolean isRefresh) {
        rankRecyclerView.postRefreshComplete();
        if (!isRefresh) {
            rankRecyclerView.showEmpty();
        }
    }

    @Override
    public void onRankResponse(ReportSearchKeyResponse response, boolean isRefresh) {
        rankRecyclerView.postRefreshComplete();
        if (response != null && !EmptyUtils.isEmpty(response.data) && response.data.get(0) != null && response.data.get(0).rowCount >= 50) {
            rankRecyclerView.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            rankRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        }

        // On the non-refresh path the list is reset to just the header row before the response
        // rows are added.
        if (!isRefresh) {
            rankRecyclerView.showList();
            adapter.rows.clear();
            adapter.addRow(headerRow);
        }

        if (response != null && !response.isEmptyMap()) {
            // Each row map from the first data block becomes a type 1 RowData, which RankAdapter
            // binds with KeywordViewHolder.
            for (Map<String, Object> data : response.data.get(0).rows) {
                RowData row = new RowData();
                currentRow = row;
                currentRow.type = 1;
                currentRow.data = data;
                adapter.addRow(currentRow);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps a date menu index to the range type used for dates and charts. Index 2 means last 7
     * days, and any other value falls back to today.
     */
    public final void setRangeType(int filterRangeType) {
        switch (filterRangeType) {
            case RANGE_TODAY:
                rangeType = DataCenterConstants.RANGE_TYPE_TODAY;
                break;
            case RANGE_YESTERDAY:
                rangeType = DataCenterConstants.RANGE_TYPE_YESTERDAY;
                break;
            case 2:
                rangeType = DataCenterConstants.RANGE_TYPE_LAST_7_DAYS;
                break;
            default:
                rangeType = DataCenterConstants.RANGE_TYPE_TODAY;
                break;
        }
    }

    /**
     * One adapter row. type is 0 for the summary header, whose data is a ReportAllTransferData,
     * and 1 for a keyword, whose data is a Map of column values. needsRefresh is only read for the
     * header.
     */
    public static class RowData {
        public int type;
        public Object data;
        public boolean needsRefresh;
    }

    /**
     * Holds the shared header row plus the keyword rows. Its DataTypeInfo objects are built lazily
     * and cached for the adapter's lifetime.
     */
    public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<RowData> rows = new ArrayList<>();
        public DataTypeInfo dataTypeInfo;
        public DataTypeInfo sortDataTypeInfo;

        public void addRow(RowData row) {
            if (rows == null) {
                return;
            }
            rows.add(row);
        }

        public void setRows(List<RowData> rows) {
            this.rows = rows;
        }

        @Override
        public int getItemCount() {
            return rows == null ? 0 : rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Row type doubles as view type, so only 0 and 1 are inflated; onCreateViewHolder
            // returns null for any other value.
            return rows.get(position).type;
        }

        @Internal
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                View view = inflater.inflate(R.layout.app_rank_header_view_layout, parent, false);
                holder = new HeaderViewHolder(view);
            } else if (viewType == 1) {
                View view = inflater.inflate(R.layout.app_rank_item_view_layout, parent, false);
                holder = new KeywordViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@Internal RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderViewHolder) {
                RowData row = rows.get(position);
                if (!row.needsRefresh) {
                    return;
                }
                row.needsRefresh = false;
                ReportAllTransferData reportAllTransferData = (ReportAllTransferData) row.data;
                ChartReportView chartView = ((HeaderViewHolder) holder).chartView;
                chartView.setDataTypeInfo(buildDataTypeInfo());

                // With non-empty summary data the header shows values and ratios; otherwise it
                // shows the same metrics with "--" placeholders.
                if (reportAllTransferData != null && reportAllTransferData.sumData != null &&
                        reportAllTransferData.sumData.getData() != null && reportAllTransferData.sumData.getData().size() != 0) {
                    chartView.setConsumeViewData(buildCompareBean(reportAllTransferData.sumData, reportAllTransferData.ratioData, true));
                } else {
                    chartView.setConsumeViewData(buildLabelBean());
                }

                // A null summary passes a null detail map so the chart can still be updated for
                // the current range.
                chartView.updateChart(rangeType, reportAllTransferData == null ? null : reportAllTransferData.detailMap, metricKey, false);

            } else if (holder instanceof KeywordViewHolder) {
                RowData row = rows.get(position);
                ((KeywordViewHolder) holder).bindRow(row, buildSortDataTypeInfo(), rangeIndex);
            }
        }

        /**
         * One "--" item per column key except "date", giving four items: impression, click, cost
         * and avgRank.
         */
        public final HorizontalViewBean buildLabelBean() {
            HorizontalViewBean horizontalViewBean = new HorizontalViewBean();
            horizontalViewBean.items = new ArrayList<>();
            for (String key : columnKeys) {
                if ("date".equalsIgnoreCase(key)) {
                    continue;
                }
                HorizontalViewBean.VerticalItem item = HorizontalViewBean.createHorizontalViewBean(key, columnLabels.get(key), "--");
                horizontalViewBean.items.add(item);
            }
            return horizontalViewBean;
        }

        /**
         * Returns null only when both inputs are null. Otherwise it builds one item per non-date
         * column with a formatted value and, when needDrawRatio is set, a signed percentage ratio.
         */
        public final HorizontalViewBean buildCompareBean(CompareDataWithRatio consumeData, CompareDataWithRatio compareData, boolean needDrawRatio) {
            if (consumeData == null && compareData == null) {
                return null;
            }

            HorizontalViewBean horizontalViewBean = new HorizontalViewBean();
            horizontalViewBean.items = new ArrayList<>();
            for (String key : columnKeys) {
                if ("date".equalsIgnoreCase(key)) {
                    continue;
                }
                String label = columnLabels.get(key);
                String value = null;
                if (consumeData != null && consumeData.getData() != null) {
                    value = consumeData.getData().get(key);
                }
                // Cost and avgRank get two decimals, the win rates become percentages, and
                // impression and click use the W-unit format. Any value still null becomes "--".
                if ("cost".equalsIgnoreCase(key) || "avgRank".equalsIgnoreCase(key)) {
                    value = StringUtil.getNumberDecimalPoint(value, 2);
                } else if ("topPvWinA".equalsIgnoreCase(key) || "topPvWinP".equalsIgnoreCase(key)) {
                    value = StringUtil.formatValueToPercent(value);
                } else if ("impression".equalsIgnoreCase(key) || "click".equalsIgnoreCase(key)) {
                    value = NumberFormatUtils.getNumberWithUnitW(value);
                }
                if (value == null) {
                    value = "--";
                }
                HorizontalViewBean.VerticalItem item = null;
                if (needDrawRatio && compareData != null) {
                    String ratio = "--";
                    // The compare value is read as a fraction and scaled by 100. For example,
                    // "0.1234" becomes 12.34, then "12.34%", then "+12.34%" because the text has
                    // no leading minus. A non-numeric or empty value leaves "--".
                    if (!TextUtils.isEmpty(compareData.getData().get(key)) && Utils.isNum(compareData.getData().get(key))) {
                        ratio = StringUtil.getTwoDecimalPoint(Double.parseDouble(compareData
                                .getData()
                                .get(key)) * 100) + "%";

                        if (!ratio.startsWith("-")) {
                            ratio = "+" + ratio;
                        }
                    }
                    item = HorizontalViewBean.createHorizontalViewBean(key, label, value, ratio);
                } else if (needDrawRatio) {
                    item = HorizontalViewBean.createHorizontalViewBean(key, label, value, "--");
                } else {
                    item = HorizontalViewBean.createHorizontalViewBean(key, label, value);
                }
                // avgRank is the only item given reverseMode.
                if ("avgRank".equalsIgnoreCase(key)) {
                    item.reverseMode = true;
                }
                horizontalViewBean.items.add(item);
            }

            return horizontalViewBean;
        }

        /**
         * Metric formats for the header chart: counts as LONG with 0 decimals, cost and avgRank as
         * DOUBLE with 2.
         */
        public final DataTypeInfo buildDataTypeInfo() {
            if (dataTypeInfo == null) {
                dataTypeInfo = new DataTypeInfo();
                dataTypeInfo.put("impression", dataTypeInfo.newDataInfo("展现", "LONG", false, 0));
                dataTypeInfo.put("cost", dataTypeInfo.newDataInfo("消费", "DOUBLE", false, 2));
                dataTypeInfo.put("click", dataTypeInfo.newDataInfo("点击", "LONG", false, 0));
                dataTypeInfo.put("avgRank", dataTypeInfo.newDataInfo("上方位平均排名", "DOUBLE", false, 2));
            }
            return dataTypeInfo;
        }

        /**
         * Same as the chart info plus the two win-rate metrics (DOUBLE, 4 decimals, flag true).
         * bindRow reads labels for all six keys, so each must stay present here.
         */
        public final DataTypeInfo buildSortDataTypeInfo() {
            if (sortDataTypeInfo == null) {
                sortDataTypeInfo = new DataTypeInfo();
                sortDataTypeInfo.put("impression", sortDataTypeInfo.newDataInfo("展现", "LONG", false, 0));
                sortDataTypeInfo.put("cost", sortDataTypeInfo.newDataInfo("消费", "DOUBLE", false, 2));
                sortDataTypeInfo.put("click", sortDataTypeInfo.newDataInfo("点击", "LONG", false, 0));
                sortDataTypeInfo.put("avgRank", sortDataTypeInfo.newDataInfo("上方位平均排名", "DOUBLE", false, 2));
                sortDataTypeInfo.put("topPvWinA", sortDataTypeInfo.newDataInfo("展现胜出率", "DOUBLE", true, 4));
                sortDataTypeInfo.put("topPvWinP", sortDataTypeInfo.newDataInfo("展现胜出率(精确)", "DOUBLE", true, 4));
            }
            return sortDataTypeInfo;
        }
    }

    /**
     * The header's sort menu writes sortIndex into the activity; it is created once per holder,
     * not per bind.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder implements DropDownSingleFixedHeightMenu.OnDropDownItemClickListener {
        public ChartReportView chartView;
        public DropDownSingleFixedHeightMenu sortMenu;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            chartView = (ChartReportView) itemView.findViewById(R.id.chart_report_view);

            sortMenu = (DropDownSingleFixedHeightMenu) itemView.findViewById(R.id.sort_menu);
            // Twelve items, a descending and ascending pair for each metric, in the same order as
            // sortKeys without "date".
            List<Pair<String, Integer>> items = new ArrayList<>();
            items.add(new Pair<String, Integer>("展现降序", 0));
            items.add(new Pair<String, Integer>("展现升序", 1));
            items.add(new Pair<String, Integer>("点击降序", 2));
            items.add(new Pair<String, Integer>("点击升序", 3));
            items.add(new Pair<String, Integer>("消费降序", 4));
            items.add(new Pair<String, Integer>("消费升序", 5));
            items.add(new Pair<String, Integer>("上方位平均排名降序", 6));
            items.add(new Pair<String, Integer>("上方位平均排名升序", 7));
            items.add(new Pair<String, Integer>("展现胜出率降序", 8));
            items.add(new Pair<String, Integer>("展现胜出率升序", 9));
            items.add(new Pair<String, Integer>("展现胜出率(精确)降序", 10));
            items.add(new Pair<String, Integer>("展现胜出率(精确)升序", 11));

            sortMenu.addListMenu(sortMenu.createDateListItems(items, 0));
            sortMenu.setOnDropDownItemClickListener(this);
        }

        @Override
        public void onDropDownItemClick(int index, DropDownSingleFixedHeightMenu.ListItemData data) {
            // A new sort reloads only the keyword list from the first page; the summary header is
            // not requested again.
            if (sortIndex == data.index) return;
            sortIndex = data.index;
            fetchReport(true);
            Utils.statEvent2(DataManager.getInstance().getContext(), "FC_展现排名_排序_点击", Utils.getSingleStatEventMap("actionTargetProps", "" + data.index));
        }

    }

    public class KeywordViewHolder extends RecyclerView.ViewHolder {
        public final int itemViewType = 1;
        public final int headerViewType = 0;
        public View keywordView;
        public TextView keywordNameView;
        public LinearLayout costView;
        public LinearLayout impressionView;
        public LinearLayout clickView;
        public LinearLayout avgRankView;
        public LinearLayout topPvWinAView;
        public LinearLayout topPvWinPView;

        public KeywordViewHolder(View itemView) {
            super(itemView);
            keywordView = itemView.findViewById(R.id.keyword_view);

            keywordNameView = (TextView) itemView.findViewById(R.id.keyword_name_tv);
            costView = (LinearLayout) itemView.findViewById(R.id.cost_view);
            impressionView = (LinearLayout) itemView.findViewById(R.id.impression_view);
            clickView = (LinearLayout) itemView.findViewById(R.id.click_view);
            avgRankView = (LinearLayout) itemView.findViewById(R.id.avg_rank_view);
            topPvWinAView = (LinearLayout) itemView.findViewById(R.id.top_pv_win_a_view);
            topPvWinPView = (LinearLayout) itemView.findViewById(R.id.top_pv_win_p_view);

        }

        /**
         * Each metric LinearLayout must hold its value TextView at child 0 and its label at child
         * 1. Labels come from the given DataTypeInfo, and values are read from the row map as
         * Numbers, with "--" when a key is absent.
         */
        public void bindRow(RowData row, DataTypeInfo dataTypeInfo, int rangeIndex) {
            if (row == null || row.data == null) {
                return;
            }
            TextView costValueView = (TextView) costView.getChildAt(0);
            TextView costKeyView = (TextView) costView.getChildAt(1);

            TextView impressionValueView = (TextView) impressionView.getChildAt(0);
            TextView impressionKeyView = (TextView) impressionView.getChildAt(1);

            TextView clickValueView = (TextView) clickView.getChildAt(0);
            TextView clickKeyView = (TextView) clickView.getChildAt(1);

            TextView avgRankValueView = (TextView) avgRankView.getChildAt(0);
            TextView avgRankKeyView = (TextView) avgRankView.getChildAt(1);

            TextView topPvWinAValueView = (TextView) topPvWinAView.getChildAt(0);
            TextView topPvWinAKeyView = (TextView) topPvWinAView.getChildAt(1);

            TextView topPvWinPValueView = (TextView) topPvWinPView.getChildAt(0);
            TextView topPvWinPKeyView = (TextView) topPvWinPView.getChildAt(1);

            Map<String, Object> data = (Map<String, Object>) row.data;
            if (data.containsKey("wInfoNameStatus")) {
                keywordNameView.setText((String) data.get("wInfoNameStatus"));
            }

            Map<String, DataTypeInfo.DataInfo> infos = dataTypeInfo.getInfos();
            costKeyView.setText(infos.get("cost").columnText);
            impressionKeyView.setText(infos.get("impression").columnText);
            clickKeyView.setText(infos.get("click").columnText);
            avgRankKeyView.setText(infos.get("avgRank").columnText);
            topPvWinAKeyView.setText(infos.get("topPvWinA").columnText);
            topPvWinPKeyView.setText(infos.get("topPvWinP").columnText);

            if (data.containsKey("cost")) {
                // Row values are formatted like the header: two decimals for cost and avgRank, W
                // units for counts, and percentages for the win rates.
                costValueView.setText(StringUtil.getTwoDecimalPoint(((Number) data.get("cost")).doubleValue()));
            } else {
                costValueView.setText("--");
            }

            if (data.containsKey("impression")) {
                impressionValueView.setText(NumberFormatUtils.getNumberWithUnitW(((Number) data.get("impression")).longValue()));
            } else {
                impressionValueView.setText("--");
            }

            if (data.containsKey("click")) {
                clickValueView.setText(NumberFormatUtils.getNumberWithUnitW(((Number) data.get("click")).longValue()));
            } else {
                clickValueView.setText("--");
            }

            if (data.containsKey("avgRank")) {
                avgRankValueView.setText(StringUtil.getTwoDecimalPoint(((Number) data.get("avgRank")).doubleValue()));
            } else {
                avgRankValueView.setText("--");
            }

            if (data.containsKey("topPvWinA")) {
                topPvWinAValueView.setText(StringUtil.formatValueToPercent(((Number) data.get("topPvWinA")).doubleValue()));
            } else {
                topPvWinAValueView.setText("--");
            }

            if (data.containsKey("topPvWinP")) {
                topPvWinPValueView.setText(StringUtil.formatValueToPercent(((Number) data.get("topPvWinP")).doubleValue()));
            } else {
                topPvWinPValueView.setText("--");
            }

            // The click handler is installed only when the row has wInfoId. It captures the id and
            // the date menu index passed in, so the detail screen opens with the range chosen when
            // this row was bound.
            if (data.containsKey("wInfoId")) {
                final Number keywordId = (Number)data.get("wInfoId");
                keywordView.setOnClickListener(new View.OnClickListener() {
                    @Override 
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(v.getContext(), FcKeywordDetailActivity.class);
                        intent.putExtra("keyword_id", keywordId.longValue());
                        intent.putExtra("range_type", rangeIndex);
                        startActivity(intent);
                        Utils.statEvent2(v.getContext(), "FC_展现排名_关键词卡片点击");
                    }
                });
            }
        }
    }
}
