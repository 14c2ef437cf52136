/*
 * Loads a search-term report in two stages and turns it into a table for a ReportListener. When no
 * column index is held, requestReport first fetches it; onReceivedData stores it in indexBean and
 * only then asks the search loader to refresh with the saved request. Later calls go straight to
 * the loader. Loader results arrive in onLoadSucceeded, which hands the first data block to
 * buildResultTable. That method formats the summary and each row by column type and places six
 * fixed leading columns before the configured ones. Loader failures and an unusable index response
 * reach listener.onFailed, while onReceivedDataFailed is empty, so a failed index request makes no
 * listener call.
 */
package searchword.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.ReportRequestV2;
import com.baidu.feed.unit.bean.ReportSearchKeyResponse;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import app.presenter.ReportIndexPresent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.presenter2.ReportSearchPresenter;

import app.util2.FeedFilterUtils;

import report.table.ReportTable;

import report.table.ReportRow;

public class ReportIndexPresenter implements ReportSearchPresenter.ReportSearchCallback,
        NetCallBack<ReportIndexResponse> {

    /**
     * Suffix for a row key that holds the unformatted value of a column; such keys are never shown
     * as cells of their own.
     */
    public final static String ORIGIN_SUFFIX = "-origin";
    public ReportIndexPresent reportPresenter;
    public ReportSearchPresenter reportRequestLoader;

    /**
     * Column index; while it is null, requestReport loads it before any report data is requested.
     */
    public ReportIndexBean indexBean;
    /**
     * Last request given to requestReport, reused by onReceivedData once the column index arrives.
     */
    public ReportRequestV2 requestParams;

    public ReportListener listener;

    /**
     * Receives the built table or a failure; dirty comes from the loader, or is false when the
     * column index could not be built.
     */
    public interface ReportListener {

        void showResult(ReportTable headers, ArrayList<? extends ReportRow> rows, boolean
                needLoadMore, boolean dirty);

        void onFailed(boolean dirty);
    }

    public ReportIndexPresenter(ReportListener listener) {
        this.listener = listener;
        initHelpers();
    }

    /**
     * Both helpers report back to this object, so the callbacks below serve both the index load
     * and the report load.
     */
    public final void initHelpers() {
        reportPresenter = new ReportIndexPresent(this);
        reportRequestLoader = new ReportSearchPresenter(2307838L, this);
    }


    /**
     * The request is stored before anything else so that onReceivedData can refresh with it after
     * the index arrives.
     */
    public void requestReport(ReportRequestV2 requestV2) {
        requestParams = requestV2;
        if (indexBean == null) {
            reportPresenter.loadColumnsWithCache(2307838L, false);
        } else {
            reportRequestLoader.refresh(requestV2);
        }
    }

    public ReportIndexBean getIndexBean() {
        return indexBean;
    }

    public void setIndexBean(ReportIndexBean indexBean) {
        this.indexBean = indexBean;
    }

    @Override
    public void onReceivedData(ReportIndexResponse reportIndexResponse) {
        // A null or invalid response leaves any earlier indexBean in place, so an index that is
        // already held still lets the refresh go ahead.
        if (reportIndexResponse != null && reportIndexResponse.validForDataProps()) {
            indexBean = FeedFilterUtils.toReportIndexBean(reportIndexResponse);
        }
        if (indexBean == null) {
            listener.onFailed(false);
            return;
        }
        reportRequestLoader.refresh(requestParams);
    }

    @Override
    public void onLoadFailed(boolean dirty) {
        listener.onFailed(dirty);
    }

    @Override
    public void onLoadSucceeded(ReportSearchKeyResponse rptData, boolean
            dirty) {
        // Expects at least one data block and uses only the first; needLoadMore is always false on
        // this path.
        buildResultTable(rptData.data.get(0).summary, rptData.data.get(0).rows, false, dirty);
    }

    /**
     * Passes the request straight to the loader's loadMore; unlike requestReport, it neither
     * stores the request nor checks for a column index.
     */
    public void queryReport(ReportRequestV2 requestParams) {
        reportRequestLoader.loadMore(requestParams);
    }

    /**
     * String.valueOf turns a missing key into the text "null"; "--" is returned only if the map
     * access throws, as it does for a null map.
     */
    public final String getStringValue(Map<String, Object> rowData, String key) {
        try {
            return String.valueOf(rowData.get(key));
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
    }

    /**
     * Formats one cell by the column's declared type. Unknown columns and unknown types return the
     * value unchanged. A DOUBLE that is not a percentage is passed with its precision to
     * StringUtil.getNumberDecimalPoint. A percentage column skips that step and is formatted as a
     * percent instead.
     */
    public final String formatColumnValue(Map<String, ReportIndexResponse.ColumnInfo> columnInfo,
                                          Map<String, Object> rowData, String columnName) {

        if (TextUtils.isEmpty(columnName)) {
            return "--";
        }

        // columnInfo must be non-null; a column missing from it is left unformatted.
        ReportIndexResponse.ColumnInfo info = columnInfo.get(columnName);
        String value;
        try {
            // Prefer the unformatted "-origin" value when the row provides one
            Object tmpValue = rowData.get(columnName + ORIGIN_SUFFIX);
            value = tmpValue != null
                    ? String.valueOf(tmpValue)
                    : String.valueOf(rowData.get(columnName));
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
        if (info == null || "STRING".equals(info.columnType) || "ENUM".equals(info.columnType)
                || "BOOLEAN".equals(info.columnType) || "COMPOSITE".equals(info.columnType)) {
            return value;
        } else if ("INTEGER".equals(info.columnType) || "LONG".equals(info.columnType)
                || "BIG_INTEGER".equals(info.columnType)) {
            // Keeps everything before the first dot, so "1234.56" becomes "1234", with no
            // rounding.
            if (!TextUtils.isEmpty(value) && value.contains(".")) {
                return value.substring(0, value.indexOf("."));
            }
            return value;
        } else if ("DOUBLE".equals(info.columnType)) {

            if (info.precision != null && (info.isPercentage == null || !info.isPercentage)) {
                value = StringUtil.getNumberDecimalPoint(value, info.precision);
            }
            if (info.isPercentage != null && info.isPercentage) {
                value = StringUtil.formatValueToPercent(value);
            }

            return value;
        }
        return value;
    }

    public void buildResultTable(ReportSearchKeyResponse.SummaryData summary, List<Map<String, Object>> rows,
                                 boolean
                                         needLoadMore, boolean dirty) {

        // Without a column index no headers can be built, so the listener gets a failure.
        if (indexBean == null) {
            listener.onFailed(dirty);
            return;
        }

        LinkedHashMap<String, String> cols = FeedFilterUtils.getColumnTextMap
                (indexBean
                        .columnConfigs, indexBean.customColumns);

        if (cols == null) {
            listener.onFailed(dirty);
            return;
        }

        ReportTable headers = new ReportTable();
        // Header cells start as the configured column keys in the map's order; the six titles are
        // inserted in front only at the end.
        headers.cells =
                new ArrayList<>(cols.keySet());

        headers.summaryCells = new ArrayList<>();
        for (String colName : cols.keySet()) {
            // With no summary, the null row map makes formatColumnValue return "--" for each
            // column, and an empty name also yields "--".
            if (TextUtils.isEmpty(colName) || !colName.endsWith(ORIGIN_SUFFIX)) {
                headers.summaryCells.add(formatColumnValue(indexBean.columnConfigs, summary
                        != null ? summary.sourceInfo : null, colName));
            }
        }

        // Placeholders for the six fixed leading columns
        headers.summaryCells.add(0, "--");
        headers.summaryCells.add(1, "--");
        headers.summaryCells.add(2, "--");
        headers.summaryCells.add(3, "--");
        headers.summaryCells.add(4, "--");
        headers.summaryCells.add(5, "--");

        ArrayList<ReportRow> newRows = new ArrayList<>();
        // With no rows the listener gets headers whose cells lack the six leading titles, and rows
        // is passed as null.
        if (EmptyUtils.isEmpty(rows)) {
            listener.showResult(headers, null, needLoadMore, dirty);
            return;
        }
        // Cells follow the iteration order of each row map's keys, not the order of headers.cells.
        for (Map<String, Object> row : rows) {
            ReportTable rowData = new ReportTable();
            rowData.cells = new ArrayList<>();

            for (String colName : row.keySet()) {
                // These keys are either dropped or kept as row fields; none of them becomes a cell
                // at this point.
                if ("ideaInfo".equalsIgnoreCase(colName)) {
                    continue;
                } else if ("queryWord".equalsIgnoreCase(colName)) {
                    rowData.queryWord = getStringValue(row, colName);
                    continue;
                } else if ("wInfoNameStatus".equalsIgnoreCase(colName)) {
                    rowData.wInfoNameStatus = getStringValue(row, colName);
                    continue;
                } else if ("queryStatusName".equalsIgnoreCase(colName)) {
                    rowData.queryStatusName = getStringValue(row, colName);
                    continue;
                } else if ("mixWmatchEnum".equalsIgnoreCase(colName)) {
                    rowData.mixWmatchEnum = getStringValue(row, colName);
                    continue;
                } else if ("wMatchId".equalsIgnoreCase(colName)) {
                    rowData.wMatchId = getStringValue(row, colName);
                    continue;
                }
                // headers.cells still holds bare column names here; the titles are prepended after
                // the loop. "date" is not a header column but fills the first one, "时间".
                if ((TextUtils.isEmpty(colName) || !"date".equals(colName) && !headers.cells.contains(colName)) ||
                        colName.endsWith(ORIGIN_SUFFIX)) {
                    continue;
                }

                rowData.cells.add(formatColumnValue(indexBean
                        .columnConfigs, row, colName));
            }

            // Inserting at positions 1 to 5 puts the five saved fields right after the first cell,
            // which is the "date" value when the row has one. At least one cell must already be
            // present, otherwise add(1, ...) throws.
            rowData.cells.add(1, rowData.wInfoNameStatus);
            rowData.cells.add(2, rowData.queryWord);
            rowData.cells.add(3, rowData.mixWmatchEnum);
            rowData.cells.add(4, rowData.queryStatusName);
            rowData.cells.add(5, rowData.wMatchId);

            // Keeps the whole row map, including the keys that were skipped, on the row.
            rowData.sourceData = row;
            newRows.add(rowData);
        }

        // The titles are inserted only now because the row loop above matched row keys against the
        // bare column names.
        headers.cells.add(0, "时间");
        headers.cells.add(1, "关键词/网址");
        headers.cells.add(2, "搜索词");
        headers.cells.add(3, "匹配模式");
        headers.cells.add(4, "账户添加状态");
        headers.cells.add(5, "触发模式");
        listener.showResult(headers, newRows, needLoadMore, dirty);
    }



    @Override
    public void onReceivedDataFailed(long code) {

    }
}
