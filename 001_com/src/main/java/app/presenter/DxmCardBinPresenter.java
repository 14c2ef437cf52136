/*
 * Looks up card details for a card number on a background thread and relays the outcome to the
 * NetCallBack given at construction. queryCardBin builds the request and a structured HTTP
 * process, then runs it with this presenter as listener. The result arrives later through
 * onSuccess, onError or onIOException. Results are dropped when the stored callback is null.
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
import com.baidu.umbrella.bean.DxmGetCardInfoRequst;
import com.baidu.umbrella.bean.DxmGetCardInfoResponse;

public class DxmCardBinPresenter extends UmbrellaBasePresent {
    public static final String LOG_TAG;
    public static final String CARD_BIN_SERVICE = "PayService/dxmGetCardBin";
    /**
     * Set once in the constructor and may be null, in which case every result is dropped.
     */
    public NetCallBack<DxmGetCardInfoResponse> callback;

    public DxmCardBinPresenter(NetCallBack<DxmGetCardInfoResponse> callBack) {
        this.callback = callBack;
    }

    static {
        LOG_TAG = "o";
    }

    public void queryCardBin(String cardNo) {
        DxmGetCardInfoRequst request = new DxmGetCardInfoRequst();
        request.cardNo = cardNo;
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<DxmGetCardInfoResponse> adapter
                = new HttpConnectStructProcessContentAdapter<DxmGetCardInfoResponse>
                (CARD_BIN_SERVICE, UrlPreType.DRFP, request, LOG_TAG,
                        DxmGetCardInfoResponse.class, false);
        HttpConnectionStructuredProcesses process
                = new HttpConnectionStructuredProcesses(pattern, adapter);
        // Returns immediately with request code 0. The reply comes back later through this
        // presenter's listener methods, not to the caller of queryCardBin.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    @Override
    public void onError(int errorCode, ResHeader resHeader) {
        if (callback != null) {
            // With a header, its failure code is asked for with -3 as the argument; without one,
            // -3 is reported directly.
            callback.onReceivedDataFailed(resHeader != null
                    ? resHeader.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int errorCode, long statusCode) {
        if (callback != null) {
            // Every network failure collapses to -3; errorCode and statusCode are not passed on.
            callback.onReceivedDataFailed(-3);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object success) {
        super.onSuccess(requestCode, success);
        if (callback == null) {
            return;
        }
        // A result of any other type is dropped without a callback, so the caller hears nothing.
        if (success instanceof DxmGetCardInfoResponse) {
            callback.onReceivedData((DxmGetCardInfoResponse) success);
        }
    }
}
