/*
 * Shows a landscape search-word report table that gets its data from a ReportIndexPresenter and
 * receives results as that presenter's ReportListener. onCreate sets up the views first, then
 * reads the request and index bean from the intent and copies the request's first sort onto the
 * table. Only after that does it create the presenter and register a local broadcast receiver.
 * Pull-to-refresh calls requestReport and load-more calls queryReport, both with the one shared
 * request, and results come back through showResult or onFailed. When rows from
 * SearchKeyReportActivity are already loaded they are reused instead of fetching again, and column
 * changes broadcast from the custom data-props screen rewrite the request and restart the refresh.
 */
package com.baidu.searchword;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.Navigator;
import com.baidu.datareport.CustomDataPropsActivity;
import com.baidu.feed.unit.bean.ReportRequestV2;
import com.baidu.melvilix.mobile.ui.searchkeyreport.SearchKeyReportActivity;
import com.baidu.fengchaolib.R;
import com.baidu.searchword.view.HorizontalTableView;
import com.baidu.searchword.view.SearchWordHorizontalTableView;
import com.baidu.umbrella.bean.ReportIndexBean;

import report.table.ReportRow;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import searchword.presenter.ReportIndexPresenter;

import in.srain.cube.views.ptr.PtrHandler;

import report.table.ReportTable;

/****************************************************************************
 * 搜索词报告-横屏版
 */
public class SearchWordHorizontalActivity extends UmbrellaBaseActiviy implements ReportIndexPresenter.ReportListener {

    /**
     * Assigned in initViews; every later step in onCreate dereferences it, so initViews has to run
     * first.
     */
    public SearchWordHorizontalTableView tableView;
    /**
     * The single request sent on every refresh and load-more; applyDataProps and the sort listener
     * change its columns and sorts[0] in place, so the next request carries those changes.
     */
    public ReportRequestV2 request;
    /**
     * Starts as the intent extra and is replaced by the presenter's bean each time a non-append
     * result arrives.
     */
    public ReportIndexBean reportIndex;

    public ReportIndexPresenter presenter;

    /**
     * Registered in initBroadcastReceiver and unregistered in onDestroy.
     */
    public BroadcastReceiver dataPropsReceiver;

    public List<String> customColumns;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportOrientation(true);
        setContentView(R.layout.activity_search_word_horizontal);
        hideActionBar();
        initViews();
        //获取入参
        readIntentExtras();

        // Needs tableView from initViews and request from readIntentExtras, which is why it sits
        // between them and initPresenter.
        applyRequestSort();

        initPresenter();
        initBroadcastReceiver();

        Utils.statEvent2(DataManager.getInstance().getContext(),
                "进入_FC_搜索词报告_搜索词报告横屏页");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initBroadcastReceiver so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataPropsReceiver);
    }

    public final void applyRequestSort(){
        // A null request, an empty sorts array or a null first sort throws here; the exception is
        // caught and printed and the table's sort state stays as it was.
        try {
            String column = request.sorts[0].column;
            String rule = request.sorts[0].sortRule;
            tableView.setSortState(column, rule);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void readIntentExtras () {
        Intent intent = getIntent();
        request = (ReportRequestV2) intent.getSerializableExtra("report_request");
        // When this is null, initPresenter skips index setup and cached rows and starts a refresh
        // instead.
        reportIndex = (ReportIndexBean) intent.getSerializableExtra("report_index_bean");
    }

    /**
     * Called from the broadcast receiver; a null list is ignored, otherwise the columns are
     * applied and a refresh reloads the table with them.
     */
    public void onDataPropsChanged(ArrayList<String> stringArrayList) {
        if (stringArrayList != null) {
            applyDataProps(stringArrayList);
            tableView.startRefresh();
        }
    }

    /**
     * An empty list changes nothing. Example: picks [a, b] with current sort column c gives sort a
     * DESC, and request.columns becomes [date, a, b] followed by any mandatory fields not already
     * picked.
     */
    public final void applyDataProps(ArrayList<String> stringList) {
        if (stringList != null && stringList.size() > 0) {
            if (reportIndex != null && reportIndex.customColumns != null) {
                // The index bean keeps only the user's picks, because the mandatory fields and
                // date are added to the list after this copy.
                reportIndex.customColumns.clear();
                reportIndex.customColumns.addAll(stringList);
            }
            if (request != null && request.sorts[0] != null) {
                // If the sorted column was removed, the sort falls back to the first picked column
                // in descending order; otherwise the table just shows the existing sort again.
                if (!stringList.contains(request.sorts[0].column)) {
                    request.sorts[0].column = stringList.get(0);
                    request.sorts[0].sortRule = "DESC";
                    tableView.setSortState(stringList.get(0), "DESC");
                } else {
                    tableView.setSortState(request.sorts[0].column, request.sorts[0].sortRule);
                }
            }
            // Mandatory fields are appended after the user's picks without duplicates; this
            // changes the caller's list object.
            for (String field : ReportRequestV2.SEARCH_WORD_DATA_MUST_OPTION_FIELDS) {
                if (!stringList.contains(field)) {
                    stringList.add(field);
                }
            }

            // date is inserted at index 0 so it always leads the column list.
            if (!stringList.contains("date")) {
                stringList.add(0, "date");
            }

            request.columns = stringList.toArray(new String[]{});
        }
    }

    public final void initBroadcastReceiver() {
        /*接收修改列配置之后的回调*/
        this.dataPropsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Defaults to -1 when the extra is missing, so untagged broadcasts fall through to
                // the return below.
                long type = intent.getLongExtra("report_type", -1L);
                //只处理搜索词报告的类型
                if (type != 2307838L) {
                    return;
                }
                ArrayList<String> stringArrayList = intent.getStringArrayListExtra("data_props_list");
                //更新指标项
                onDataPropsChanged(stringArrayList);
            }
        };
        // The action string must match the one the data-props screen sends through
        // LocalBroadcastManager.
        IntentFilter filter = new IntentFilter("action_data_props_update");
        LocalBroadcastManager.getInstance(this).registerReceiver(dataPropsReceiver, filter);
    }

    public final void initPresenter() {
        presenter = new ReportIndexPresenter(this);
        if (reportIndex != null) {
            presenter.setIndexBean(reportIndex);
        }
        // Reuses the static rows from SearchKeyReportActivity only when an index bean exists and
        // the rows are non-empty; otherwise startRefresh leads to the PtrHandler's requestReport.
        if (reportIndex != null && SearchKeyReportActivity.reportRows != null && SearchKeyReportActivity.reportRows.size() > 0) {
            //无需接口，使用之前的结果
            presenter.buildResultTable(SearchKeyReportActivity.summaryData, SearchKeyReportActivity.reportRows, true, false);
        } else {
            tableView.startRefresh();
        }
    }

    public final void initViews() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.custom_data_props_setting_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Tags the data-props screen with the report type that the receiver filters on.
                intent.putExtra("report_type", 2307838L);
                intent.setClass(SearchWordHorizontalActivity.this, CustomDataPropsActivity.class);
                Navigator.startActivity(SearchWordHorizontalActivity.this, intent);

                Utils.statEvent2(DataManager.getInstance().getContext(),
                        "操作_物料_FC_搜索词报告_搜索词报告横屏页_点击进入指标设置");
            }
        });



        //初始化TableView
        tableView = findViewById(R.id.horizontal_table_view);
        // Both callbacks use the presenter from initPresenter and the shared request.
        tableView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frameLayout) {
                presenter.requestReport(request);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frameLayout) {
                presenter.queryReport(request);
            }
        });

        //设置项目点击
        tableView.setOnSearchWordClickListener(new SearchWordHorizontalTableView.SearchWordClickListener() {
            @Override
            public void onSearchWordClick(ReportRow rowData) {
                // Only ReportTable rows carry the sourceData sent to the detail page; other rows
                // do nothing on tap.
                if (rowData instanceof ReportTable) {
                    ReportTable data = (ReportTable) rowData;
                    //点击搜索词项目  进入 搜索词详情页
                    Intent intent = new Intent();
                    intent.setClass(SearchWordHorizontalActivity.this, SearchWordDetailActivity.class);
                    intent.putExtra("item_info", (Serializable) data.sourceData);
                    intent.putExtra("report_index_bean", presenter.getIndexBean());
                    startActivity(intent);

                    Utils.statEvent2(DataManager.getInstance().getContext(),
                            "操作_物料_FC_搜索词报告_搜索词报告横屏页_点击搜索词进入详情页");
                }
            }
        });

        tableView.setOnTableViewSortItemClickListener(new HorizontalTableView.SortClickListener() {
            @Override
            public void onSortClick(String columnName, String order) {
                //点击排序项,修改Request中的Sort值
                ReportRequestV2.Sort sort = new ReportRequestV2.Sort();
                sort.column = columnName;
                sort.sortRule = order;
                // Replaces only the first sort; this listener starts no request itself, so the new
                // order is used by the next refresh or load-more.
                request.sorts[0] = sort;

                Utils.statEvent2(DataManager.getInstance().getContext(),
                        "操作_物料_FC_搜索词报告_搜索词报告横屏页_点击表头排序");
            }
        });
    }

    @Override
    public void onFailed(boolean isInit) {
        tableView.finishRefresh();
        // When isInit is true a failure only stops the refresh indicator; otherwise the error view
        // is shown.
        if (!isInit) {
            tableView.showError(View.VISIBLE, "页面加载失败");
        }
    }

    @Override
    public void showResult(ReportTable summary, ArrayList<? extends ReportRow> list, boolean isInit, boolean isAppend) {
        tableView.finishRefresh();
        if (!isAppend) {
            // A full (non-append) result that is null or empty shows the "暂无数据" state.
            if (list == null || list.size() == 0) {
                tableView.setErrorState(View.VISIBLE, "暂无数据", true);
            } else {
                //成功后隐藏错误布局
                tableView.showError(View.GONE,"");
            }
        }
        // Fifty rows count as a full page: 50 rows enables load-more (BOTH), while 49 rows leaves
        // refresh only.
        if (list != null && list.size() >= 50) {
            tableView.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            tableView.setMode(PtrFrameLayout.Mode.REFRESH);
        }

        // Appended pages only add rows; a full result first takes the presenter's index bean and
        // column configs, then setData replaces the table.
        if (isAppend) {
            tableView.appendList(list);
        } else {
            reportIndex = presenter.getIndexBean();
            if (reportIndex != null) {
                customColumns = reportIndex.customColumns;
                tableView.setColumnConfigs(reportIndex.columnConfigs);
            }
            tableView.setData(summary, list);
        }
    }
}
