/*
 * Turns a region report into rows of display strings. Column metadata is fetched once through
 * ReportIndexPresent and kept in indexBean; the report is then requested through
 * CompareReportPresenter, and each returned row is formatted cell by cell against that metadata.
 * loadReport must run first, because the report query reuses the request it stores. Failures of
 * the metadata load or the report, and a response with no data block, end in
 * TableCallback.onFailed; an empty row list still yields a header.
 */
package report.table2;

import android.text.TextUtils;

import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.ReportRegionResponse;
import com.baidu.feed.unit.bean.ReportRequestV2;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import app.presenter.ReportIndexPresent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.presenter2.CompareReportPresenter;

import app.util2.FeedFilterUtils;

import report.table.ReportRow;

public class ReportTablePresenter implements NetCallBack<ReportIndexResponse>, CompareReportPresenter.ReportCallback {

    /**
     * Suffix of a row key that holds the unformatted value; such keys are hidden from the table
     * but preferred by formatCell as the cell source.
     */
    public static final String ORIGIN_SUFFIX = "-origin";

    public interface TableCallback {
        void onTableLoaded(ReportRow header, ArrayList<ReportRow> table, boolean isFormated);
        void onFailed();
    }

    public ReportIndexPresent dataFetcher;

    public CompareReportPresenter reportLoader;

    public ReportIndexBean indexBean;

    public ReportRequestV2 request;

    public TableCallback callback;

    public ReportTablePresenter(TableCallback callback) {
        this.callback = callback;
        init();
    }

    public final void init() {
        dataFetcher = new ReportIndexPresent(this);
        // The loader is given this presenter as its callback; its results arrive at
        // onReportReceived and onReportError.
        reportLoader = new CompareReportPresenter(2208157L, this);
    }

    public void loadReport(ReportRequestV2 request) {
        this.request = request;
        // Metadata is fetched only while indexBean is null, and onReceivedData then sends the
        // stored request; otherwise the request is sent at once.
        if (indexBean == null) {
            dataFetcher.loadColumnsWithCache(2208157L, false);
        } else {
            reportLoader.queryCompare(request);
        }
    }

    /**
     * Returns "--" for an empty column name, a missing value or an exception during the lookup.
     */
    public final String formatCell(Map<String, ReportIndexResponse.ColumnInfo> columnConfig, Map<String, Object> row, String columnName) {
        if(TextUtils.isEmpty(columnName)) {
            return "--";
        }
        ReportIndexResponse.ColumnInfo column = columnConfig.get(columnName);
        String cell = null;
        try {
            // The -origin value wins over the plain one: for column cost, a row holding
            // cost-origin uses that value even if cost is null.
            Object originCell = row.get(columnName + ORIGIN_SUFFIX);
            if(originCell != null) {
                cell = String.valueOf(originCell);
            } else {
                Object value = row.get(columnName);
                if (value == null) {
                    return "--";
                }
                cell = String.valueOf(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
        // A column without config, or one of type STRING, ENUM, BOOLEAN or COMPOSITE, is returned
        // as the raw string.
        if(column != null) {
            if (!"STRING".equals(column.columnType)
                    && !"ENUM".equals(column.columnType)
                    && !"BOOLEAN".equals(column.columnType)
                    && !"COMPOSITE".equals(column.columnType)) {

                //int数据取整
                if ("INTEGER".equals(column.columnType) || "LONG".equals(column.columnType)
                        || "BIG_INTEGER".equals(column.columnType)) {

                    // Integer types are truncated at the first dot, not rounded: "12.7" becomes
                    // "12".
                    if (!TextUtils.isEmpty(cell) && cell.contains(".")) {
                        cell = cell.substring(0, cell.indexOf("."));
                    }
                } else if ("DOUBLE".equals(column.columnType)) {
                    // Precision applies only to non-percentage doubles; percentages go through
                    // formatValueToPercent with no precision step.
                    if (column.precision != null && (column.isPercentage == null || !column.isPercentage)) {
                        // 保留小数位数
                        cell = StringUtil.getNumberDecimalPoint(cell, column.precision);
                    }

                    if (column.isPercentage != null && column.isPercentage) {
                        //百分比需要进行转换
                        cell = StringUtil.formatValueToPercent(cell);
                    }
                }
            }
        }
        return cell;
    }

    /**
     * create table data for ui
     */
    public void fillTable(List<Map<String, Object>> flatValues, boolean isFormated) {
        if(indexBean == null) {
            callback.onFailed();
            return;
        }
        LinkedHashMap<String, ?> axisFields = FeedFilterUtils.getColumnTextMap(indexBean.columnConfigs, indexBean.customColumns);
        if(axisFields == null) {
            callback.onFailed();
            return;
        }
        ReportRow headerItem = new ReportRow();
        headerItem.cells = new ArrayList<>();
        // Header cells are the metadata keys in map order, skipping empty and -origin keys; each
        // data row below walks the same keys in the same order, so the cells line up.
        for (String key : axisFields.keySet()) {
            if(!TextUtils.isEmpty(key) && !key.endsWith(ORIGIN_SUFFIX)) {
                headerItem.cells.add(key);
            }
        }
        // The fixed label at index 0 pairs with the provinceName cell that each row inserts at
        // index 0.
        headerItem.cells.add(0, "地域");
        ArrayList<ReportRow> itemsArray = new ArrayList<>();
        if(EmptyUtils.isEmpty(flatValues)) {
            // With no rows, the table argument is null rather than an empty list.
            callback.onTableLoaded(headerItem, null, isFormated);
            return;
        }
        for (Map<String, Object> dataItem : flatValues) {
            ReportRow tableItem = new ReportRow();
            tableItem.cells = new ArrayList<>();
            for (String key : axisFields.keySet()) {
                if(!TextUtils.isEmpty(key) && !key.endsWith(ORIGIN_SUFFIX)) {
                    tableItem.cells.add(formatCell(this.indexBean.columnConfigs, dataItem, key));
                }
            }
            tableItem.cells.add(0, formatCell(this.indexBean.columnConfigs, dataItem, "provinceName"));
            itemsArray.add(tableItem);
        }

        callback.onTableLoaded(headerItem, itemsArray, isFormated);
    }

    @Override
    public void onReceivedData(ReportIndexResponse response) {

        // An invalid response keeps whatever indexBean already held; loading fails only if it is
        // still null.
        if(response != null && response.validForDataProps()) {
            indexBean = FeedFilterUtils.toReportIndexBean(response);
        }

        if (indexBean != null) {
            reportLoader.queryCompare(request);
        } else {
            callback.onFailed();
        }
    }

    @Override
    public void onReceivedDataFailed(long errno) {
        callback.onFailed();
    }

    public ReportIndexBean getIndexBean() {
        return indexBean;
    }

    public void setIndexBean(ReportIndexBean indexBean) {
        this.indexBean = indexBean;
    }

    /**
     * 数据报表结果回调
     */
    @Override
    public void onReportReceived(ReportRegionResponse reportResponse) {
        if (reportResponse != null && reportResponse.data != null && !reportResponse.data.isEmpty()
                && reportResponse.data.get(0) != null) {
            // Only the rows of the first data block are used, and they are passed with isFormated
            // false.
            fillTable(reportResponse.data.get(0).rows, false);
        } else {
            callback.onFailed();
        }
    }

    /**
     * 数据报表错误处理
     */
    @Override
    public void onReportError() {
        callback.onFailed();
    }
}
