/*
 * Sends a report's chosen column list to the "AppFcOcpcService/updateColumns" service, using the
 * DRAPISERVICE URL prefix type and the shared update request and response types. updateColumns
 * fills the request and starts it on a new thread. The base presenter then calls onSuccess,
 * onError or onIOException, and each of them forwards the outcome to the callback given to the
 * constructor. All requests use id 0 and no answer is checked against it, so if calls overlap,
 * every reply reaches the callback in the order it arrives. The presenter keeps no state besides
 * the callback.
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

public class UpdateOcpcDataPropsPresenter extends BaseCancellablePresent {


    public static final String PRESENTER_NAME = "UpdateOCPCDataPropsPresenter";
    public static final String COLUMNS_PATH = "AppFcOcpcService/updateColumns";
    public static final String COLUMNS_URL = "http://api.example:8910/json/sms/service/AppFcOcpcService/updateColumns";

    /**
     * Gets every result and failure. When it is null, the overrides do nothing beyond the
     * base-class handling.
     */
    public NetCallBack<UpdateDataPropsResponse> callback;

    public UpdateOcpcDataPropsPresenter(NetCallBack<UpdateDataPropsResponse> callback) {
        this.callback = callback;
    }

    /**
     * reportId is sent as the request's reportType together with the column list. Neither value is
     * checked, so a null or empty list goes to the server unchanged.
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
                                UrlPreType.DRAPISERVICE,
                                request,
                                PRESENTER_NAME,
                                UpdateDataPropsResponse.class, false));
        // The fixed request id 0 means a stale reply looks the same as a fresh one.
        runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, 0));
    }

    @Override
    public void onError(int failureCode, ResHeader resHeader) {
        super.onError(failureCode, resHeader);
        // Server errors are turned into a failure code through getFailureCode before they reach
        // the callback.
        if (callback != null) {
            callback.onReceivedDataFailed(resHeader.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int ioExceptionCause, long errorCode) {
        super.onIOException(ioExceptionCause, errorCode);
        // Transport failures pass their error code through unchanged.
        if (callback != null) {
            callback.onReceivedDataFailed(errorCode);;
        }
    }

    @Override
    public void onSuccess(int reqId, Object obj) {
        super.onSuccess(reqId, obj);
        // A response of any other type is dropped without a failure callback, so the caller hears
        // nothing in that case.
        if (obj instanceof UpdateDataPropsResponse) {
            if (callback != null) {
                callback.onReceivedData((UpdateDataPropsResponse) obj);;
            }
        }
    }
}
