/*
 * Builds ReportRequestV2 queries for one report type and one account, sends them through
 * AllReportProcessor on a background thread, and passes the output to a ReportAllCallback. The
 * constructor fixes the account id and the dimension. Each query method then picks one of two
 * builders: buildRequest derives the comparison start date from the time type, while
 * buildCompareRequest takes it from the caller and may add an hour filter. Both builders share
 * buildFilters for the dimension filter. Every query sends call key 0, and onSuccess acts only on
 * key 0, choosing the callback overload by the runtime type of the output.
 */
package app.mcc.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.feed.unit.bean.ReportRequestV2;

import app.presenter2.ReportAllPresenter;

import app.targeting.CompareDataMapper;

import report.transfer.AllReportProcessor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

/**
 * 报表加载
 */
public class CompareReportPresenter extends BaseCancellablePresent {

    public long reportType;

    /**
     * Always a one-element array holding the account id chosen in the constructor; every builder
     * puts this same array into its request.
     */
    public long[] userIds;

    public int dimensionType;

    public long dimensionId;

    /**
     * Receives the outcome from onSuccess, onError and onIOException; when it is null, those
     * results are dropped silently.
     */
    public ReportAllPresenter.ReportAllCallback callback;

    public static final String REPORT_PATH = "ReportProService/getCompareConvert";

    public static final String REPORT_URL = "http://report-api.example:8910/gateway/json/mobile/v1/ReportProService/getCompareConvert";

    public static final String REQUEST_KEY = "a";

    /**
     * Filters for the constructor's own dimension, with no ids and no hour filter; the request
     * builders compute their own filters on each call rather than reading this field.
     */
    public ReportRequestV2.Filter[] filters;

    public static final String UNIT_HOUR = "HOUR";

    public static final String UNIT_DAY = "DAY";

    public static final String UNIT_WEEK = "WEEK";

    public static final String UNIT_MONTH = "MONTH";

    public static final String UNIT_YEAR = "YEAR";

    public static final String UNIT_SUMMARY = "SUMMARY";

    public static final int COMPARE_NONE = 0;

    public static final int COMPARE_DAY = 1;

    public static final int COMPARE_WEEK = 2;

    public static final int COMPARE_MONTH = 3;

    public interface ReportCallback {

        void onReportAllSuccess(ReportAllResponse response);

        void onReportAllSuccess(ReportAllTransferData data);

        void onReportError();
    }

    public CompareReportPresenter(long reportType, int dimensionType, long dimensionId, ReportAllPresenter.ReportAllCallback callback) {
        this.reportType = reportType;
        // A single id is sent: getSubAcountUcid() when a target user name is set, otherwise
        // getUCID().
        this.userIds = new long[1];
        userIds[0] = TextUtils.isEmpty(DataManager.getInstance().getTargetUserName()) ?
                DataManager.getInstance().getUCID() :
                DataManager.getInstance().getSubAcountUcid();
        this.dimensionType = dimensionType;
        this.dimensionId = dimensionId;

        this.callback = callback;

        // Example: dimensionType 3 and dimensionId 88 yield one planId IN ["88"] filter;
        // dimensionType 2 yields an empty array because userId filters are dropped.
        filters = buildDefaultFilters(dimensionType, dimensionId);
    }

    /**
     * 构造请求
     */
    public final ReportRequestV2 buildDefaultRequest(int compareType, int timeType, List<String> columns, int dimensionType, long dimensionId, long[] ids) {
        // Passing a null lastDate means buildRequest never adds the hour filter, and
        // compareStartDate is then derived from timeType.
        return buildRequest(compareType, timeType, columns, dimensionType, dimensionId, ids, null);
    }

    /**
     * 构造比较报列表请求
     */
    public final ReportRequestV2 buildCompareRequest(int compareType, int timeType, List<String> columns,
                                                     int dimensionType, long dimensionId, long[] ids, String lastDate) {
        // 根据时间类型获取时间
        Pair dateRange = DataCenterUtils.getDateByTimeType(timeType);
        // Differs from buildRequest only in compareStartDate, which is taken verbatim from
        // lastDate, so a null or empty lastDate sends no comparison date even when isCompare is
        // true.
        ReportRequestV2 request = new ReportRequestV2();
        request.reportType = ReportRequestV2.getReportTypeNew(reportType);
        request.userIds = userIds;
        request.startDate = (String) dateRange.first;
        request.endDate = (String) dateRange.second;
        // 日期开始与结束时间相同,为当日分时数据
        request.timeUnit = TextUtils.equals((CharSequence) dateRange.first, (CharSequence) dateRange.second) ? UNIT_HOUR : UNIT_DAY;
        // 如果传入了报表字段 使用,没传入的话走默认
        if (columns != null && columns.size() > 0) {
            // Date is forced in as the first column when it is missing, e.g. ["cost","click"]
            // becomes ["date","cost","click"]; a list that already has date keeps its own order.
            if (!columns.contains("date")) {
                request.columns = (String[]) ArrayUtils.addAll(
                        new String[]{"date"},
                        columns.toArray(new String[0])
                );
            } else {
                request.columns = columns.toArray(new String[0]);
            }
        } else {
            // Null or empty columns fall back to the shared default field set.
            request.columns = ReportRequestV2.DEFAULT_DATA_FIELDS;
        }

        // 报表排序
        ReportRequestV2.Sort sort = new ReportRequestV2.Sort();
        sort.column = "date";
        sort.sortRule = "ASC";
        request.sorts = new ReportRequestV2.Sort[]{sort};

        // The hour filter is added only when lastDate is non-empty and timeType equals
        // COMPARE_WEEK.
        request.filters = buildFilters(dimensionType, dimensionId, ids, !TextUtils.isEmpty(lastDate), timeType);

        // Only the first 100 rows from row 0 are requested; there is no paging here.
        request.startRow = 0L;
        request.rowCount = 100L;

        request.needSum = Boolean.TRUE;
        // 对比起始日期直接使用传入值
        request.compareStartDate = lastDate;
        // addZeroRows copies needSum, so both are true on every request from this builder.
        request.addZeroRows = request.needSum;
        // isCompare depends on timeType, not compareType: it is true only for timeType 1 or 2.
        request.isCompare = (timeType == COMPARE_WEEK || timeType == COMPARE_DAY);
        // compareType 0 or 1 maps to mtag 0, 2 maps to 1 and 3 maps to 2; any other value leaves
        // mtag unassigned. Every query method in this class passes 0.
        if (compareType == COMPARE_NONE || compareType == COMPARE_DAY) {
            request.mtag = 0;
        } else if (compareType == COMPARE_WEEK) {
            request.mtag = 1;
        } else if (compareType == COMPARE_MONTH) {
            request.mtag = 2;
        }
        return request;
    }

    /**
     * 构造请求
     */
    public final ReportRequestV2 buildRequest(
            int compareType, int timeType, List<String> columns,
            int dimensionType, long dimensionId, long[] ids, String lastDate) {
        // 根据时间类型获取时间
        Pair dateRange = DataCenterUtils.getDateByTimeType(timeType);
        // Runs the same steps as buildCompareRequest except for how compareStartDate is derived,
        // so changes to columns, sorting, paging or mtag need to be made in both.
        ReportRequestV2 request = new ReportRequestV2();
        request.reportType = ReportRequestV2.getReportTypeNew(reportType);
        request.userIds = userIds;
        request.startDate = (String) dateRange.first;
        request.endDate = (String) dateRange.second;
        // 日期开始与结束时间相同,为当日分时数据
        request.timeUnit = TextUtils.equals((CharSequence) dateRange.first, (CharSequence) dateRange.second) ? UNIT_HOUR : UNIT_DAY;
        // 如果传入了报表字段 使用,没传入的话走默认
        if (columns != null && columns.size() > 0) {
            if (!columns.contains("date")) {
                request.columns = (String[]) ArrayUtils.addAll(
                        new String[]{"date"},
                        columns.toArray(new String[0])
                );
            } else {
                request.columns = columns.toArray(new String[0]);
            }
        } else {
            request.columns = ReportRequestV2.DEFAULT_DATA_FIELDS;
        }

        // 报表排序
        ReportRequestV2.Sort sort = new ReportRequestV2.Sort();
        sort.column = "date";
        sort.sortRule = "ASC";
        request.sorts = new ReportRequestV2.Sort[]{sort};

        // A caller passing a non-empty lastDate here still triggers the hour filter for timeType
        // COMPARE_WEEK; buildDefaultRequest passes null, so it never does.
        request.filters = buildFilters(dimensionType, dimensionId, ids, !TextUtils.isEmpty(lastDate), timeType);

        request.startRow = 0L;
        request.rowCount = 100L;

        request.needSum = Boolean.TRUE;
        // compareStartDate comes from timeType: COMPARE_WEEK uses getSomeDateFormat(-1),
        // COMPARE_DAY uses getSomeDateFormat(-2), and any other value sends null.
        if (timeType == COMPARE_WEEK) {
            request.compareStartDate = DateUtil.getSomeDateFormat(-1);
        } else if (timeType == COMPARE_DAY) {
            request.compareStartDate = DateUtil.getSomeDateFormat(-2);
        } else {
            request.compareStartDate = null;
        }
        request.addZeroRows = request.needSum;
        request.isCompare = (timeType == COMPARE_WEEK || timeType == COMPARE_DAY);
        if (compareType == COMPARE_NONE || compareType == COMPARE_DAY) {
            request.mtag = 0;
        } else if (compareType == COMPARE_WEEK) {
            request.mtag = 1;
        } else if (compareType == COMPARE_MONTH) {
            request.mtag = 2;
        }
        return request;
    }

    /**
     * 构造filter
     *
     * @param dimensionType 2-账户，3-计划，5-单元，6-关键词，7-创意
     */
    public final ReportRequestV2.Filter[] buildFilters(int dimensionType, long dimensionId,
                                                       long[] ids, boolean hasLastData, int timeType) {
        // Any exception while building filters is swallowed and an empty array returned, so the
        // request goes out without filters rather than failing.
        try {
            List<ReportRequestV2.Filter> so = new ArrayList<>();
            // 只取当天已过去的小时
            if (hasLastData && timeType == COMPARE_WEEK) {
                // Added before the dimension filter, so when both exist the hour filter comes
                // first in the array.
                ReportRequestV2.Filter tempFilter = new ReportRequestV2.Filter();
                tempFilter.operator = "IN";
                tempFilter.column = "hour";
                tempFilter.values = CompareDataMapper.toStringArray(DateUtil.getTodayHourOverList());
                so.add(tempFilter);
            }
            ReportRequestV2.Filter filter = new ReportRequestV2.Filter();
            filter.operator = "IN";
            // Only dimension types 2, 3, 5, 6 and 7 set a column; any other type leaves the column
            // null, and the dimension filter is then dropped below.
            switch (dimensionType) {
                case 2:
                    filter.column = "userId";
                    break;
                case 3:
                    filter.column = "planId";
                    break;
                case 5:
                    filter.column = "unitId";
                    break;
                case 6:
                    filter.column = "wInfoId";
                    break;
                case 7:
                    filter.column = "ideaId";
                    break;
            }
            // 优先使用传入的 id 列表
            if (ids != null && ids.length != 0) {
                // Example: ids {11, 12} become values ["11", "12"]; a null or empty ids array
                // falls back to the single dimensionId.
                filter.values = new String[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    filter.values[i] = String.valueOf(ids[i]);
                }
            } else {
                filter.values = new String[]{String.valueOf(dimensionId)};
            }
            // 账户级别时不传 userId 过滤
            if (filter.column != null && !filter.column.equals("userId")) {
                // The dimension filter is kept only when its column is set and is not userId, so
                // account-level queries rely on userIds alone.
                so.add(filter);
            }
            return so.toArray(new ReportRequestV2.Filter[0]);
        } catch (Exception e) {
            //处理特殊情况
            return new ReportRequestV2.Filter[0];
        }
    }

    public final ReportRequestV2.Filter[] buildDefaultFilters(int dimensionType, long dimensionId) {
        // Empty ids, no hour filter, and timeType -1, which matches no COMPARE_ constant.
        return buildFilters(dimensionType, dimensionId, new long[0], false, -1);
    }

    /**
     * 请求报表
     */
    public final void requestReport(ReportRequestV2 request, int timeType, int resultCallKey, boolean isColdStart, boolean isNeedCache) {
        // timeType, isColdStart and isNeedCache go to AllReportProcessor along with the request.
        // The work runs through runOnNewThread, and the task is given this presenter and
        // resultCallKey, so the outcome comes back through the overrides below.
        HttpConnectionStructuredProcesses reportProcess =
                new HttpConnectionStructuredProcesses(
                        ServerPatternFactory.getNoErrorDrapiPattern(),
                        new AllReportProcessor(REPORT_PATH,
                                UrlPreType.DR_MOBILE_V1, request, REQUEST_KEY,
                                ReportAllResponse.class, false, timeType, isColdStart, isNeedCache));
        runOnNewThread(new HttpConnectionThreadTask(reportProcess, this, resultCallKey));
    }

    @Override
    public void onError(int callKey, ResHeader header) {
        // onError and onIOException both collapse to onReportError; header and errno are not
        // passed on.
        if (callback == null) {
            return;
        }
        callback.onReportError();
    }

    @Override
    public void onIOException(int callKey, long errno) {
        if (callback == null) {
            return;
        }
        callback.onReportError();
    }

    @Override
    public void onSuccess(int resultCallKey, Object output) {
        if (callback == null) {
            return;
        }
        // 报表请求均以 0 作为回调 key
        if (resultCallKey == 0) {
            // ReportAllTransferData is checked first. Output of any other type is reported as an
            // error, and non-zero keys are ignored entirely.
            if (output instanceof ReportAllTransferData) {
                callback.onReportAllSuccess((ReportAllTransferData) output);
            } else if (output instanceof ReportAllResponse) {
                callback.onReportAllSuccess((ReportAllResponse) output);
            } else {
                callback.onReportError();
            }
        }

    }

    public void queryReport(int timeType, List<String> columns) {
        // Uses the constructor's dimension, no ids, a cold start and no cache.
        queryReportWithFilters(timeType, columns, dimensionType, dimensionId, null, true);
    }

    public void queryReportWithFilters(int timeType, List<String> columns, int dimensionType, long dimensionId, long[] ids, boolean isColdStart) {
        ReportRequestV2 request;
        // compareType 0 gives mtag 0; isNeedCache is always false on this path.
        request = buildDefaultRequest(0, timeType, columns, dimensionType, dimensionId, ids);
        requestReport(request, timeType, 0, isColdStart, false);
    }

    public void queryCompareReport(int timeType, List<String> columns, int dimensionType, long dimensionId, long[] ids, boolean isColdStart, String lastDate, boolean isNeedCache) {
        ReportRequestV2 request;
        // Same as queryReportWithFilters, but with the caller's lastDate as compareStartDate and a
        // caller-chosen cache flag.
        request = buildCompareRequest(0, timeType, columns, dimensionType, dimensionId, ids, lastDate);
        requestReport(request, timeType, 0, isColdStart, isNeedCache);
    }

    public void queryCompareReportByDate(int timeType, List<String> columns, boolean isColdStart, String lastDate, boolean isNeedCache) {
        ReportRequestV2 request;
        // Uses the constructor's dimension with null ids, so the filter holds only dimensionId.
        request = buildCompareRequest(0, timeType, columns, dimensionType, dimensionId, null, lastDate);
        requestReport(request, timeType, 0, isColdStart, isNeedCache);
    }
}
