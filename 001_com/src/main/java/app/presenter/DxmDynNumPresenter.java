/*
 * Requests a dynamic number for a request the caller builds, on a background thread, and relays
 * the outcome to the NetCallBack given at construction. queryDynNum wraps the request in a
 * structured HTTP process and runs it with this presenter as listener. Replies come back through
 * onSuccess, onError or onIOException. Each of these first runs the base-class handling and then
 * notifies the callback if one is set.
 */
package app.presenter;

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
import com.baidu.umbrella.bean.DxmGetDynNumPlayedRequest;
import com.baidu.umbrella.bean.DxmGetDynNumResponse;

public class DxmDynNumPresenter extends UmbrellaBasePresent {
    public static final String LOG_TAG;
    public static final String DYN_NUM_URL = "http://203.0.113.95:8843/gateway/json/finance"
            + "/v1/PayService/dxmGetDynNum";
    public static final String DYN_NUM_SERVICE = "PayService/dxmGetDynNum";
    public NetCallBack<DxmGetDynNumResponse> callback;

    public DxmDynNumPresenter(NetCallBack<DxmGetDynNumResponse> callback) {
        this.callback = callback;
    }

    static {
        LOG_TAG = "p";
    }

    public void queryDynNum(DxmGetDynNumPlayedRequest request) {
        // A null request is ignored silently, with no network call and no callback.
        if (null == request) {
            return;
        }
        UrlPreType drfp = UrlPreType.DRFP;
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<DxmGetDynNumResponse> adapter
                = new HttpConnectStructProcessContentAdapter<DxmGetDynNumResponse>
                (DYN_NUM_SERVICE, drfp, request, LOG_TAG, DxmGetDynNumResponse.class, false);
        HttpConnectionStructuredProcesses process
                = new HttpConnectionStructuredProcesses(pattern, adapter);
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    @Override
    public void onError(int errorCode, ResHeader resHeader) {
        // The base handler runs before the null check, so its handling happens even when callback
        // is null.
        super.onError(errorCode, resHeader);
        if (callback != null) {
            // -3 is reported when no header came back; otherwise the header's failure code is
            // asked for with -3 as the argument.
            callback.onReceivedDataFailed(resHeader != null
                    ? resHeader.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(final int errorCode, final long statusCode) {
        // Same order as onError: base handling first, then a fixed -3 to the callback whatever
        // errorCode or statusCode were.
        super.onIOException(errorCode, statusCode);
        if (callback != null) {
            callback.onReceivedDataFailed(-3);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object success) {
        super.onSuccess(requestCode, success);
        if (callback == null) {
            return;
        }
        // Results of any other type are dropped, so the caller gets no reply.
        if (success instanceof DxmGetDynNumResponse) {
            callback.onReceivedData((DxmGetDynNumResponse) success);
        }
    }
}
