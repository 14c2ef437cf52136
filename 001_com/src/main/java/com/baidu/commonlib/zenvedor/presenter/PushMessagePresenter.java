/*
 * Fetches the push message list from the server on a new thread and passes the outcome to a
 * NetCallBack. getPushMessageList wraps a request in HttpConnectionStructuredProcesses and starts
 * it in a thread task, with this presenter as the listener. The result comes back through
 * onSuccess, onError or onIOException, and each of these forwards to the callback only when one
 * was supplied.
 */
package com.baidu.commonlib.zenvedor.presenter;

import com.baidu.commonlib.zenvedor.bean.PushMessageRequest;
import com.baidu.commonlib.zenvedor.bean.PushMessageResponse;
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

public class PushMessagePresenter extends UmbrellaBasePresent {
    
    private static final String TAG = PushMessagePresenter.class.getSimpleName();
    private static final String SUBURL = "SecretaryAPI/pushMessageList";
    
    /**
     * May be null; every result handler then returns without doing anything.
     */
    private final NetCallBack<PushMessageResponse> callBack;
    private PushMessageRequest request;
    
    public PushMessagePresenter(NetCallBack<PushMessageResponse> callBack){
        this.callBack = callBack;
    }

    public void getPushMessageList(){
        // The request is created once and reused on later calls; nothing here sets fields on it,
        // so each call sends the same request object.
        if(request == null){
            request = new PushMessageRequest();
        }
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses httpStructuredProcesses = new HttpConnectionStructuredProcesses(pattern,
                new HttpConnectStructProcessContentAdapter<PushMessageResponse>(
                        SUBURL, UrlPreType.ONESITE, request, 
                        TAG, PushMessageResponse.class, false));
        // The task gets this presenter as its listener and 0 as the sequence id that later reaches
        // onSuccess.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(httpStructuredProcesses, this, 0));
    }
    
    @Override
    public void onError(int errType, ResHeader header) {
        if (callBack != null) {
            // Falls back to -3 when there is no header; with a header, -3 is passed to
            // getFailureCode as its default.
            long errorCode = -3;
            if (header != null) {
                errorCode = header.getFailureCode(-3);
            }
            callBack.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onIOException(int errType, long wifiErrorCode) {
        if (callBack != null) {
            // The wifi error code is forwarded unchanged as the failure code.
            callBack.onReceivedDataFailed(wifiErrorCode);
        }
    }
    
    @Override
    public void onSuccess(int seqId, Object result) {
        // The base class handles every success before the null-callback check.
        super.onSuccess(seqId, result);
        if (callBack == null) return;
        // Any other result, including null, is reported as failure code -3 instead of being
        // delivered.
        if (result instanceof PushMessageResponse) {
            PushMessageResponse detail = (PushMessageResponse) result;
            callBack.onReceivedData(detail);
        } else {
            // data type mismatch
            callBack.onReceivedDataFailed(-3);
        }
    }

}
