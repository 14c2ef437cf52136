/*
 * Fetches summary figures for a date period over HTTP on a worker thread and passes the result to
 * a SummaryCallback. fetchSummary turns a date type into a begin date and an end date. The shared
 * HTTP task answers through onSuccess, onError or onIOException, and each of these lets the base
 * class handle the result before the callback is told.
 */
package app.mcc.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.mccaccount.bean.MccSummaryDataRequest;
import com.baidu.mccaccount.bean.MccSummaryDataResponse;
import report.util.DateUtils;

import java.util.ArrayList;

/**
 * 汇总数据
 *
 */
public class MccSummaryPresenter extends BaseCancellablePresent {
    public SummaryCallback callback;
    public static final String TAG = "MccGetSummaryDataPresenter";
    public static final String SUMMARY_PATH = "AccountListService/getMccSummaryData";
    public static final String SUMMARY_URL = "http://api.example:8910/json/mobile/v1/" + SUMMARY_PATH;
    public MccSummaryPresenter(SummaryCallback callback) {
        this.callback = callback;
    }

    /**
     * DateUtils.getDateRange receives the period and a second flag that is true only when dateType
     * is 4. Its first two entries become the range's begin and end, so the list must hold at least
     * two dates.
     */
    public void fetchSummary(int dateType) {
        MccSummaryDataRequest request = new MccSummaryDataRequest();
        ArrayList<String> periodDate = DateUtils.getDateRange(dateType, dateType == 4);
        request.dateRange = new MccSummaryDataRequest.DateRange();
        request.dateRange.begin = periodDate.get(0);
        request.dateRange.end = periodDate.get(1);

        // Uses the standard Drapi pattern, while the account-info and report presenters use the
        // no-error variant.
        ServerPattern serverPattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectStructProcessContentAdapter<MccSummaryDataResponse>
                adapter =
                new HttpConnectStructProcessContentAdapter<>(
                        SUMMARY_PATH,
                        UrlPreType.DR_MOBILE_V1,
                        request,
                        TAG,
                        MccSummaryDataResponse.class,
                        false
                );
        HttpConnectionStructuredProcesses process =
                new HttpConnectionStructuredProcesses(serverPattern, adapter);
        // Request code 0; the handlers below do not check it.
        ThreadManager.runOnNewThread(
                new HttpConnectionThreadTask(process, this, 0)
        );
    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode, resHeader);
        if (callback != null) {
            // The failure code is read from the header with -1 as its default, and a missing
            // header also gives -1.
            callback.onFailure(resHeader == null ? -1L : resHeader.getFailureCode(-1));
        }
    }

    @Override
    public void onIOException(int requestCode, long errorCode) {
        super.onIOException(requestCode, errorCode);
        if (callback != null) {
            // The transport error code is dropped and -1 is reported instead, so callers cannot
            // tell an I/O failure from a missing header.
            callback.onFailure(-1L);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object responseContent) {
        super.onSuccess(requestCode, responseContent);
        // A null or differently typed response is dropped, so the callback then hears neither
        // success nor failure.
        if (callback != null && responseContent instanceof MccSummaryDataResponse) {

            callback.onSuccess((MccSummaryDataResponse) responseContent);
        }
    }

    public interface SummaryCallback {
        void onSuccess(MccSummaryDataResponse response);
        void onFailure(long errorCode);
    }
}
