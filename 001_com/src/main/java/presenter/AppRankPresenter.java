/*
 * Extends the report presenter for one report type and filter. requestReportAll builds a
 * default-mode request, appends any extra filters and sends it. Only MODE_DEFAULT successes reach
 * ReportCallback, while every error goes to onReportError when a callback is set.
 */
package presenter;

import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.feed.unit.bean.ReportRequestV2;

import org.apache.commons.lang.ArrayUtils;

import java.util.List;

import app.presenter2.ReportAllPresenter;

/**
 * Summary and trend of the show-rank screen: a getCompareResult report over the account, narrowed
 * by the screen's own device/keyword filters.
 */
public class AppRankPresenter extends ReportAllPresenter {

    public interface ReportCallback {
        void onReportAllSuccess(ReportAllTransferData data);

        void onReportError();
    }

    public final ReportCallback reportCallback;

    public AppRankPresenter(long reportTypeId, int filterType, long filterValue, ReportCallback callback) {
        super(reportTypeId, filterType, filterValue, null);
        this.reportCallback = callback;
    }

    public void requestReportAll(int timeType, List<String> columns, ReportRequestV2.Filter[] extraFilters) {
        // The base request is built in default mode with the chosen columns and this presenter's
        // filterValue.
        ReportRequestV2 request = buildDefaultRequest(MODE_DEFAULT, timeType, columns, this.timeType, filterValue, null);
        if (extraFilters != null) {
            // ArrayUtils.addAll keeps the base filters first and the extras after them, so 2 base
            // filters and 1 extra give 3.
            request.filters = (ReportRequestV2.Filter[]) ArrayUtils.addAll(request.filters, extraFilters);
        }
        sendRequest(request, timeType, MODE_DEFAULT, false, false);
    }

    @Override
    public void onSuccess(int type, Object object) {
        // Results for other modes are dropped with no callback at all.
        if (reportCallback == null || type != MODE_DEFAULT) {
            return;
        }
        if (object instanceof ReportAllTransferData) {
            reportCallback.onReportAllSuccess((ReportAllTransferData) object);
        } else {
            reportCallback.onReportError();
        }
    }

    @Override
    public void onError(int type, com.baidu.commonlib.melvilix.bean.ResHeader status) {
        if (reportCallback != null) {
            reportCallback.onReportError();
        }
    }

    @Override
    public void onIOException(int type, long code) {
        if (reportCallback != null) {
            reportCallback.onReportError();
        }
    }
}
