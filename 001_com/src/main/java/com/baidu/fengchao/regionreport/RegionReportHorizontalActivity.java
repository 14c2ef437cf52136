/*
 * Shows a region report as a landscape table. onCreate reads the request, index bean and range
 * type from the Intent, then sets up the views, the date menu, the presenter and a local broadcast
 * receiver. reportRequest is the shared mutable state: header sort clicks, date menu picks and
 * custom-column broadcasts all change it in place, and then tableView.startRefresh fires the
 * pull-to-refresh handler. That handler calls presenter.loadReport, and the presenter reports back
 * through onTableLoaded or onFailed, which update tableView. The receiver registered in onCreate
 * is unregistered in onDestroy.
 */
package com.baidu.fengchao.regionreport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.rightsidemenu.RightSideMenu;
import com.baidu.datacenter.ui.activity.RegionReportActivity;
import com.baidu.datareport.CustomDataPropsActivity;
import report.table.ReportRow;
import com.baidu.feed.unit.bean.ReportRequestV2;
import report.table2.ReportTablePresenter;
import com.baidu.melvilix.regionreport.view.RegionReportTableView;
import com.baidu.mainuilib.R;
import com.baidu.searchword.view.HorizontalTableView;
import com.baidu.umbrella.bean.ReportIndexBean;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class RegionReportHorizontalActivity extends UmbrellaBaseActiviy implements
        RightSideMenu.OnDropDownItemClickListener,RightSideMenu.OnMenuOpenListener, ReportTablePresenter.TableCallback {

    /**
     * Changed in place by the sort, date and column handlers; each refresh sends whatever state it
     * has at that moment.
     */
    private ReportRequestV2 reportRequest;
    private ReportIndexBean reportIndexBean;
    private RightSideMenu dateSelectMenu;
    /**
     * 2 is the range type that the date menu maps to index 0.
     */
    private int rangeType = 2;
    private int selectedIndex = 0;
    /**
     * Becomes true after the first header sort click. After that, column changes also push the
     * sort state back to the table header.
     */
    private boolean sortChanged = false;
    private ReportTablePresenter presenter;
    private RegionReportTableView tableView;
    private BroadcastReceiver localReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: extras must be read before the date menu uses rangeType, and tableView
        // must exist before initPresenter may call startRefresh.
        setSupportOrientation(true);
        setContentView(R.layout.activity_region_report_horizontal);
        hideActionBar();
        readIntentExtras();
        initViews();
        initDateMenu();
        initPresenter();
        registerDataPropsReceiver();
    }

    private void readIntentExtras() {
        // A missing extra gives null for both objects and 2 for range_type.
        reportRequest = (ReportRequestV2) getIntent().getSerializableExtra("report_request");
        reportIndexBean = (ReportIndexBean) getIntent().getSerializableExtra("report_index_bean");
        rangeType = getIntent().getIntExtra("range_type", 2);
    }

    private void initPresenter() {
        presenter = new ReportTablePresenter(this);
        if(reportIndexBean != null) {
            presenter.setIndexBean(reportIndexBean);
        }
        // When the index bean was passed and RegionReportActivity's static dataList has rows,
        // those rows fill the table with no request. Otherwise startRefresh fires the PtrHandler,
        // which calls loadReport.
        if (reportIndexBean != null && RegionReportActivity.dataList != null 
                && RegionReportActivity.dataList.size() > 0) {
            presenter.fillTable(RegionReportActivity.dataList, true);
        } else {
            tableView.startRefresh();

        }
    }

    private void registerDataPropsReceiver(){
        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts with any other report type, or none (-1), are ignored. The value
                // matches the one this activity sends to CustomDataPropsActivity.
                long reportType =  intent.getLongExtra("report_type", -1L);
                if (reportType != 2208157L){
                    return;
                }
                ArrayList<String> dataProps = intent.getStringArrayListExtra("data_props_list");
                handleDataPropsUpdate(dataProps);
            }
        };
        // Delivery stays inside the app process through LocalBroadcastManager.
        IntentFilter filter = new IntentFilter("action_data_props_update");
       LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, filter);
    }

    /**
     * A null list is ignored. An empty list leaves the columns and sort unchanged but still
     * triggers a reload.
     */
    protected void handleDataPropsUpdate(ArrayList<String> dataProps) {
        if (dataProps == null){
            return;
        }
        updateCustomColumns(dataProps);
        // 开始刷新
        tableView.startRefresh();
    }

    private void updateCustomColumns(ArrayList<String> dataProps){
        if (dataProps == null || dataProps.size() <= 0 ) {
            return;
        }

        //替换customColumns
        if (reportIndexBean != null && reportIndexBean.customColumns != null) {
            // The bean's existing list is cleared and refilled rather than replaced with a new
            // list object.
            reportIndexBean.customColumns.clear();
            reportIndexBean.customColumns.addAll(dataProps);
        }
        //替换sort
        if (reportRequest.sorts[0] != null) {
            String column = reportRequest.sorts[0].column;
            String sortRule = reportRequest.sorts[0].sortRule;

            // For example, with a sort on "click" and a selection of ["cost","impression"], the
            // sort becomes cost DESC.
            if (!dataProps.contains(column)) {//不在选择里的换成第一个
                column = dataProps.get(0);
                sortRule = "DESC";

                reportRequest.sorts[0].column = column;
                reportRequest.sorts[0].sortRule = "DESC";
            }

            // The header is only told about the new sort after the user has sorted at least once.
            if (sortChanged) {
                tableView.setSortState(column, sortRule);
            }
        }

        // The check happens after the sort fallback, so the added provinceName is never picked as
        // the fallback sort column. The broadcast's own list is changed here.
        if(!dataProps.contains("provinceName")) {
            dataProps.add(0, "provinceName");
        }

        //替换columns
        reportRequest.columns = dataProps.toArray(new String[0]);
    }

    private void initViews() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.custom_data_props_setting_btn).setOnClickListener(new
                                                                                    View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // This is the same report type that the receiver checks, so the settings screen's
                // result comes back to this table.
                intent.putExtra("report_type", 2208157L);
                intent.setClass(RegionReportHorizontalActivity.this, CustomDataPropsActivity.class);
                Navigator.startActivity(RegionReportHorizontalActivity.this, intent);
                Utils.statEvent2(RegionReportHorizontalActivity.this,"FC_地域报告_横屏_点击自定义指标");
            }
        });
        tableView = (RegionReportTableView) findViewById(R.id.region_report_table_view);
        tableView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Runs on every pull-down and every startRefresh call, using the current
                // reportRequest.
                presenter.loadReport(reportRequest);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {

            }
        });
        tableView.setOnTableViewSortItemClickListener(new HorizontalTableView.SortClickListener() {
            @Override
            public void onSortClick(String sortKey, String sortType) {
                // Only the first sort slot is replaced, with a new Sort; no reload starts here.
                ReportRequestV2.Sort sort = new ReportRequestV2.Sort();
                sort.column = sortKey;
                sort.sortRule = sortType;
                reportRequest.sorts[0] = sort;
                sortChanged = true;
            }
        });
    }

    private void initDateMenu() {
        // selectedIndex must be set before the menu is built, because createDateListItems uses it
        // to preselect an item.
        mapRangeTypeToIndex(rangeType);
        dateSelectMenu = (RightSideMenu) findViewById(R.id.date_select_menu);
        setRangeType(selectedIndex);
        dateSelectMenu.setDropDownListItemSelected(0, selectedIndex);

        List<Pair<String, Integer>> dataItems = new ArrayList<>();
        dataItems.add(new Pair("今日", 0));
        dataItems.add(new Pair("昨日", 1));
        dataItems.add(new Pair("最近7天", 2));
        dataItems.add(new Pair("上周", 3));
        dataItems.add(new Pair("本月", 4));
        dataItems.add(new Pair("上个月", 5));
        // Each item's index is its position in dataItems, which is what onDropDownItemClick
        // compares with selectedIndex.
        List<RightSideMenu.ListItemData> dateMenuItems = dateSelectMenu.createDateListItems(dataItems, selectedIndex);
        dateSelectMenu.addListMenu(dateMenuItems);
        dateSelectMenu.setOnDropDownItemClickListener(this);
        dateSelectMenu.setOnMenuOpenListeners(this);
    }

    /**
     * Range types 1 and 2 map to menu indexes 1 and 0, and types 3 to 6 map to indexes 2 to 5. Any
     * other value maps to 0.
     */
    private void mapRangeTypeToIndex(int rangeType) {
        switch (rangeType) {
            case 1:
                selectedIndex = 1;
                break;
            case 2:
                selectedIndex = 0;
                break;
            case 3:
                selectedIndex = 2;
                break;
            case 4:
                selectedIndex = 3;
                break;
            case 5:
                selectedIndex = 4;
                break;
            case 6:
                selectedIndex = 5;
                break;
            default:
                selectedIndex = 0;
                break;
        }
    }

    /**
     * Inverse of mapRangeTypeToIndex. For example, index 2 gives range type 3, and an unknown
     * index gives 2, so a round trip from type 3 returns 3.
     */
    public void setRangeType(int index) {
        switch (index) {
            case 1:
                rangeType = 1;
                break;
            case 0:
                rangeType = 2;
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

    @Override
    public void onTableLoaded(ReportRow reportData, ArrayList<ReportRow> realTimeReportData, boolean isFail) {
        tableView.finishRefresh();
        //根据返回空赋值时提示内容显示空
        if (null == realTimeReportData || realTimeReportData.size() == 0) {
            tableView.setErrorState(View.VISIBLE, "暂无数据", true);
        } else {
            tableView.showError(View.GONE, "");
        }
        reportIndexBean = presenter.getIndexBean();
        if(reportIndexBean!=null){
            tableView.setColumnConfigs(reportIndexBean.columnConfigs);
        }
        tableView.setData(reportData, realTimeReportData);
    }

    @Override
    public void onFailed() {
        tableView.finishRefresh();
        tableView.showError(View.VISIBLE, "页面加载失败");

    }

    @Override
    public void onDropDownItemClick(int listIndex, RightSideMenu.ListItemData item) {
        if (item == null) {
            return;
        }
        switch (listIndex) {
            case 0:
                // Picking the item that is already selected does nothing.
                if (item.index == selectedIndex) {
                    return;
                }
                selectedIndex = item.index;
                setRangeType(selectedIndex);
                // getDateByTimeType returns the start and end dates as a Pair, read here as
                // Strings.
                Pair dateRange = DataCenterUtils.getDateByTimeType(rangeType);
                reportRequest.startDate = (String) dateRange.first;
                reportRequest.endDate = (String) dateRange.second;
                // Case 0 falls through into default, whose break has no further effect.
                tableView.startRefresh();
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
    }

    @Override
    public void onOpen(View view, int index) {
        Utils.statEvent2(this, "FC_地域报告_横屏_点击时间筛选");
    }
}
