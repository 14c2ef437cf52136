/*
 * Requests comparison report data from the report service and hands the result to a
 * ReportCallback. queryCompare sends the request with kind 0. The kind travels with the HTTP
 * thread task and returns as the method argument of onSuccess, which only delivers kind 0.
 * Failures of any kind call onReportError, and nothing is delivered when no callback was given.
 */
package app.presenter2;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.feed.unit.bean.ReportRegionResponse;
import com.baidu.feed.unit.bean.ReportRequestV2;

/**
 * 请求对比报告数据
 */
public class CompareReportPresenter extends BaseCancellablePresent {
    /**
     * Each finished request produces one of these two calls, except a successful response whose
     * kind is not 0, which produces neither.
     */
    public interface ReportCallback {
        void onReportReceived(ReportRegionResponse response);

        void onReportError();
    }

    public static final String TAG = "h";
    public static final String COMPARE_SERVICE_PATH = "ReportProService/getCompareResult";
    public static final String COMPARE_URL = "http://api.example:8910/gateway/json/mobile/v1/ReportProService/getCompareResult";
    public static final int REPORT_KIND_0 = 0;
    public static final int REPORT_KIND_1 = 1;
    public static final int REPORT_KIND_2 = 2;
    public static final int REPORT_KIND_3 = 3;
    public static final String PERIOD_HOUR = "HOUR";
    public static final String PERIOD_DAY = "DAY";
    public static final String PERIOD_WEEK = "WEEK";
    public static final String PERIOD_MONTH = "MONTH";
    public static final String PERIOD_YEAR = "YEAR";
    public static final String PERIOD_SUMMARY = "SUMMARY";


    public ReportCallback listener;
    public long accountId;
    public long[] targetUcids;

    public CompareReportPresenter(long account, ReportCallback callback) {
        accountId = account;
        // One-element array holding either the logged-in user's UCID or the selected
        // sub-account's, chosen by whether a target user name is set.
        targetUcids = new long[1];
        String userName = DataManager.getInstance().getTargetUserName();
        targetUcids[0] = TextUtils.isEmpty(userName) ? DataManager.getInstance().getUCID() : DataManager.getInstance().getSubAcountUcid();
        //经理人没选账户时，ucid是自己的，选了sub账户，是sub下的ucid
        listener = callback;
    }

    /**
     * Returns a new array with one filter: column device, operator IN and values "0" and "1". Each
     * call builds fresh objects, so a caller may change them without affecting later calls.
     */
    public ReportRequestV2.Filter[] buildFilters() {
        ReportRequestV2.Filter[] filters = new ReportRequestV2.Filter[1];
        filters[0] = new ReportRequestV2.Filter();
        filters[0].column = "device";
        filters[0].operator = "IN";
        filters[0].values = new String[2];
        filters[0].values[0] = "0";
        filters[0].values[1] = "1";
        return filters;

    }

    /**
     * 查询对比结果
     */
    public void queryCompare(ReportRequestV2 reportRequestV2) {
        sendCompareRequest(reportRequestV2, REPORT_KIND_0);
    }

    /**
     * Runs the request on a new thread through the inherited runOnNewThread, with this presenter
     * as listener and kind as the method id; the response is parsed as ReportRegionResponse.
     */
    public final void sendCompareRequest(ReportRequestV2 report, int kind) {
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<>(COMPARE_SERVICE_PATH,
                        UrlPreType.DR_MOBILE_V1,
                        report,
                        TAG, ReportRegionResponse.class, false));
        runOnNewThread(new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this, kind));
    }

    /**
     * The superclass handler is not called here, nor in onIOException or onSuccess; outcomes only
     * reach the listener.
     */
    @Override
    public void onError(int method, ResHeader resHeader) {
        if (listener == null) {
            return;
        }
        listener.onReportError();
    }

    @Override
    public void onIOException(int method, long errorCode) {
        if (listener == null) {
            return;
        }
        listener.onReportError();

    }

    @Override
    public void onSuccess(int method, Object obj) {
        if (listener == null) {
            return;
        }
        // For kind 0, a payload of the wrong type is reported as an error rather than dropped.
        switch (method) {
            case REPORT_KIND_0:
                if (obj instanceof ReportRegionResponse) {
                    listener.onReportReceived((ReportRegionResponse) obj);
                } else {
                    listener.onReportError();
                }
                break;
            default:
                break;
        }
    }
}
