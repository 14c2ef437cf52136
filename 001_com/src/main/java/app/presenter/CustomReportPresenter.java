/*
 * Fetches a custom report result by execution id and passes the outcome to a NetCallBack. A blank
 * id fails at once with -1 and makes no network call. Otherwise the request runs on a new thread,
 * and the reply comes back through onSuccess, onError or onIOException. Each of these calls the
 * base class first and then the callback, if one is set.
 */
package app.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.CustomReportRequest;
import com.baidu.umbrella.bean.CustomReportResponse;

/**
 * <p/>
 * CustomReportPresenter
 */
public class CustomReportPresenter extends UmbrellaBasePresent {

    public static final String TAG = "CustomReportPresenter";

    /**
     * May be null; every path that reports checks it before use.
     */
    public NetCallBack<CustomReportResponse> callBack;
    public static final String CUSTOM_REPORT_URL = "http://api.gateway.example:8910/gateway/json/sms/service/"
                                                 + "CustomReportService/getCustomReportResultByExecutionId";
    public static final String CUSTOM_REPORT_PATH = "CustomReportService/getCustomReportResultByExecutionId";

    public CustomReportPresenter(NetCallBack<CustomReportResponse> callBack) {
        this.callBack = callBack;
    }

    public void queryCustomReport(String customPreorderNum) {
        // TextUtils.isEmpty treats both null and "" as blank, so neither is sent.
        if (TextUtils.isEmpty(customPreorderNum)) {
            if (callBack != null) {
                callBack.onReceivedDataFailed(-1L);
            }
            return;
        }

        CustomReportRequest request = new CustomReportRequest();
        // The caller's preorder number is sent as the execution id.
        request.executionId = customPreorderNum;

        // This takes getDrapiPattern and pairs it with the DRAPISERVICE URL prefix below.
        ServerPattern noErrorDrapiPattern = ServerPatternFactory.getDrapiPattern();

        HttpConnectStructProcessContentAdapter<CustomReportResponse> httpContentAdapter =
                new HttpConnectStructProcessContentAdapter<CustomReportResponse>(
                        CUSTOM_REPORT_PATH, UrlPreType.DRAPISERVICE,
                        request, TAG, CustomReportResponse.class, false);

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                noErrorDrapiPattern, httpContentAdapter);

        // The result code is 0; the callbacks here do not branch on it.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, 0);
        ThreadManager.runOnNewThread(task);

    }

    @Override
    public void onError(int resultCode, ResHeader errorMsg) {
        super.onError(resultCode, errorMsg);
        if (callBack != null) {
            // The failure code comes from the header, with -1 passed as its default. A null header
            // also gives -1, so the callback receives -1 in both cases.
            callBack.onReceivedDataFailed(errorMsg != null ? errorMsg.getFailureCode(-1) : -1L);
        }
    }

    @Override
    public void onIOException(int resultCode, long exception) {
        super.onIOException(resultCode, exception);
        if (callBack != null) {
            // The exception value is dropped, and every I/O failure is reported as -1.
            callBack.onReceivedDataFailed(-1L);
        }
    }

    @Override
    public void onSuccess(int resultCode, Object obj) {
        super.onSuccess(resultCode, obj);
        // A null result or one of any other type produces no callback at all.
        if (callBack != null && obj instanceof CustomReportResponse) {
            CustomReportResponse customReportResponse = (CustomReportResponse) obj;
            callBack.onReceivedData(customReportResponse);
        }
    }
}
