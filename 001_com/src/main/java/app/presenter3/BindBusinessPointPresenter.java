/*
 * Fetches the business-point bindings of the logged-in account and hands either a typed response
 * or a failure code to a NetCallBack. requestBindBusinessPoints builds a request listing only the
 * current UCID, wraps it in an HTTP process on the no-error DRAPI server pattern, and runs it on a
 * new thread with this presenter as the listener. Each callback override first runs the base-class
 * handling and then does nothing further when the callback is null.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.DataManager;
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
import com.baidu.melvilix.bean.GetBindBusinessPointListRequest;
import com.baidu.melvilix.bean.GetBindBusinessPointListResponse;

import java.util.ArrayList;

public class BindBusinessPointPresenter extends UmbrellaBasePresent {

    public static final String GET_BIND_LIST_PATH = "BusinessPointService/getBindBusinessPointList";

    /**
     * Final but may be null; each callback override checks it before use.
     */
    public final NetCallBack<GetBindBusinessPointListResponse> callback;

    /**
     * Passed to the content adapter as its request-name argument.
     */
    public static final String REQUEST_NAME = "y0";

    public static final String GET_BIND_LIST_URL = "http://203.0.113.1:8843/gateway/json/sms/service/BusinessPointService/getBindBusinessPointList";


    public BindBusinessPointPresenter(NetCallBack<GetBindBusinessPointListResponse> callback) {
        this.callback = callback;
    }

    public void requestBindBusinessPoints() {
        GetBindBusinessPointListRequest request = new GetBindBusinessPointListRequest();
        request.ids = new ArrayList<>();
        // The ids list holds exactly one entry, the current account's UCID converted to a string.
        request.ids.add(String.valueOf(DataManager.getInstance().getUCID()));
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses processes =
                new HttpConnectionStructuredProcesses(pattern,
                        new HttpConnectStructProcessContentAdapter<GetBindBusinessPointListResponse>
                                (GET_BIND_LIST_PATH, UrlPreType.DRAPISERVICE, request, REQUEST_NAME, GetBindBusinessPointListResponse.class, false));
        // Type 0 is handed to the thread task; none of the callbacks below branch on the type.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }


    @Override
    public void onError(int type, ResHeader returnHeader) {
        super.onError(type, returnHeader);
        if (callback != null) {
            // Server errors map to a failure code with -3 as the default: -3 is passed to
            // getFailureCode as its fallback argument and is sent directly when the header is
            // null.
            callback.onReceivedDataFailed(returnHeader != null ? returnHeader.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int type, long failedCode) {
        super.onIOException(type, failedCode);
        if (callback != null) {
            callback.onReceivedDataFailed(failedCode);
        }
    }

    @Override
    public void onSuccess(int type, Object result) {
        super.onSuccess(type, result);
        if (callback == null) {
            return;
        }
        // Only a GetBindBusinessPointListResponse is delivered as data.
        if (result instanceof GetBindBusinessPointListResponse) {
            callback.onReceivedData((GetBindBusinessPointListResponse) result);
        } else {
            // A result of any other type, including null, is reported as the same -3 failure
            // rather than delivered.
            callback.onReceivedDataFailed(-3L);
        }
    }
}
