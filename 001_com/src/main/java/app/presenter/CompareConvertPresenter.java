/*
 * Requests conversion comparison report data for a user and a chosen entity, then forwards the
 * server result to a report callback. The public query methods use one of two request builders.
 * buildRequest derives the comparison start date from the time type, while buildCompareRequest
 * takes it from the caller. Both share buildFilters, which adds an hour filter for a compared
 * today and an id filter for the plan, unit, idea or wInfo id column. sendReport wraps the request
 * in an AllReportProcessor, which also carries the local-data and resort flags, and runs it on a
 * thread of the cancellable base presenter; results come back through onSuccess, onError and
 * onIOException.
 */
package app.presenter;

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
import com.baidu.umbrella.serverpatterns.ServerPattern;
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

public class CompareConvertPresenter extends BaseCancellablePresent {
    public static final String TAG = "f";
    public static final String API_PATH = "ReportProService/getCompareConvert";
    public static final String API_URL = "http://api.report.example:8910/gateway/json/mobile/v1/ReportProService/getCompareConvert";
    /**
     * Request modes, passed as the type argument of the builders. They only select mtag: 0 for the
     * first two modes, 1 and 2 for the two tagged ones.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_UNTAGGED = 1;
    public static final int MODE_TAG_ONE = 2;
    public static final int MODE_TAG_TWO = 3;
    /**
     * Time unit names. The builders write only the HOUR and DAY strings, chosen by whether the
     * date range covers a single day.
     */
    public static final String TIME_UNIT_HOUR = "HOUR";
    public static final String TIME_UNIT_DAY = "DAY";
    public static final String TIME_UNIT_WEEK = "WEEK";
    public static final String TIME_UNIT_MONTH = "MONTH";
    public static final String TIME_UNIT_YEAR = "YEAR";
    public static final String TIME_UNIT_SUMMARY = "SUMMARY";

    public ReportAllPresenter.ReportAllCallback listener;
    public long reportType;
    /**
     * A one-element array whose entry is filled by the constructor and sent as request.userIds in
     * every request.
     */
    public long[] userIds = new long[1];
    /**
     * type and id are the default entity used by queryReport and queryCompareWithStartDate; type
     * is handed to buildFilters as the comType.
     */
    public int type;
    public long id;
    /**
     * Filters computed once by the constructor from type and id, with no hour filter. The request
     * builders compute their own filters instead of reading this field.
     */
    public ReportRequestV2.Filter[] filters;


    public CompareConvertPresenter(long reportType, int type, long id,
                                   ReportAllPresenter.ReportAllCallback listener) {
        this.reportType = reportType;
        // With no target user name set, the account's own UCID is used; otherwise the sub-account
        // UCID is used.
        userIds[0] = TextUtils.isEmpty(DataManager.getInstance().getTargetUserName()) ?
                DataManager.getInstance().getUCID() :
                DataManager.getInstance().getSubAcountUcid();
        this.type = type;
        this.id = id;
        this.listener = listener;
        filters = buildDefaultFilters(type, id);
    }

    @Override
    public void onError(int responseAction, ResHeader header) {
        if (listener == null) {
            return;
        }
        // Server errors and I/O failures both map to onReportError, with no detail passed on.
        listener.onReportError();
    }

    @Override
    public void onIOException(int responseAction, long timeout) {
        if (listener == null) {
            return;
        }
        listener.onReportError();
    }

    @Override
    public void onSuccess(int responseAction, Object response) {
        if (listener == null) {
            return;
        }
        // Only response action 0 is handled, and that is the action sendReport is always given
        // here. Any other action produces no callback at all.
        if (responseAction == 0) {
            // The transformed data type is tested first, then the raw ReportAllResponse; any other
            // payload is reported as an error.
            if (response instanceof ReportAllTransferData) {
                ReportAllTransferData data = (ReportAllTransferData) response;
                listener.onReportAllSuccess(data);
            } else if (response instanceof ReportAllResponse) {
                listener.onReportAllSuccess((ReportAllResponse) response);
            } else {
                listener.onReportError();
            }
        }
    }

    /**
     * 当前对比
     *
     * @param timeType
     * @param column
     */
    public void queryReport(int timeType, List<String> column) {
        // Uses the constructor's type and id, no id list and local data. The comparison date
        // therefore comes from the time type.
        queryReportWithIds(timeType, column, type, id, null, true);
    }

    /**
     * 指定id的单天对比
     *
     * @param timeType
     * @param column
     * @param comType
     * @param com_id
     * @param getLocal 如果需要更新为服务器上的数据为 {@value false}, 如果需要本地数据为 {@value true}.
     */
    public void queryReportWithIds(int timeType, List<String> column, int comType, long com_id, long[] com_ids, boolean getLocal) {
        // buildDefaultRequest passes a null compareStartDate, so no hour filter is added and the
        // comparison date is the automatic one for time types 1 and 2. The list is never resorted
        // on this path.
        ReportRequestV2 request = buildDefaultRequest(MODE_DEFAULT, timeType, column, comType, com_id, com_ids);

        sendReport(request, timeType, 0, getLocal, false);
    }

    /**
     * 指定id对比时间
     *
     * @param timeType
     * @param column
     * @param comType
     * @param com_id
     * @param getLocal 如果需要更新为服务器上的数据为 {@value false}, 如果需要本地数据为 {@value true}.
     */
    public void queryReportCompare(int timeType, List<String> column, int comType, long com_id, long[] com_ids, boolean getLocal, String compareStartDate, boolean listNeedResort) {
        // The caller's compareStartDate replaces the automatic one. When it is non-empty and
        // timeType is 2, the request is also limited to the hours from getTodayHourOverList.
        ReportRequestV2 request = buildCompareRequest(MODE_DEFAULT, timeType, column, comType, com_id, com_ids, compareStartDate);

        sendReport(request, timeType, 0, getLocal, listNeedResort);
    }

    /**
     * @param timeType
     * @param column
     * @param getLocal 如果需要更新为服务器上的数据为 {@value false}, 如果需要本地数据为 {@value true}.
     */
    public void queryCompareWithStartDate(int timeType, List<String> column, boolean getLocal, String compareStartDate, boolean listNeedResort) {
        // Behaves like queryReportCompare, but for the constructor's type and id with no id list.
        ReportRequestV2 request = buildCompareRequest(MODE_DEFAULT, timeType, column, type, id, null, compareStartDate);

        sendReport(request, timeType, 0, getLocal, listNeedResort);
    }

    private void sendReport(ReportRequestV2 request, int timeType, int responseAction, boolean getLocal, boolean listNeedResort) {
        // AllReportProcessor receives timeType, getLocal and listNeedResort along with the
        // endpoint and the ReportAllResponse class to parse into.
        AllReportProcessor content = new AllReportProcessor(
                API_PATH, UrlPreType.DR_MOBILE_V1, request, TAG, ReportAllResponse.class, false, timeType, getLocal, listNeedResort);
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(serverPattern, content);
        HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(processes, this, responseAction);
        // runOnNewThread is inherited from BaseCancellablePresent, and this presenter is the
        // task's callback target.
        runOnNewThread(httpConnectionThreadTask);
    }

    /**
     * The type parameter here is the request mode and shadows the field of the same name; every
     * caller in this class passes MODE_DEFAULT.
     */
    private ReportRequestV2 buildRequest(int type, int timeType, List<String> column, int comType,
                                         long com_id, long[] com_ids, String compareStartDate) {
        Pair<String, String> pair = DataCenterUtils.getDateByTimeType(timeType);
        ReportRequestV2 request = new ReportRequestV2();
        request.reportType = ReportRequestV2.getReportTypeNew(reportType);
        request.userIds = userIds;
        request.startDate = pair.first;
        request.endDate = pair.second;
        // Equal start and end dates mean a single day, which is broken down by hour; any longer
        // range is broken down by day.
        request.timeUnit = TextUtils.equals(pair.first, pair.second) ? "HOUR" : "DAY";
        // date is prepended when it is absent: a column list of [a, b] becomes [date, a, b]. A
        // list that already holds date keeps its own order, and a null or empty list falls back to
        // DEFAULT_DATA_FIELDS.
        if (column != null && column.size() > 0) {
            if (!column.contains("date")) {
                request.columns = (String[]) ArrayUtils.addAll(new String[]{"date"}, column.toArray(new String[0]));
            } else {
                request.columns = column.toArray(new String[0]);
            }
        } else {
            request.columns = ReportRequestV2.DEFAULT_DATA_FIELDS;
        }
        ReportRequestV2.Sort sort = new ReportRequestV2.Sort();
        sort.column = "date";
        sort.sortRule = "ASC";
        request.sorts = new ReportRequestV2.Sort[1];
        request.sorts[0] = sort;
        // compareStartDate is null when called from buildDefaultRequest, so needCompare is false
        // and buildFilters adds no hour filter here.
        request.filters = buildFilters(comType, com_id, com_ids, !TextUtils.isEmpty(compareStartDate), timeType);
        // Only the first 100 rows are requested, with totals and zero-value rows included.
        request.startRow = 0l;
        request.rowCount = 100L;
        request.needSum = true;
        // today compares with the day before, yesterday with the day before that
        if (timeType == 2) {
            request.compareStartDate = DateUtil.getSomeDateFormat(-1);
        } else if (timeType == 1) {
            request.compareStartDate = DateUtil.getSomeDateFormat(-2);
        } else {
            request.compareStartDate = null;
        }
        request.addZeroRows = true;
        // isCompare is true only for time types 1 and 2, the same two that receive an automatic
        // comparison date above.
        request.isCompare = timeType == 2 || timeType == 1;
        // Any unknown mode leaves mtag at whatever ReportRequestV2 initialised it to.
        switch (type) {
            case MODE_DEFAULT:
            case MODE_UNTAGGED:
                request.mtag = 0;
                break;
            case MODE_TAG_ONE:
                request.mtag = 1;
                break;
            case MODE_TAG_TWO:
                request.mtag = 2;
                break;
            default:
                break;
        }
        return request;
    }

    /**
     * Identical to buildRequest, except that compareStartDate is the caller's value, which may be
     * null. Its presence also decides whether the hour filter is added.
     */
    private ReportRequestV2 buildCompareRequest(int type, int timeType, List<String> column, int comType,
                                                long com_id, long[] com_ids, String compareStartDate) {
        Pair<String, String> pair = DataCenterUtils.getDateByTimeType(timeType);
        ReportRequestV2 request = new ReportRequestV2();
        request.reportType = ReportRequestV2.getReportTypeNew(reportType);
        request.userIds = userIds;
        request.startDate = pair.first;
        request.endDate = pair.second;
        request.timeUnit = TextUtils.equals(pair.first, pair.second) ? "HOUR" : "DAY";
        if (column != null && column.size() > 0) {
            if (!column.contains("date")) {
                request.columns = (String[]) ArrayUtils.addAll(new String[]{"date"}, column.toArray(new String[0]));
            } else {
                request.columns = column.toArray(new String[0]);
            }
        } else {
            request.columns = ReportRequestV2.DEFAULT_DATA_FIELDS;
        }
        ReportRequestV2.Sort sort = new ReportRequestV2.Sort();
        sort.column = "date";
        sort.sortRule = "ASC";
        request.sorts = new ReportRequestV2.Sort[1];
        request.sorts[0] = sort;
        request.filters = buildFilters(comType, com_id, com_ids, !TextUtils.isEmpty(compareStartDate), timeType);
        request.startRow = 0l;
        request.rowCount = 100L;
        request.needSum = true;
        request.compareStartDate = compareStartDate;
        request.addZeroRows = true;
        request.isCompare = timeType == 2 || timeType == 1;
        switch (type) {
            case MODE_DEFAULT:
            case MODE_UNTAGGED:
                request.mtag = 0;
                break;
            case MODE_TAG_ONE:
                request.mtag = 1;
                break;
            case MODE_TAG_TWO:
                request.mtag = 2;
                break;
            default:
                break;
        }
        return request;
    }

    private ReportRequestV2 buildDefaultRequest(int type, int timeType, List<String> column, int comType,
                                                long com_id, long[] com_ids) {
        return buildRequest(type, timeType, column, comType, com_id, com_ids, null);
    }

    /**
     * Called by the constructor. An empty id list, no comparison and time type -1 mean the result
     * holds at most the id filter for com_id.
     */
    private ReportRequestV2.Filter[] buildDefaultFilters(int comType, long com_id) {
        return buildFilters(comType, com_id, new long[0], false, -1);
    }

    /**
     * Filters come back in a fixed order: the hour filter first when present, then the id filter.
     */
    private ReportRequestV2.Filter[] buildFilters(int comType, long com_id, long[] com_ids, boolean needCompare, int timeType) {
        try {
            List<ReportRequestV2.Filter> list = new ArrayList<>();
            // 补充需要加载hour 的filter
            if (needCompare && timeType == 2) {
                ReportRequestV2.Filter filterHour = new ReportRequestV2.Filter();
                filterHour.operator = "IN";
                filterHour.column = "hour";
                filterHour.values = CompareDataMapper.toStringArray(DateUtil.getTodayHourOverList());
                list.add(filterHour);
            }
            ReportRequestV2.Filter filter = new ReportRequestV2.Filter();
            filter.operator = "IN";
            // comType picks the id column: 3 plan, 5 unit, 7 idea, 6 wInfo, 2 user. Any other
            // value leaves the column null.
            switch (comType) {
                case 2:
                    filter.column = "userId";
                    break;
                case 3:
                    filter.column = "planId";
                    break;
                case 5:
                    filter.column = "unitId";
                    break;
                case 7:
                    filter.column = "ideaId";
                    break;
                case 6:
                    filter.column = "wInfoId";
                    break;
                default:
                    break;
            }
            // A non-empty com_ids overrides com_id entirely. For example, com_ids {11, 12} gives
            // values ["11", "12"], while a null or empty list gives just com_id.
            if (com_ids == null || com_ids.length == 0) {
                filter.values = new String[1];
                filter.values[0] = String.valueOf(com_id);
            } else {
                filter.values = new String[com_ids.length];
                for (int i = 0; i < com_ids.length; i++) {
                    filter.values[i] = String.valueOf(com_ids[i]);
                }
            }
            // The id filter is dropped for userId, since the user is already sent in
            // request.userIds. It is also dropped when no column was chosen.
            if (filter.column != null && !filter.column.equals("userId")) {
                list.add(filter);
            }
            return list.toArray(new ReportRequestV2.Filter[0]);
        } catch (Exception ex) {
            return new ReportRequestV2.Filter[0];
        }
    }


    /**
     * Declares the same three callback signatures that the success and error handlers above call
     * on listener.
     */
    public interface CompareConvertListener {
        void onReportAllSuccess(ReportAllTransferData response);

        void onReportAllSuccess(ReportAllResponse response);

        void onReportError();
    }

}
