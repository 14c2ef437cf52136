package com.baidu.commonlib.umbrella.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * One call through the no-error DR-API pattern on a background thread, the presenter's class name
 * as its tracker. The callback gets the reply when it is of the expected class, else a failure
 * code: -3 for a reply of another class or an error without a header. A presenter made with
 * showsFailure first shows the failure as UmbrellaBasePresent does (its message).
 */
public class NetCallBackBasePresenter<T> extends UmbrellaBasePresent {
    private final NetCallBack<? super T> callBack;
    private final Class<T> responseClass;
    private final boolean showsFailure;

    public NetCallBackBasePresenter(NetCallBack<? super T> callBack, Class<T> responseClass) {
        this(callBack, responseClass, false);
    }

    public NetCallBackBasePresenter(NetCallBack<? super T> callBack, Class<T> responseClass, boolean showsFailure) {
        this.callBack = callBack;
        this.responseClass = responseClass;
        this.showsFailure = showsFailure;
    }

    protected void send(String subUrl, UrlPreType preType, Object request) {
        send(subUrl, preType, request, getClass().getSimpleName());
    }

    /** The same, under the tracker given. */
    protected void send(String subUrl, UrlPreType preType, Object request, String tracker) {
        send(subUrl, preType, request, tracker, 0);
    }

    /** The same, as the task of the number given (its answers come back under it). */
    protected void send(String subUrl, UrlPreType preType, Object request, String tracker, int action) {
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<T>(subUrl, preType, request, tracker,
                        responseClass, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, action));
    }

    @Override
    public void onSuccess(int seqId, Object result) {
        super.onSuccess(seqId, result);
        if (callBack == null) {
            return;
        }
        if (responseClass.isInstance(result)) {
            callBack.onReceivedData(responseClass.cast(result));
        } else {
            callBack.onReceivedDataFailed(DEFAULT_CODE);
        }
    }

    @Override
    public void onError(int errType, ResHeader header) {
        if (showsFailure) {
            super.onError(errType, header);
        }
        if (callBack != null) {
            callBack.onReceivedDataFailed(header != null ? header.getFailureCode(DEFAULT_CODE) : DEFAULT_CODE);
        }
    }

    @Override
    public void onIOException(int errType, long errorCode) {
        if (showsFailure) {
            super.onIOException(errType, errorCode);
        }
        if (callBack != null) {
            callBack.onReceivedDataFailed(errorCode);
        }
    }
}
