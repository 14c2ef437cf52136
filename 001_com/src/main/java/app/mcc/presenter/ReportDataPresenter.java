/*
 * Sends a report query built by the caller over HTTP on a worker thread and hands the reply or the
 * failure to a NetCallBack. fetchReportData only wires the request into the shared HTTP task.
 * Results arrive through onSuccess, onError or onIOException, and each calls the base class before
 * the callback.
 */
package app.mcc.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.mccaccount.bean.ReportDataRequest;
import com.baidu.mccaccount.bean.ReportDataResponse;

public class ReportDataPresenter extends UmbrellaBasePresent {
    public static final String TAG = "ReportDataPresenter";
    public static final String REPORT_DATA_PATH = "ReportDataService/getReportData";

    public NetCallBack<ReportDataResponse> callback;


    public ReportDataPresenter(NetCallBack<ReportDataResponse> callback) {
        this.callback = callback;
    }

    /**
     * The request is sent as given, with no defaults filled in. The no-error Drapi pattern and the
     * DRAPISERVICE prefix match the account-info call, and the handlers ignore request code 0.
     */
    public void fetchReportData(ReportDataRequest request) {
        HttpConnectStructProcessContentAdapter<ReportDataResponse> contentAdapter =
                new HttpConnectStructProcessContentAdapter<>(REPORT_DATA_PATH,
                        UrlPreType.DRAPISERVICE,
                        request,
                        TAG,
                        ReportDataResponse.class,
                        false);
        HttpConnectionStructuredProcesses process =
                new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                        contentAdapter
                );
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    @Override
    public void onError(int requestCode, ResHeader pHeader) {
        super.onError(requestCode, pHeader);
        if (callback != null) {
            callback.onReceivedDataFailed(pHeader == null ? -1L : pHeader.getFailureCode(-1));
        }
    }

    @Override
    public void onIOException(int requestCode, long errorCode) {
        super.onIOException(requestCode, errorCode);
        if (callback != null) {
            // Unlike the summary and user-list presenters, this passes on the real transport error
            // code.
            callback.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object responseContent) {
        super.onSuccess(requestCode, responseContent);
        if (callback != null) {
            // Cast without a type check: null is forwarded as null, and any other type would throw
            // ClassCastException here.
            callback.onReceivedData((ReportDataResponse)responseContent);
        }
    }
}
