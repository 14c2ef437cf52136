/*
 * Builds device report queries for the current account, sends them to the ReportProService
 * getReportDevice method and hands decoded results to a ReportDeviceCallback. The request methods
 * build a ReportRequestV2 with buildReportRequest or buildCompareRequest, both of which call
 * buildFilters. sendRequest then wraps the request in a DeviceReportProcessor and runs it on a new
 * thread under request code MODE_ALT. onSuccess forwards only results with that request code,
 * while onError and onIOException report every failure. The account id array, report type and
 * callback are set once at construction and read by each request.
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
import com.baidu.feed.unit.bean.ReportDeviceResponse;
import com.baidu.feed.unit.bean.ReportDeviceTransferData;
import com.baidu.feed.unit.bean.ReportRequestV2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

import app.targeting.CompareDataMapper;
import report.transfer.DeviceReportProcessor;

/**
 * 访问终端接口
 */
public class ReportDevicePresenter extends BaseCancellablePresent {
    public static final String GET_REPORT_DEVICE_METHOD = "ReportProService/getReportDevice";
    public static final String GET_REPORT_DEVICE_URL =
            "http://api.example:8910/gateway/json/mobile/v1/ReportProService/getReportDevice";

    public static final String tag = "c";
    /**
     * Request modes: the builders map them onto mtag, and sendRequest passes the mode as the
     * request code checked in onSuccess.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;
    public static final int MODE_COMPARE = 2;
    public static final int MODE_SPECIAL = 3;

    public static final String TIME_UNIT_HOUR = "HOUR";
    public static final String TIME_UNIT_DAY = "DAY";
    public static final String TIME_UNIT_WEEK = "WEEK";
    public static final String TIME_UNIT_MONTH = "MONTH";
    public static final String TIME_UNIT_YEAR = "YEAR";
    public static final String TIME_RANGE_SUMMARY = "SUMMARY";

    public long reportTypeId;
    /**
     * Single element filled in the constructor and assigned by reference to every request.
     */
    public long[] userIds;
    /**
     * Doubles as the filterType in requestReport.
     */
    public int timeType;
    public ReportDeviceCallback callback;
    public long filterValue;
    public ReportRequestV2.Filter[] filters;

    public ReportDevicePresenter(long reportTypeId,
                                 int timeType,
                                 long filterValue,
                                 ReportDeviceCallback callback) {
        this.reportTypeId = reportTypeId;
        this.userIds = new long[1];
        // No target user name selects the account's own UCID, otherwise the sub-account UCID; it
        // is read once, so later account changes are not picked up.
        this.userIds[0] = TextUtils.isEmpty(DataManager.getInstance().getTargetUserName()) ?
                DataManager.getInstance().getUCID() : DataManager.getInstance().getSubAcountUcid();
        this.timeType = timeType;
        this.filterValue = filterValue;
        this.callback = callback;

        // Uses the constructor's timeType as the filter type and filterValue as the id, with no
        // hour filter.
        filters = buildDefaultFilters(timeType, filterValue);
    }

    public void requestReport(int timeType, List<String> columns) {
        // Falls back to the constructor's timeType and filterValue as the filter, with no id list.
        requestReportWithFilters(timeType, columns, this.timeType, this.filterValue, null);
    }

    public void requestReportWithFilters(int timeType,
                                         List<String> columns,
                                         int filterType,
                                         long filterValue,
                                         long[] filterValues) {
        ReportRequestV2 reportRequest = buildReportRequest(MODE_ALT, timeType,
                columns, filterType, filterValue, filterValues);
        // Sent with isHourCompare false, under MODE_ALT, which onSuccess requires.
        sendRequest(reportRequest, timeType, MODE_ALT, false);
    }

    public void requestCompareReport(int timeType,
                                     List<String> columns,
                                     int filterType,
                                     long filterValue,
                                     long[] filterValues,
                                     String compareStartDate,
                                     boolean withCompare) {
        // The caller's compareStartDate is sent as given, and a non-empty one adds the hour filter
        // when timeType is 2; withCompare reaches only DeviceReportProcessor.
        ReportRequestV2 reportRequest = buildCompareRequest(MODE_ALT, timeType,
                columns, filterType, filterValue, filterValues, compareStartDate);
        sendRequest(reportRequest, timeType, MODE_ALT, withCompare);
    }

    public final ReportRequestV2.Filter[] buildDefaultFilters(int type, long id) {
        // The empty id array and timeType -1 give one value filter on id and never an hour filter.
        return buildFilters(type, id, new long[]{}, false, -1);
    }

    public final ReportRequestV2 buildReportRequest(int mtag,
                                               int timeType,
                                               List<String> columns,
                                               int filterType,
                                               long filterValue,
                                               long[] filterValues) {
        Pair<String, String> pair = DataCenterUtils.getDateByTimeType(timeType);
        ReportRequestV2 reportRequest = new ReportRequestV2();
        reportRequest.reportType = ReportRequestV2.getReportTypeNew(reportTypeId);
        reportRequest.userIds = userIds;
        reportRequest.startDate = pair.first;
        reportRequest.endDate = pair.second;
        // Equal start and end dates, meaning a single day, are requested by HOUR; a range is
        // requested by DAY.
        reportRequest.timeUnit = TextUtils.equals(pair.first, pair.second) ? TIME_UNIT_HOUR : TIME_UNIT_DAY;
        if (columns != null && columns.size() > 0) {
            // date is prepended when missing, so it is always sent and the sort below can use it;
            // [click] becomes [date, click]. Null or empty input uses DEFAULT_DATA_FIELDS.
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
        // Unlike buildCompareRequest, this never adds the hour filter.
        reportRequest.filters = buildFilters(filterType, filterValue, filterValues, false, timeType);
        reportRequest.startRow = 0L;
        // One page: up to 100 rows from row 0.
        reportRequest.rowCount = 100L;
        reportRequest.needSum = true;

        // The compare date follows timeType: 2 uses DateUtil.getSomeDateFormat(-1), 1 uses
        // getSomeDateFormat(-2), and other types send none; isCompare is true for the same two
        // types.
        if (timeType == 2) {
            reportRequest.compareStartDate = DateUtil.getSomeDateFormat(-1);
        } else if (timeType == 1) {
            reportRequest.compareStartDate = DateUtil.getSomeDateFormat(-2);
        } else {
            reportRequest.compareStartDate = null;
        }

        reportRequest.addZeroRows = reportRequest.needSum;
        reportRequest.isCompare = timeType == 2 || timeType == 1;

        // MODE_DEFAULT and MODE_ALT both map to mtag 0, MODE_COMPARE to 1 and MODE_SPECIAL to 2;
        // other values leave mtag as the new request had it.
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
     * Matches buildReportRequest, except that the hour filter depends on compareStartDate and the
     * caller's compareStartDate, even null, is sent unchanged.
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
        // isCompare depends only on timeType, not on whether a compare date was given.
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
     * Returns the optional hour filter first, then at most one IN filter on the column chosen by
     * type. The values are ids when non-empty and otherwise the single id. For example, type 5
     * with id 42 and null ids gives unitId IN [42]; ids {7, 9} give [7, 9] and id is ignored.
     */
    public final ReportRequestV2.Filter[] buildFilters(int type,
                                                  long id,
                                                  long[] ids,
                                                  boolean isHourCompare,
                                                  int timeType) {
        try {
            List<ReportRequestV2.Filter> lists = new ArrayList<ReportRequestV2.Filter>();
            // Added only when hour comparison is asked for with timeType 2; the values are the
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
            // Only types 2, 3, 5, 6 and 7 pick a column; any other type, 8 included, leaves it
            // null and no entity filter is added.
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
            }
            if (ids == null || ids.length == 0) {
                filter.values = new String[1];
                filter.values[0] = String.valueOf(id);
            } else {
                filter.values = new String[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    filter.values[i] = String.valueOf(ids[i]);
                }
            }

            // The userId filter from type 2 is dropped, so the request is narrowed by userIds
            // alone.
            if (filter.column != null && !filter.column.equals("userId")) {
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
                             boolean isHourCompare) {
        HttpConnectionStructuredProcesses processes =
                new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                        new DeviceReportProcessor(GET_REPORT_DEVICE_METHOD, UrlPreType.DR_MOBILE_V1, reportRequest,
                        tag, ReportDeviceResponse.class, false, timeType, isHourCompare));
        // method becomes the request code the handlers see as type; both request methods pass
        // MODE_ALT.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, method);
        runOnNewThread(task);
    }


    @Override
    public void onError(int type, ResHeader status) {
        if (callback == null) {
            return;
        }
        // Failures are reported without their code or header, whatever the request code.
        callback.onReportDeviceError();
    }

    @Override
    public void onIOException(int type, long code) {
        if (callback == null) {
            return;
        }
        callback.onReportDeviceError();
    }


    @Override
    public void onSuccess(int type, Object object) {

        if (callback == null) {
            return;
        }
        // Results under any other request code are dropped silently.
        if (type == MODE_ALT) {
            // Only ReportDeviceTransferData is passed on; anything else, null included, is
            // reported as an error.
            if (object instanceof ReportDeviceTransferData) {
                callback.onReportDeviceSuccess((ReportDeviceTransferData) object);
            } else {
                callback.onReportDeviceError();
            }
        }
    }

    /**
     * 访问终端接口
     */
    public interface ReportDeviceCallback {
        void onReportDeviceSuccess(ReportDeviceTransferData data);

        void onReportDeviceError();
    }


}
