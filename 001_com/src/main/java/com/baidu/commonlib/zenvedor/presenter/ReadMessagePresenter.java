/*
 * Sends a read-message request for one message id on a new thread and passes the result to a
 * NetCallBack. readMessage fills the shared request and starts an
 * HttpConnectionStructuredProcesses task whose listener is this presenter. The outcome arrives
 * through onSuccess, onError or onIOException, and each forwards to the callback when it is not
 * null.
 */
package com.baidu.commonlib.zenvedor.presenter;

import com.baidu.commonlib.zenvedor.bean.ReadMessageRequest;
import com.baidu.commonlib.zenvedor.bean.ReadMessageResponse;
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

public class ReadMessagePresenter extends UmbrellaBasePresent {

    private static final String TAG = ReadMessagePresenter.class.getSimpleName();
    private static final String SUBURL = "SecretaryAPI/readMsg";

    /**
     * When null, each handler exits without reporting anything.
     */
    private final NetCallBack<ReadMessageResponse> callBack;
    private ReadMessageRequest request;
    
    public ReadMessagePresenter(NetCallBack<ReadMessageResponse> callBack){
        this.callBack = callBack;
    }

    @Override
    public void onError(int errType, ResHeader header) {
        if (callBack != null) {
            // Default of -3 is used when the header is missing, and it is also the fallback passed
            // to getFailureCode.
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
            // The IO error code goes to the callback unchanged.
            callBack.onReceivedDataFailed(wifiErrorCode);
        }
    }
    
    @Override
    public void onSuccess(int seqId, Object result) {
        // The base class sees the result first, even when no callback is set.
        super.onSuccess(seqId, result);
        if (callBack == null) return;
        // A null result or an object of another type is reported as failure -3.
        if (result instanceof ReadMessageResponse) {
            ReadMessageResponse detail = (ReadMessageResponse) result;
            callBack.onReceivedData(detail);
        } else {
            // data type mismatch
            callBack.onReceivedDataFailed(-3);
        }
    }
    
    public void readMessage(String msgId){
        // One request object is kept per presenter and reused across calls.
        if(request == null){
            request = new ReadMessageRequest();
        }
        // Overwrites the id from any earlier call, so each call sends only the latest msgId.
        request.messageId = msgId;
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses httpStructuredProcesses = new HttpConnectionStructuredProcesses(pattern,
                new HttpConnectStructProcessContentAdapter<ReadMessageResponse>(
                        SUBURL, UrlPreType.ONESITE, request, 
                        TAG, ReadMessageResponse.class, false));
        // Listener is this presenter and the sequence id is 0.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(httpStructuredProcesses, this, 0));
    }

}
