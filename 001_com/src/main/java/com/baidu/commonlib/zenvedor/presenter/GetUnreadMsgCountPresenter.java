package com.baidu.commonlib.zenvedor.presenter;

import com.baidu.commonlib.zenvedor.bean.EmiUnreadNumReqeust;
import com.baidu.commonlib.zenvedor.bean.EmiUnreadNumResponse;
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

/**
 * Asks the secretary service for the number of unread secretary messages on a background thread;
 * the callback gets the response or a failure code.
 */
public class GetUnreadMsgCountPresenter extends UmbrellaBasePresent {

    private static final String TAG = GetUnreadMsgCountPresenter.class.getSimpleName();
    private static final String SUBURL = "SecretaryAPI/getUnreadNum";

    private final NetCallBack<EmiUnreadNumResponse> callBack;

    public GetUnreadMsgCountPresenter(NetCallBack<EmiUnreadNumResponse> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onError(int errType, ResHeader header) {
        if (callBack != null) {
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
            callBack.onReceivedDataFailed(wifiErrorCode);
        }
    }

    @Override
    public void onSuccess(int seqId, Object result) {
        super.onSuccess(seqId, result);
        if (callBack == null) return;
        if (result instanceof EmiUnreadNumResponse) {
            callBack.onReceivedData((EmiUnreadNumResponse) result);
        } else {
            callBack.onReceivedDataFailed(-3);
        }
    }

    public void getUnreadMsgCount() {
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses httpStructuredProcesses = new HttpConnectionStructuredProcesses(pattern,
                new HttpConnectStructProcessContentAdapter<EmiUnreadNumResponse>(
                        SUBURL, UrlPreType.ONESITE, new EmiUnreadNumReqeust(),
                        TAG, EmiUnreadNumResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(httpStructuredProcesses, this, 0));
    }
}
