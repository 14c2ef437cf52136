/*
 * Loads one of three report kinds (detail, summary or account), fixed at construction, and hands a
 * header row and data rows to a ResultListener. Each query method stores its parameters. If no
 * column index is loaded yet, it requests the index first, and onReceivedData then replays the
 * stored query; otherwise it calls that kind's requester at once. Requester callbacks pass their
 * data maps to fillReport, which formats each cell by its column config and puts a date cell in
 * front. On a requester error, an empty table ordered by time is still delivered before onFailure.
 */
package report.table;

import android.text.TextUtils;
import android.util.Pair;

import app.presenter.ReportIndexPresent;
import app.presenter2.ReportAllPresenter;
import app.presenter2.ReportConvertPresenter;
import app.presenter2.ReportDevicePresenter;
import app.util2.FeedFilterUtils;

import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.datacenter.bean.CompareDataWithRatio;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.ReportAccountTransferData;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.feed.unit.bean.ReportDeviceTransferData;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import report.table.ReportRow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;

import annotation.Internal;

/**
 * 报表的一些功能
 **/
public class ReportPresenter implements ReportAllPresenter.ReportAllCallback, ReportDevicePresenter.ReportDeviceCallback, ReportConvertPresenter.ReportListener, NetCallBack<ReportIndexResponse> {

    /**
     * 明细报表
     */
    public static final int TYPE_DETAIL = 0;
    /**
     * 汇总报表（PC & wise）
     */
    public static final int TYPE_SUMMARY = 1;
    /**
     * 账户报表
     */
    public static final int TYPE_ACCOUNT = 2;

    public long accountId;
    public List<String> metricNames;
    /**
     * This is the column index. While it is null, every query loads it first, and fillReport
     * reports failure without it.
     */
    public ReportIndexBean indexBean;
    /**
     * The query parameters are kept in these fields so that onReceivedData can replay the last
     * query after the index arrives.
     */
    public long[] ids;
    public int granularity;
    public int sortOrder;
    public long timeRange;
    public int requestType;
    /**
     * 用于获取数据
     */
    public ReportIndexPresent indexRequester;
    /**
     * 明细报表请求接口
     */
    public ReportAllPresenter detailRequester;
    /**
     * 汇总报表请求接口
     */
    public ReportDevicePresenter summaryRequester;
    /**
     * 账户报表请求接口
     */
    public ReportConvertPresenter accountRequester;


    /**
     * The listener is called directly on every outcome, so it must not be null.
     */
    public ResultListener listener;

    /**
     * The requesters are built right away, so the type is fixed for the life of the object.
     * Calling the query method of another type only reports failure.
     */
    public ReportPresenter(int type, long uucid, ResultListener listener) {
        requestType = type;
        this.accountId = uucid;
        this.listener = listener;
        initRequester();
    }


    /**
     * Only the requester for requestType is created, and the other two stay null. An unknown type
     * leaves all three null, and every query then fails at its type check.
     */
    public final void initRequester() {
        indexRequester = new ReportIndexPresent(this);
        switch (requestType) {
            case TYPE_DETAIL:
                detailRequester = new ReportAllPresenter(accountId, 0, 0L, this);
                break;
            case TYPE_SUMMARY:
                summaryRequester = new ReportDevicePresenter(accountId, 0, 0L, this);
                break;
            case TYPE_ACCOUNT:
                accountRequester = new ReportConvertPresenter(accountId, 0, 0L, this);
                break;
            default:
                break;
        }
    }

    /**
     * Account reports take no metric names. If indexBean is loaded, the request goes out now;
     * otherwise the stored parameters wait for onReceivedData.
     */
    public void queryAccount(int granularity, int sortOrder, long timeRange, long[] ids) {
        if (requestType != TYPE_ACCOUNT) {
            listener.onFailure();
            return;
        }
        this.granularity = granularity;
        this.sortOrder = sortOrder;
        this.timeRange = timeRange;
        this.ids = ids;
        if (indexBean == null) {
            // The result comes back through onReceivedData or onReceivedDataFailed.
            indexRequester.loadColumnsWithCache(accountId, false);
        } else {
            accountRequester.requestReport(granularity, sortOrder, timeRange, ids);
        }
    }

    /**
     * Same flow as queryAccount, but for detail reports with metric names; the request also
     * carries a trailing true flag.
     */
    public void queryDetail(int granularity, List<String> metricNames, int sortOrder, long timeRange, long[] ids) {
        if (requestType != TYPE_DETAIL) {
            listener.onFailure();
            return;
        }
        this.granularity = granularity;
        this.metricNames = metricNames;
        this.sortOrder = sortOrder;
        this.timeRange = timeRange;
        this.ids = ids;
        if (indexBean == null) {
            indexRequester.loadColumnsWithCache(accountId, false);
        } else {
            detailRequester.requestReportWithFilters(granularity, metricNames, sortOrder, timeRange, ids, true);
        }
    }

    /**
     * Same flow as queryDetail, but it goes through the summary requester, whose results include a
     * side map.
     */
    public void querySummary(int granularity, List<String> metricNames, int sortOrder, long timeRange, long[] ids) {
        if (requestType != TYPE_SUMMARY) {
            listener.onFailure();
            return;
        }
        this.granularity = granularity;
        this.metricNames = metricNames;
        this.sortOrder = sortOrder;
        this.timeRange = timeRange;
        this.ids = ids;
        if (indexBean == null) {
            indexRequester.loadColumnsWithCache(accountId, false);
        } else {
            summaryRequester.requestReportWithFilters(granularity, metricNames, sortOrder, timeRange, ids);
        }
    }

    /**
     * One empty entry per hour or day from the real start to the end, with both ends included. A
     * daily range ending two days after its start yields three keys. LinkedHashMap keeps insertion
     * order, so rows built from this map come out in time order.
     */
    @Internal
    public final Map<String, CompareDataWithRatio> buildEmptyData() {
        Map<String, CompareDataWithRatio> dataMap = new LinkedHashMap<>();
        boolean isHourType = isHourly(granularity);
        // The start and end come from DataCenterUtils and depend only on granularity; timeRange is
        // not used here.
        Pair<Long, Long> timePair = DataCenterUtils.getRealStartEndTime(granularity, true);
        String format = isHourType ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        // The step is one hour or one day in milliseconds, and the key format matches it:
        // "yyyy-MM-dd HH:mm" for hourly, "yyyy-MM-dd" for daily.
        long incrementTime = isHourType ? 60 * 60 * 1000L : 24 * 60 * 60 * 1000L;
        long startTime = timePair.first;
        long endTime = timePair.second;
        while (startTime <= endTime) {
            CompareDataWithRatio dataWithRatio = new CompareDataWithRatio();
            dataMap.put(DateFormatUtils.format(startTime, format), dataWithRatio);
            startTime += incrementTime;
        }
        return dataMap;
    }

    /**
     * Granularity codes 1 and 2 count as hourly, and every other value, including 0, is treated as
     * daily.
     */
    public final boolean isHourly(int granularity) {
        return granularity == 1 || granularity == 2;
    }


    /**
     * 根据 columnConfig 配置，格式化 columnData 中某一列的数据
     *
     * @param columnConfig 列配置
     * @param columnData   列数据
     * @param column       列名
     */
    public final String formatCell(Map<String, ReportIndexResponse.ColumnInfo> columnConfig,
                              Map<String, String> columnData,
                              String column) {
        // A blank column name gives the "--" placeholder, which fillReport also treats as a
        // missing date.
        if (TextUtils.isEmpty(column)) {
            return "--";
        }
        // A missing or empty value is written back as "0", so the caller's map is changed in
        // place. A null map is replaced by a local one, so the caller's view is unaffected.
        if (columnData == null || TextUtils.isEmpty(columnData.get(column))) {
            if (columnData == null) {
                columnData = new HashMap<>();
            }
            columnData.put(column, "0");
        }
        // columnConfig must not be null. A column missing from it returns its raw value
        // unformatted.
        ReportIndexResponse.ColumnInfo columnInfo = columnConfig.get(column);
        String cellValue = columnData.get(column);
        // 按列类型格式化
        if (columnInfo != null && !"STRING".equals(columnInfo.columnType)) {
            if (!"ENUM".equals(columnInfo.columnType) && !"BOOLEAN".equals(columnInfo.columnType) && !"COMPOSITE".equals(columnInfo.columnType)) {
                if ("INTEGER".equals(columnInfo.columnType) || "LONG".equals(columnInfo.columnType) || "BIG_INTEGER".equals(columnInfo.columnType)) {
                    // Integer types are cut at the first dot with no rounding: "12.7" becomes
                    // "12".
                    if (!TextUtils.isEmpty(cellValue) && cellValue.contains(".")) {
                        cellValue = cellValue.substring(0, cellValue.indexOf("."));
                    }
                } else if ("DOUBLE".equals(columnInfo.columnType)) {
                    // A percentage DOUBLE skips the precision step and is only formatted as a
                    // percent. Any other DOUBLE goes through getNumberDecimalPoint when a
                    // precision is set.
                    if (columnInfo.precision != null) {
                        if (columnInfo.isPercentage == null || !columnInfo.isPercentage) {
                            cellValue = StringUtil.getNumberDecimalPoint(cellValue, columnInfo.precision);
                        }
                    }
                    if (columnInfo.isPercentage != null && columnInfo.isPercentage) {
                        cellValue = StringUtil.formatValueToPercent(cellValue);
                    }
                }
            }
        }
        return cellValue;
    }

    /**
     * 填入列数据
     */
    public void fillReport(CompareDataWithRatio compositeData,
                    Map<String, CompareDataWithRatio> dataMap,
                    Map<String, CompareDataWithRatio> sideDataMap,
                    boolean isLastRequest) {
        // Without a column index no table can be built, so failure is reported and nothing is
        // delivered.
        if (indexBean == null) {
            listener.onFailure();
            return;
        }
        // The keys of this map set the column order for the header, the summary and every data
        // row.
        LinkedHashMap<String, String> columnTextMap = FeedFilterUtils.getColumnTextMap(indexBean.columnConfigs, indexBean.customColumns);
        if (columnTextMap == null) {
            listener.onFailure();
            return;
        }
        // The header row holds column names in cells and the formatted totals in summaryCells.
        ReportRow pcRowData = new ReportRow();
        pcRowData.cells = new ArrayList<>(columnTextMap.keySet());
        // 数据行， 填入数据
        pcRowData.summaryCells = new ArrayList<>();
        for (String column : columnTextMap.keySet()) {
            pcRowData.summaryCells.add(formatCell(indexBean.columnConfigs,
                    compositeData == null ? null : compositeData.getData(),
                    column));
        }
        // 每一行的数据
        ArrayList<ReportRow> rowDataList = new ArrayList<>();
        // With no detail rows, only the header goes out, with null rows and without the "时间" cell.
        if (EmptyUtils.isEmpty(dataMap)) {
            listener.onDataReady(pcRowData, null, isLastRequest);
        } else {
            for (String dataKey : dataMap.keySet()) {
                // 某一行数据
                ReportRow pcReportRow = new ReportRow();
                pcReportRow.cells = new ArrayList<>();
                CompareDataWithRatio pcData = dataMap.get(dataKey);
                CompareDataWithRatio sideData = null;
                // sideCells exist only when a side map is given, which is the mobile map for
                // summary reports. Rows are driven by the main map's keys, so side entries whose
                // keys are absent there are never shown.
                if(sideDataMap != null) {
                    sideData = sideDataMap.get(dataKey);
                    pcReportRow.sideCells = new ArrayList<>();
                }
                for (String column : columnTextMap.keySet()) {
                    // Blank column names are skipped in data rows, but the header keeps them and
                    // the summary gets "--" for them.
                    if (TextUtils.isEmpty(column)) {
                        continue;
                    }
                    pcReportRow.cells.add(formatCell(indexBean.columnConfigs,
                            pcData == null ? null : pcData.getData(),
                            column));
                    if(sideDataMap != null) {
                        // 旁级数据
                        pcReportRow.sideCells.add(formatCell(indexBean.columnConfigs,
                            sideData == null ? null : sideData.getData(),
                            column));
                    }
                }
                // The date is read as a "date" column, first from the main data and then from the
                // side data. An empty value, "--" or "0" counts as missing; "0" is included
                // because formatCell substitutes it for absent values.
                String date = formatCell(indexBean.columnConfigs,
                        pcData == null ? null : pcData.getData(),
                        "date");
                if (TextUtils.isEmpty(date) || "--".equalsIgnoreCase(date) || "0".equalsIgnoreCase(date)) {
                    date = formatCell(indexBean.columnConfigs,
                        sideData == null ? null : sideData.getData(),
                        "date");
                }
                // As a last resort the row key itself is used. Parsing reads only a prefix, so an
                // hourly "yyyy-MM-dd HH:mm" key is rebuilt with ":00" minutes. A daily
                // "yyyy-MM-dd" key has no hour, fails to parse, and is kept unchanged.
                if (TextUtils.isEmpty(date) || "--".equalsIgnoreCase(date) || "0".equalsIgnoreCase(date)) {
                    try {
                        Date oldDate = new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault()).parse(dataKey);
                        date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(oldDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        date = dataKey;
                    }
                }
                // The date goes first so that each row lines up with the "时间" header cell added
                // below. Side rows get an empty first cell to keep the same width.
                pcReportRow.cells.add(0, date);
                if(sideDataMap != null) {
                    pcReportRow.sideCells.add(0, "");
                }
                rowDataList.add(pcReportRow);
            }
            // 把 "时间" 添加进去
            pcRowData.cells.add(0, "时间");
            listener.onDataReady(pcRowData, rowDataList, isLastRequest);
        }
    }

    @Override
    public void onReceivedData(ReportIndexResponse reportIndexResponse) {
        // A missing or invalid response keeps any earlier indexBean, so failure is reported only
        // if no index was ever loaded.
        if (reportIndexResponse != null && reportIndexResponse.validForDataProps()) {
            indexBean = FeedFilterUtils.toReportIndexBean(reportIndexResponse);
        }
        if (indexBean == null) {
            listener.onFailure();
            return;
        }
        // This replays the query that was stored by the query method for this type.
        switch (requestType) {
            case TYPE_DETAIL:
                detailRequester.requestReportWithFilters(this.granularity, this.metricNames, this.sortOrder, this.timeRange, this.ids, true);
                break;
            case TYPE_SUMMARY:
                summaryRequester.requestReportWithFilters(this.granularity, this.metricNames, this.sortOrder, this.timeRange, this.ids);
                break;
            case TYPE_ACCOUNT:
                accountRequester.requestReport(this.granularity, this.sortOrder, this.timeRange, this.ids);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceivedDataFailed(long threadId) {
        listener.onFailure();
    }

    @Override
    public void onReportAllSuccess(ReportAllResponse reportData) {

    }

    @Override
    public void onReportDeviceError() {
        fillReport(null, buildEmptyData(), null, true);
        listener.onFailure();
    }

    @Override
    public void onReportDeviceSuccess(ReportDeviceTransferData reportDeviceTransferData) {
        if (reportDeviceTransferData == null) {
            listener.onFailure();
        } else {
            // PC detail rows form the main cells, and the mobile map supplies the matching side
            // cells.
            fillReport(reportDeviceTransferData.sumData, reportDeviceTransferData.pcDetailMap, reportDeviceTransferData.mobileDetailMap, false);
        }
    }

    @Override
    public void onReportAllSuccess(ReportAllTransferData reportAllTransferData) {
        if (reportAllTransferData == null) {
            listener.onFailure();
        } else {
            fillReport(reportAllTransferData.sumData, reportAllTransferData.detailMap, null, false);
        }
    }

    @Override
    public void onReportError() {
        fillReport(null, buildEmptyData(), null, true);
        listener.onFailure();
    }

    @Override
    public void onReportData(ReportAccountTransferData accountTransferData) {
        if (accountTransferData == null) {
            listener.onFailure();
        } else {
            fillReport(accountTransferData.sumData, accountTransferData.detailMap, null, false);
        }
    }

    /**
     * Setting the index in advance lets queries skip loading it.
     */
    public void setIndexBean(ReportIndexBean indexBean) {
        this.indexBean = indexBean;
    }

    /**
     * onDataReady gets the header row and the data rows; the rows are null when there are no
     * detail rows.
     */
    public interface ResultListener {

        void onFailure();

        void onDataReady(ReportRow headerData, ArrayList<ReportRow> pcRes, boolean isLast);
    }
}
