/*
 * Builds report queries for the current account, sends them to the ReportProService
 * getCompareResult method and hands decoded results to a ReportAllCallback. Each public request
 * method assembles a ReportRequestV2 through buildReportRequest or buildCompareRequest, both of
 * which call buildFilters for the entity filter and an optional hour filter. sendRequest then
 * wraps the request in an AllReportProcessor and runs it on a new thread under request code
 * MODE_DEFAULT. The threading layer reports back through onSuccess, onError and onIOException, and
 * onSuccess forwards only results carrying MODE_DEFAULT. The user id array, report type and
 * callback are set at construction and read by every request.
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
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.feed.unit.bean.ReportRequestV2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

import app.targeting.CompareDataMapper;
import report.transfer.AllReportProcessor;

public class ReportAllPresenter extends BaseCancellablePresent {

    public static final String GET_COMPARE_RESULT_METHOD = "ReportProService/getCompareResult";
    public static final String GET_COMPARE_RESULT_URL =
            "http://api.example:8910/gateway/json/mobile/v1/ReportProService/getCompareResult";

    public static final String tag = "b";
    /**
     * Request modes: the builders map them onto the request's mtag, and sendRequest uses the mode
     * as the request code that onSuccess checks.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;
    public static final int MODE_COMPARE = 2;
    public static final int MODE_SPECIAL = 3;

    /**
     * The builders pick only HOUR or DAY.
     */
    public static final String TIME_UNIT_HOUR = "HOUR";
    public static final String TIME_UNIT_DAY = "DAY";
    public static final String TIME_UNIT_WEEK = "WEEK";
    public static final String TIME_UNIT_MONTH = "MONTH";
    public static final String TIME_UNIT_YEAR = "YEAR";
    public static final String TIME_RANGE_SUMMARY = "SUMMARY";

    public long reportTypeId;
    /**
     * Always one element, filled in the constructor and assigned to each request by reference, so
     * every request shares the same array.
     */
    public long[] userIds;
    /**
     * Serves both as a time type and, in requestReport and requestCompareReportDefault, as the
     * filterType passed to buildFilters.
     */
    public int timeType;
    public ReportAllCallback callback;
    public long filterValue;
    /**
     * Built once in the constructor from timeType and filterValue, with no hour filter.
     */
    public ReportRequestV2.Filter[] filters;

    public ReportAllPresenter(long reportTypeId,
                              int timeType,
                              long filterValue,
                              ReportAllCallback callback) {
        this.reportTypeId = reportTypeId;
        userIds = new long[1];
        // With no target user name set, the account's own UCID is used, otherwise the sub-account
        // UCID; it is read once, so a presenter created before an account switch keeps the old id.
        this.userIds[0] = TextUtils.isEmpty(DataManager.getInstance().getTargetUserName()) ?
                            DataManager.getInstance().getUCID() : DataManager.getInstance().getSubAcountUcid();
        this.timeType = timeType;
        this.filterValue = filterValue;
        this.callback = callback;

        filters = buildDefaultFilters(timeType, filterValue);
    }

    public void requestReport(int timeType, List<String> columns) {
        // Reuses the constructor's timeType as filterType and its filterValue with no id list, so
        // buildFilters falls back to the single value. isHourCompare is true but only reaches
        // AllReportProcessor, because buildDefaultRequest passes no compareStartDate.
        requestReportWithFilters(timeType, columns, this.timeType, this.filterValue, null, true);
    }

    public void requestReportWithFilters(int timeType,
                                         List<String> columns,
                                         int filterType,
                                         long filterValue,
                                         long[] filterValues,
                                         boolean isHourCompare) {
        ReportRequestV2 reportRequest = buildDefaultRequest(MODE_DEFAULT, timeType,
                        columns, filterType, filterValue, filterValues);
        // Sent with isSpecial false; the mode doubles as the request code checked in onSuccess.
        sendRequest(reportRequest, timeType, MODE_DEFAULT, isHourCompare, false);
    }

    public void requestCompareReport(int timeType,
                                     List<String> columns,
                                     int filterType,
                                     long filterValue,
                                     long[] filterValues,
                                     boolean isHourCompare,
                                     String compareStartDate,
                                     boolean isSpecial) {
        // Unlike requestReportWithFilters, the caller's compareStartDate is kept on the request,
        // and a non-empty one adds the hour filter when timeType is 2.
        ReportRequestV2 reportRequest = buildCompareRequest(MODE_DEFAULT, timeType,
                        columns, filterType, filterValue, filterValues, compareStartDate);
        sendRequest(reportRequest, timeType, MODE_DEFAULT, isHourCompare, isSpecial);
    }

    public void requestCompareReportDefault(int timeType,
                                     List<String> columns,
                                     boolean isHourCompare,
                                     String compareStartDate,
                                     boolean isSpecial) {
        ReportRequestV2 reportRequest = buildCompareRequest(MODE_DEFAULT, timeType,
                        columns, this.timeType, this.filterValue, null, compareStartDate);
        sendRequest(reportRequest, timeType, MODE_DEFAULT, isHourCompare, isSpecial);
    }

    public final ReportRequestV2.Filter[] buildDefaultFilters(int type, long id) {
        // The empty id array and timeType -1 give one value filter on id and never an hour filter.
        return buildFilters(type, id, new long[]{}, false, -1);
    }

    public final ReportRequestV2 buildDefaultRequest(int mtag,
                                                int timeType,
                                                List<String> columns,
                                                int filterType,
                                                long filterValue,
                                                long[] filterValues) {
        // A null compareStartDate keeps buildFilters from adding the hour filter.
        return buildReportRequest(mtag, timeType, columns, filterType, filterValue, filterValues, null);
    }

    public final ReportRequestV2 buildReportRequest(int mtag,
                                               int timeType,
                                               List<String> columns,
                                               int filterType,
                                               long filterValue,
                                               long[] filterValues,
                                               String compareStartDate) {
        // Start and end dates come from DataCenterUtils for this timeType; equal dates mean a
        // single day, which is requested by HOUR, and any range is requested by DAY.
        Pair<String, String> pair = DataCenterUtils.getDateByTimeType(timeType);
        ReportRequestV2 reportRequest = new ReportRequestV2();
        reportRequest.reportType = ReportRequestV2.getReportTypeNew(reportTypeId);
        reportRequest.userIds = userIds;
        reportRequest.startDate = pair.first;
        reportRequest.endDate = pair.second;
        reportRequest.timeUnit = TextUtils.equals(pair.first, pair.second) ? TIME_UNIT_HOUR : TIME_UNIT_DAY;
        if (columns != null && columns.size() > 0) {
            // date is prepended when absent, so it is always sent and the sort below can use it;
            // for example [click, cost] becomes [date, click, cost], while a list already holding
            // date keeps its own order.
            if (!columns.contains("date")) {
                reportRequest.columns = (String[]) ArrayUtils.addAll(new String[]{"date"},
                                                                columns.toArray(new String[]{}));
            } else {
                reportRequest.columns = columns.toArray(new String[]{});
            }
        } else {
            // A null or empty list falls back to the shared DEFAULT_DATA_FIELDS array.
            reportRequest.columns = ReportRequestV2.DEFAULT_DATA_FIELDS;
        }
        ReportRequestV2.Sort sort = new ReportRequestV2.Sort();
        sort.column = "date";
        sort.sortRule = "ASC";
        reportRequest.sorts = new ReportRequestV2.Sort[1];
        reportRequest.sorts[0] = sort;
        // Here compareStartDate only decides whether buildFilters adds the hour filter; the field
        // itself is set from timeType further down.
        reportRequest.filters = buildFilters(filterType, filterValue, filterValues,
                                            !TextUtils.isEmpty(compareStartDate), timeType);
        reportRequest.startRow = 0L;
        // First page only: at most 100 rows starting at row 0.
        reportRequest.rowCount = 100L;
        reportRequest.needSum = true;

        // timeType 2 compares against DateUtil.getSomeDateFormat(-1) and timeType 1 against
        // getSomeDateFormat(-2); any other type sends no compare date, and the caller's
        // compareStartDate is never stored here.
        if (timeType == 2) {
            reportRequest.compareStartDate = DateUtil.getSomeDateFormat(-1);
        } else if (timeType == 1) {
            reportRequest.compareStartDate = DateUtil.getSomeDateFormat(-2);
        } else {
            reportRequest.compareStartDate = null;
        }

        // Zero rows are requested exactly when sums are, which is always here; isCompare follows
        // timeType alone.
        reportRequest.addZeroRows = reportRequest.needSum;
        reportRequest.isCompare = timeType == 2 || timeType == 1;

        // MODE_DEFAULT and MODE_ALT both give mtag 0, MODE_COMPARE gives 1 and MODE_SPECIAL gives
        // 2; any other mode leaves mtag as the new request had it.
        switch (mtag) {
            case MODE_DEFAULT:
            case MODE_ALT:
                reportRequest.mtag = 0;
                break;
            case MODE_COMPARE:
                reportRequest.mtag = 1;
                break;
            case MODE_SPECIAL:
                reportRequest.mtag = 2;
                break;
        }
        return reportRequest;
    }

    /**
     * Same steps as buildReportRequest, except that the caller's compareStartDate, even null, is
     * sent as given instead of being derived from timeType.
     */
    public final ReportRequestV2 buildCompareRequest(int mtag,
                                                int timeType,
                                                List<String> columns,
                                                int filterType,
                                                long filterValue,
                                                long[] filterValues,
                                                String compareStartDate) {
        Pair<String, String> pair = DataCenterUtils.getDateByTimeType(timeType);
        ReportRequestV2 reportRequest = new ReportRequestV2();
        reportRequest.reportType = ReportRequestV2.getReportTypeNew(reportTypeId);
        reportRequest.userIds = userIds;
        reportRequest.startDate = pair.first;
        reportRequest.endDate = pair.second;
        reportRequest.timeUnit = TextUtils.equals(pair.first, pair.second) ? TIME_UNIT_HOUR : TIME_UNIT_DAY;
        if (columns != null && columns.size() > 0) {
            if (!columns.contains("date")) {
                reportRequest.columns = (String[]) ArrayUtils.addAll(new String[]{"date"},
                                            columns.toArray(new String[]{}));
            } else {
                reportRequest.columns = columns.toArray(new String[]{});
            }
        } else {
            reportRequest.columns = ReportRequestV2.DEFAULT_DATA_FIELDS;
        }
        ReportRequestV2.Sort sort = new ReportRequestV2.Sort();
        sort.column = "date";
        sort.sortRule = "ASC";
        reportRequest.sorts = new ReportRequestV2.Sort[1];
        reportRequest.sorts[0] = sort;
        reportRequest.filters = buildFilters(filterType, filterValue, filterValues,
                            !TextUtils.isEmpty(compareStartDate), timeType);
        reportRequest.startRow = 0L;
        reportRequest.rowCount = 100L;
        reportRequest.needSum = true;
        reportRequest.compareStartDate = compareStartDate;
        reportRequest.addZeroRows = reportRequest.needSum;
        // isCompare still follows timeType only, so a request with a compare date but timeType 0
        // has isCompare false.
        reportRequest.isCompare = timeType == 2 || timeType == 1;
        switch (mtag) {
            case MODE_DEFAULT:
            case MODE_ALT:
                reportRequest.mtag = 0;
                break;
            case MODE_COMPARE:
                reportRequest.mtag = 1;
                break;
            case MODE_SPECIAL:
                reportRequest.mtag = 2;
                break;
        }
        return reportRequest;
    }

    /**
     * Returns the optional hour filter first, then at most one IN filter on the entity column
     * chosen by type. The entity filter takes ids when non-empty and otherwise the single id. For
     * example, type 3 with id 42 and no ids gives planId IN [42], while ids {7, 9} give planId IN
     * [7, 9] and id is ignored.
     */
    public final ReportRequestV2.Filter[] buildFilters(int type,
                                                  long id,
                                                  long[] ids,
                                                  boolean isHourCompare,
                                                  int timeType) {
        try {
            List<ReportRequestV2.Filter> lists = new ArrayList<ReportRequestV2.Filter>();
            // The hour filter is added only for compare requests with timeType 2 and lists the
            // hours from DateUtil.getTodayHourOverList.
            if (isHourCompare && timeType == 2){
                ReportRequestV2.Filter filter = new ReportRequestV2.Filter();
                filter.operator = "IN";
                filter.column = "hour";
                filter.values = CompareDataMapper.toStringArray(DateUtil.getTodayHourOverList());
                lists.add(filter);
            }

            ReportRequestV2.Filter filter = new ReportRequestV2.Filter();
            filter.operator = "IN";
            // Types 2, 3, 5, 6, 7 and 8 pick a column; any other type leaves the column null and
            // yields no entity filter.
            switch (type) {
                case 2: {//"账户"
                    filter.column = "userId";
                    break;
                }
                case 3: {//"计划"
                    filter.column = "planId";
                    break;
                }
                case 5: {//"推广组"
                    filter.column = "unitId";
                    break;
                }
                case 6: {
                    filter.column = "wInfoId";
                    break;
                }
                case 7: {//"创意"
                    filter.column = "ideaId";
                    break;
                }
                case 8:
                    filter.column = "projectId";
                    break;
            }
            if(ids == null || ids.length == 0) {
                filter.values = new String[1];
                filter.values[0] = String.valueOf(id);
            } else {
                filter.values = new String[ids.length];
                for(int i=0;i<ids.length;i++) {
                    filter.values[i] = String.valueOf(ids[i]);
                }
            }

            // A type-2 userId filter is built but dropped, so requests at that level are narrowed
            // by userIds alone.
            if(filter.column != null && !filter.column.equals("userId")) {
                lists.add(filter);
            }
            return lists.toArray(new ReportRequestV2.Filter[0]);
        } catch (Exception e) {
            return new ReportRequestV2.Filter[]{};
        }
    }


    public final void sendRequest(ReportRequestV2 reportRequest,
                             int timeType,
                             int method,
                             boolean isHourCompare,
                             boolean isSpecial) {
        HttpConnectionStructuredProcesses processes =
                new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                        new AllReportProcessor(GET_COMPARE_RESULT_METHOD, UrlPreType.DR_MOBILE_V1, reportRequest,
                        tag, ReportAllResponse.class, false, timeType, isHourCompare, isSpecial));
        // method is the request code the handlers receive as type; every public request method
        // here passes MODE_DEFAULT.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, method);
        runOnNewThread(task);
    }


    @Override
    public void onError(int type, ResHeader status) {
        if (callback == null) {
            return;
        }
        // Errors and I/O failures are reported without their header or code, whatever the request
        // code.
        callback.onReportError();
    }

    @Override
    public void onIOException(int type, long code) {
        if (callback == null) {
            return;
        }
        callback.onReportError();
    }


    @Override
    public void onSuccess(int type, Object object) {

        if (callback == null) {
            return;
        }
        // Results sent under any other request code are dropped without reaching the callback.
        if (type == MODE_DEFAULT) {
            // ReportAllTransferData is checked first, so an object of both types goes to that
            // overload; anything else, null included, is reported as an error.
            if (object instanceof ReportAllTransferData) {
                callback.onReportAllSuccess((ReportAllTransferData) object);
            } else if (object instanceof ReportAllResponse) {
                callback.onReportAllSuccess((ReportAllResponse) object);
            } else {
                callback.onReportError();
            }
        }
    }

    public interface ReportAllCallback {
        void onReportAllSuccess(ReportAllTransferData data);

        void onReportAllSuccess(ReportAllResponse data);

        void onReportError();
    }

}
