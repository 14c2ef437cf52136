/*
 * sendRequest builds a structured HTTP process against the DRAPI service prefix and runs it on a
 * new thread with request id 0. The base presenter then reports through onSuccess, onError or
 * onIOException. Each of these passes the outcome on to the public callback when one is set.
 */
package presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * 优化建议采纳：把采纳请求发到 AdviceService/acceptAdvice，结果交给 NetCallBack
 */
public class AdviceAcceptRequester extends UmbrellaBasePresent {
    public static final String TAG = "AdviceAcceptRequester";
    public static final String ACCEPT_ADVICE_PATH = "AdviceService/acceptAdvice";

    /**
     * May be null; every result handler checks it before use.
     */
    public NetCallBack<Object> callback;

    public AdviceAcceptRequester(NetCallBack<Object> callback) {
        this.callback = callback;
    }

    /**
     * 发送采纳请求，responseClass 为返回数据的解析类型；request 为空时不发送
     */
    public void sendRequest(Object request, Class<?> responseClass) {
        // A null request sends nothing, and no callback fires for it.
        if (request == null) {
            return;
        }
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(ACCEPT_ADVICE_PATH, UrlPreType.DRAPISERVICE,
                        request, TAG, responseClass, false));
        runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    @Override
    public void onError(int reqId, ResHeader header) {
        // The base error handling runs only when a header is present.
        if (header != null) {
            super.onError(reqId, header);
        }
        if (callback != null) {
            // Without a header the failure code is -1; otherwise it is the header's failure code,
            // with -1 passed as its fallback.
            callback.onReceivedDataFailed(header != null ? header.getFailureCode(-1) : -1);
        }
    }

    @Override
    public void onIOException(int reqId, long errorCode) {
        super.onIOException(reqId, errorCode);
        if (callback != null) {
            callback.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int reqId, Object data) {
        super.onSuccess(reqId, data);
        if (callback != null) {
            callback.onReceivedData(data);
        }
    }
}
