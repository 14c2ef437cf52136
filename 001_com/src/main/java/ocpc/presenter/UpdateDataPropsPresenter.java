/*
 * Sends a report's chosen column list to the "ReportProService/updateColumns" service, using the
 * DR_MOBILE_V1 URL prefix type. updateColumns builds the request and runs it on a new thread. The
 * base presenter then calls back into onSuccess, onError or onIOException, and each of them
 * forwards its result to the caller's callback. Every request carries id 0 and onSuccess does not
 * check it, so if calls overlap, each answer reaches the callback in the order it arrives. Nothing
 * is cached here.
 */
package ocpc.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.datareport.bean.UpdateDataPropsRequest;
import com.baidu.datareport.bean.UpdateDataPropsResponse;

import java.util.List;

public class UpdateDataPropsPresenter extends BaseCancellablePresent {


    public static final String PRESENTER_NAME = "UpdateDataPropsPresenter";
    public static final String COLUMNS_PATH = "ReportProService/updateColumns";

    /**
     * Receives both results and failures. It may be null, in which case outcomes are dropped after
     * the base class handles them.
     */
    public NetCallBack<UpdateDataPropsResponse> callback;

    public UpdateDataPropsPresenter(NetCallBack<UpdateDataPropsResponse> callback) {
        this.callback = callback;
    }

    /**
     * The list is sent as given, with no check for null or empty. reportId goes into the request's
     * reportType field.
     */
    public void updateColumns(long reportId, List<String> columnList) {
        UpdateDataPropsRequest request = new UpdateDataPropsRequest();
        request.reportType = reportId;
        request.columns = columnList;
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses structuredProcesses =
                new HttpConnectionStructuredProcesses(
                        serverPattern,
                        new HttpConnectStructProcessContentAdapter<>(
                                COLUMNS_PATH,
                                UrlPreType.DR_MOBILE_V1,
                                request,
                                PRESENTER_NAME,
                                UpdateDataPropsResponse.class, false));
        // The request id is fixed at 0, so answers cannot be told apart by request.
        runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, 0));
    }

    @Override
    public void onError(int failureCode, ResHeader resHeader) {
        super.onError(failureCode, resHeader);
        // Server-side errors are turned into a failure code through getFailureCode before they
        // reach the callback.
        if (callback != null) {
            callback.onReceivedDataFailed(resHeader.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int ioExceptionCause, long errorCode) {
        super.onIOException(ioExceptionCause, errorCode);
        // Network-level failures pass their own error code straight to the callback.
        if (callback != null) {
            callback.onReceivedDataFailed(errorCode);;
        }
    }

    @Override
    public void onSuccess(int reqId, Object obj) {
        super.onSuccess(reqId, obj);
        // Only a response of the expected type is forwarded; any other object is ignored without a
        // failure callback.
        if (obj instanceof UpdateDataPropsResponse) {
            if (callback != null) {
                callback.onReceivedData((UpdateDataPropsResponse) obj);;
            }
        }
    }
}
