/*
 * Fetches the list of negative word packs from a remote service and reports the outcome to a
 * NetCallBack. requestNegativeWordPackList builds an HTTP request pipeline and runs it on a new
 * thread with this presenter as the receiver. The base class then calls onSuccess, onError or
 * onIOException. Each of these runs the superclass handler first and then forwards to the
 * callback. A null callback silently drops every result.
 */
package searchword.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.searchword.beans.NegativeWordPackListRequest;
import com.baidu.searchword.beans.NegativeWordPackListResponse;

public class NegativeWordPackQueryPresenter extends UmbrellaBasePresent {
    /**
     * Passed to the content adapter as the tag of each request.
     */
    public final static String REQUEST_TAG = "GetNegativeWordPackPresenter";

    public final static String API_PATH = "UniversalShareService/getShareRepertory";

    public final NetCallBack<NegativeWordPackListResponse> callback;

    public NegativeWordPackQueryPresenter(NetCallBack<NegativeWordPackListResponse> callBack) {
        this.callback = callBack;
    }

    public void requestNegativeWordPackList(NegativeWordPackListRequest request) {
        // A null request returns without any callback, so the caller gets no failure notice.
        if (request == null) {
            return;
        }
        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses =
                new HttpConnectionStructuredProcesses(
                        ServerPatternFactory.getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter<>(API_PATH,
                                UrlPreType.DR_MOBILE_V1, request,
                                REQUEST_TAG, NegativeWordPackListResponse.class,
                                false));
        // Runs off the caller's thread; the outcome comes back through the overrides below, which
        // ignore the request id.
        runOnNewThread(new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this, 0));
    }

    @Override
    public void onError(int reqId, ResHeader error) {
        super.onError(reqId, error);
        if (null != callback) {
            // A null header becomes -1; otherwise the header's failure code is used, with -1 as
            // its fallback.
            callback.onReceivedDataFailed(error == null ? -1 : error.getFailureCode(-1));
        }
    }

    @Override
    public void onIOException(int reqId, long action) {
        super.onIOException(reqId, action);
        if (null != callback) {
            callback.onReceivedDataFailed(-1);
        }
    }

    @Override
    public void onSuccess(int reqId, Object message) {
        super.onSuccess(reqId, message);
        if (null == callback) {
            return;
        }
        // A payload of any other type, including null, is reported as failure code -1.
        if (message instanceof NegativeWordPackListResponse) {
            callback.onReceivedData((NegativeWordPackListResponse) message);
        } else {
            callback.onReceivedDataFailed(-1);
        }
    }

}
