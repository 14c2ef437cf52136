package com.baidu.commonlib.zenvedor.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.commonlib.zenvedor.bean.EmiUnreadListResponse;
import com.baidu.commonlib.zenvedor.bean.EmiUnreadNumReqeust;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * Asks the secretary service for the unread secretary messages themselves (the count comes from
 * GetUnreadMsgCountPresenter); the callback gets the list or a failure code.
 */
public class GetUnreadMsgListPresenter extends UmbrellaBasePresent {

    private static final String TAG = GetUnreadMsgListPresenter.class.getSimpleName();
    private static final String SUBURL = "SecretaryAPI/getUnreadMsgList";

    private final NetCallBack<EmiUnreadListResponse> callBack;

    public GetUnreadMsgListPresenter(NetCallBack<EmiUnreadListResponse> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onError(int errType, ResHeader header) {
        if (callBack != null) {
            callBack.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int errType, long errorCode) {
        if (callBack != null) {
            callBack.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int seqId, Object result) {
        super.onSuccess(seqId, result);
        if (callBack == null) {
            return;
        }
        if (result instanceof EmiUnreadListResponse) {
            callBack.onReceivedData((EmiUnreadListResponse) result);
        } else {
            callBack.onReceivedDataFailed(-3);
        }
    }

    public void getUnreadMsgList() {
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern,
                new HttpConnectStructProcessContentAdapter<EmiUnreadListResponse>(
                        SUBURL, UrlPreType.ONESITE, new EmiUnreadNumReqeust(),
                        TAG, EmiUnreadListResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }
}
