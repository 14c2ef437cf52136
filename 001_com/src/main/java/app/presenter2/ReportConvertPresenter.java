/*
 * Builds conversion-report requests and runs them on a new thread, handing the result to a
 * ReportListener. Each request method fills a ReportRequestV2 from the shared accountId and
 * userIds, a date range from DataCenterUtils and optional filters. It then calls sendRequest,
 * which wraps the request in an AccountReportProcessor and an HttpConnectionThreadTask with this
 * presenter as its callback. The inherited callbacks onSuccess, onError and onIOException turn the
 * outcome into a listener call when a listener is set.
 */
package app.presenter2;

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
import com.baidu.feed.unit.bean.ReportAccountResponse;
import com.baidu.feed.unit.bean.ReportAccountTransferData;
import com.baidu.feed.unit.bean.ReportRequestV2;

import app.targeting.CompareDataMapper;
import report.transfer.AccountReportProcessor;

/**
 * 账户报告 Presenter (转化报告接口 ReportProService/getReportConvert)
 */
public class ReportConvertPresenter extends BaseCancellablePresent {

    /**
     * Handed to AccountReportProcessor together with REPORT_SERVICE_PATH and the response class.
     */
    public static final String REPORT_KEY = "a";
    public static final String REPORT_SERVICE_PATH = "ReportProService/getReportConvert";
    public static final String REPORT_SERVICE_URL = "http://api.baidu.com:8910/gateway/json/mobile/v1/ReportProService/getReportConvert";

    /**
     * Time-type codes. The request builders treat the values 1 and 2 specially, setting isCompare
     * for them.
     */
    public static final int TYPE_HOUR_CODE = 0;
    public static final int TYPE_DAY_CODE = 1;
    public static final int TYPE_WEEK_CODE = 2;
    public static final int TYPE_MONTH_CODE = 3;

    // 时间单位
    public static final String UNIT_HOUR = "HOUR";
    public static final String UNIT_DAY = "DAY";
    public static final String UNIT_WEEK = "WEEK";
    public static final String UNIT_MONTH = "MONTH";
    public static final String UNIT_YEAR = "YEAR";
    public static final String UNIT_SUMMARY = "SUMMARY";

    /**
     * Read only to pick request.reportType through ReportRequestV2.getReportTypeNew.
     */
    public long accountId;
    /**
     * Holds one UCID chosen in the constructor. The request builders store this same array in
     * request.userIds rather than a copy of it.
     */
    public long[] userIds;
    public int reportLevel;
    public long reportTargetId;
    public ReportListener listener;

    /**
     * Filled once by the constructor through buildDefaultFilters. The request builders compute
     * their own filters and do not read it.
     */
    public ReportRequestV2.Filter[] filters;

    public interface ReportListener {
        void onReportData(ReportAccountTransferData data);
        void onReportError();
    }

    /**
     * userIds[0] is the sub-account UCID when a target user name is set, otherwise the account's
     * own UCID. The default filters hold only the reportTargetId filter, with no hour filter.
     */
    public ReportConvertPresenter(long accountId, int reportLevel, long reportTargetId, ReportListener listener) {
        this.accountId = accountId;
        this.userIds = new long[1];
        this.userIds[0] = TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())
                ? DataManager.getInstance().getUCID()
                : DataManager.getInstance().getSubAcountUcid();
        this.reportLevel = reportLevel;
        this.reportTargetId = reportTargetId;
        this.listener = listener;
        this.filters = buildDefaultFilters(reportLevel, reportTargetId);
    }

    /** 发起报告请求 */
    public void requestReport(int timeType, int reportLevel, long reportTargetId, long[] targetIds) {
        ReportRequestV2 request = buildReportRequest(0, timeType, reportLevel, reportTargetId, targetIds, null);
        sendRequest(request, timeType, 0, false);
    }

    /** 发起报告请求（带同比） */
    public void requestReportWithCompare(int timeType, int reportLevel, long reportTargetId,
                                         long[] targetIds, String compareStartDate, boolean isCompare) {
        // A non-empty compareStartDate together with timeType 2 adds the hour filter. isCompare is
        // forwarded only to AccountReportProcessor.
        ReportRequestV2 request = buildReportRequest(0, timeType, reportLevel, reportTargetId, targetIds, compareStartDate);
        sendRequest(request, timeType, 0, isCompare);
    }

    /** 按日期发起报告请求（compareStartDate 可选） */
    public void requestReportByDate(int timeType, String compareStartDate, boolean isCompare) {
        // Uses the constructor's reportLevel and reportTargetId with null targetIds, so the filter
        // values fall back to the single reportTargetId.
        requestReportWithCompare(timeType, reportLevel, reportTargetId, null, compareStartDate, isCompare);
    }

    /** 按用户 ID 发起报告请求 */
    public void requestReportForUser(int timeType, long userId) {
        // Replaces the userIds array, so later requests use the new id while earlier built
        // requests keep their own array.
        if (userIds != null && userIds.length > 0) {
            // The constructor always builds a one-element array, so this guard skips only when the
            // public field was set to null or to an empty array.
            userIds = new long[]{userId};
        }
        String compareStartDate = null;
        // Only timeTypes 2 and 1 get a compare date, using offsets -1 and -2 through
        // DateUtil.getSomeDateFormat. Other types send null.
        if (timeType == 2) {
            compareStartDate = DateUtil.getSomeDateFormat(-1);
        } else if (timeType == 1) {
            compareStartDate = DateUtil.getSomeDateFormat(-2);
        }
        // The no-compare builder sets no filters, so the report is scoped by userIds alone.
        // isCompare false goes to the processor.
        ReportRequestV2 request = buildReportRequestNoCompare(0, timeType, reportLevel, reportTargetId, null, compareStartDate);
        sendRequest(request, timeType, 0, false);
    }

    /**
     * Builds the same request as buildReportRequest, except that filters stay unset. errorCode
     * picks mtag: 0 or 1 give 0, 2 gives 1, 3 gives 2, and any other value leaves mtag at its
     * default. Every caller in this class passes 0.
     */
    public final ReportRequestV2 buildReportRequestNoCompare(int errorCode, int timeType, int reportLevel, long reportTargetId,
                                                             long[] targetIds, String compareStartDate) {
        Pair date = DataCenterUtils.getDateByTimeType(timeType);
        ReportRequestV2 request = new ReportRequestV2();
        request.reportType = ReportRequestV2.getReportTypeNew(accountId);
        request.userIds = userIds;
        request.startDate = (String) date.first;
        request.endDate = (String) date.second;
        // A single-day range, where start equals end, is reported by hour; any longer range is
        // reported by day.
        request.timeUnit = TextUtils.equals((CharSequence) date.first, (CharSequence) date.second) ? UNIT_HOUR : UNIT_DAY;
        request.columns = ReportRequestV2.DEFAULT_DATA_FIELDS;
        request.sorts = new ReportRequestV2.Sort[1];
        ReportRequestV2.Sort sort = new ReportRequestV2.Sort();
        sort.column = "date";
        sort.sortRule = "ASC";
        request.sorts[0] = sort;
        // Fixed page: the first 100 rows from row 0, sorted by date ascending, with the sum and
        // zero rows requested.
        request.startRow = 0L;
        request.rowCount = 100L;
        request.needSum = Boolean.TRUE;
        request.compareStartDate = compareStartDate;
        request.addZeroRows = Boolean.TRUE;
        // Set from timeType alone (1 or 2), whether or not compareStartDate is null.
        request.isCompare = timeType == 2 || timeType == 1;
        switch (errorCode) {
            case 0:
            case 1:
                request.mtag = 0;
                break;
            case 2:
                request.mtag = 1;
                break;
            case 3:
                request.mtag = 2;
                break;
        }
        return request;
    }

    /**
     * Only request code 0 reaches the listener, and every task started by sendRequest in this
     * class uses 0. A result that is not ReportAccountTransferData, including null, is reported as
     * an error.
     */
    @Override
    public void onSuccess(int requestCode, Object data) {
        if (listener == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                if (data instanceof ReportAccountTransferData) {
                    listener.onReportData((ReportAccountTransferData) data);
                } else {
                    listener.onReportError();
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, ResHeader header) {
        if (listener == null) {
            return;
        }
        listener.onReportError();
    }

    @Override
    public void onIOException(int requestCode, long time) {
        if (listener == null) {
            return;
        }
        listener.onReportError();
    }

    /**
     * Sets filters from buildFilters, which adds the hour filter only when compareStartDate is
     * non-empty and timeType is 2. Example: timeType 1 with a compare date gives isCompare true
     * but no hour filter.
     */
    public final ReportRequestV2 buildReportRequest(int errorCode, int timeType, int reportLevel, long reportTargetId, long[] targetIds, String compareStartDate) {
        Pair date = DataCenterUtils.getDateByTimeType(timeType);
        ReportRequestV2 request = new ReportRequestV2();
        request.reportType = ReportRequestV2.getReportTypeNew(accountId);
        request.userIds = userIds;
        request.startDate = (String) date.first;
        request.endDate = (String) date.second;
        request.timeUnit = TextUtils.equals((CharSequence) date.first, (CharSequence) date.second) ? UNIT_HOUR : UNIT_DAY;
        request.columns = ReportRequestV2.DEFAULT_DATA_FIELDS;
        request.filters = buildFilters(reportLevel, reportTargetId, targetIds, !TextUtils.isEmpty(compareStartDate), timeType);
        request.sorts = new ReportRequestV2.Sort[1];
        ReportRequestV2.Sort sort = new ReportRequestV2.Sort();
        sort.column = "date";
        sort.sortRule = "ASC";
        request.sorts[0] = sort;
        request.startRow = 0L;
        request.rowCount = 100L;
        request.needSum = Boolean.TRUE;
        request.compareStartDate = compareStartDate;
        request.addZeroRows = Boolean.TRUE;
        request.isCompare = timeType == 2 || timeType == 1;

        switch (errorCode) {
            case 0:
            case 1:
                request.mtag = 0;
                break;
            case 2:
                request.mtag = 1;
                break;
            case 3:
                request.mtag = 2;
                break;
        }
        return request;
    }

    /**
     * reportLevel chooses the filter column: 2 is userId, 3 planId, 5 unitId, 6 wInfoId and 7
     * ideaId. Any other level leaves column null. Values come from targetIds when it has entries,
     * else from reportTargetId alone.
     */
    public final ReportRequestV2.Filter[] buildFilters(int reportLevel, long reportTargetId, long[] targetIds, boolean needCompareHourFilter, int timeType) {
        ReportRequestV2.Filter countFilter = new ReportRequestV2.Filter();
        countFilter.operator = "IN";
        switch (reportLevel) {
            case 2:
                countFilter.column = "userId";
                break;
            case 7:
                countFilter.column = "ideaId";
                break;
            case 3:
                countFilter.column = "planId";
                break;
            case 5:
                countFilter.column = "unitId";
                break;
            case 6:
                countFilter.column = "wInfoId";
                break;
        }
        // Example: targetIds {11, 12} gives values {"11", "12"}, while null or empty targetIds
        // with reportTargetId 42 gives {"42"}.
        if (targetIds == null || targetIds.length == 0) {
            countFilter.values = new String[1];
            countFilter.values[0] = String.valueOf(reportTargetId);
        } else {
            countFilter.values = new String[targetIds.length];
            for (int i = 0; i < targetIds.length; i++) {
                countFilter.values[i] = String.valueOf(targetIds[i]);
            }
        }
        ReportRequestV2.Filter hourFilter = null;
        // The hour filter lists the hours returned by DateUtil.getTodayHourOverList, converted to
        // strings.
        if (needCompareHourFilter && timeType == 2) {
            hourFilter = new ReportRequestV2.Filter();
            hourFilter.operator = "IN";
            hourFilter.column = "hour";
            hourFilter.values = CompareDataMapper.toStringArray(DateUtil.getTodayHourOverList());
        }
        // Example: level 3 with timeType 2 and a compare request returns the planId filter
        // followed by the hour filter.
        if (countFilter.column != null && !countFilter.column.equals("userId")) {
            return hourFilter == null ? new ReportRequestV2.Filter[]{countFilter} : new ReportRequestV2.Filter[]{countFilter, hourFilter};
        }
        // At user level, or when no column was chosen, the array holds only hourFilter, or is empty.
        return hourFilter == null ? new ReportRequestV2.Filter[0] : new ReportRequestV2.Filter[]{hourFilter};
    }

    /**
     * Builds the task and starts it on a new thread; errorCode is handed to
     * HttpConnectionThreadTask with this presenter as the callback. timeType and isCompare go only
     * to the processor, not into the request.
     */
    public final void sendRequest(ReportRequestV2 request, int timeType, int errorCode, boolean isCompare) {
        AccountReportProcessor processor = new AccountReportProcessor(
                REPORT_SERVICE_PATH,
                UrlPreType.DR_MOBILE_V1,
                request,
                REPORT_KEY,
                ReportAccountResponse.class,
                false,
                timeType,
                isCompare
        );
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(), processor);
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, errorCode);
        runOnNewThread(task);
    }

    /**
     * A timeType of -1 and needCompareHourFilter false rule out the hour filter, and the empty
     * targetIds array makes reportTargetId the only value.
     */
    public final ReportRequestV2.Filter[] buildDefaultFilters(int reportLevel, long reportTargetId) {
        return buildFilters(reportLevel, reportTargetId, new long[0], false, -1);
    }
}
