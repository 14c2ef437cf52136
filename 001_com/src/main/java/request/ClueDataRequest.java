package request;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * One clue-service call (ClueInfoService/&lt;method&gt; over DRAPI, like ClueQueryPresenter): sends a
 * request body on a new thread and hands the parsed response, or a failure code, to the callback.
 */
public class ClueDataRequest<T> extends UmbrellaBasePresent {
    public static final String SERVICE = "ClueInfoService/";
    public static final String PLATFORM = "android";

    public final String method;
    public final Class<T> responseClass;
    public final NetCallBack<T> callBack;

    public ClueDataRequest(String method, Class<T> responseClass, NetCallBack<T> callBack) {
        this.method = method;
        this.responseClass = responseClass;
        this.callBack = callBack;
    }

    public void send(Object body) {
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(SERVICE + method, UrlPreType.DRAPISERVICE,
                        body, method, responseClass, false));
        runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    @Override
    public void onSuccess(int method, Object data) {
        super.onSuccess(method, data);
        if (callBack == null) {
            return;
        }
        if (responseClass.isInstance(data)) {
            callBack.onReceivedData(responseClass.cast(data));
        } else {
            callBack.onReceivedDataFailed(DEFAULT_CODE);
        }
    }

    @Override
    public void onError(int method, ResHeader header) {
        super.onError(method, header);
        if (callBack != null) {
            callBack.onReceivedDataFailed(header != null ? header.getFailureCode(DEFAULT_CODE) : DEFAULT_CODE);
        }
    }

    @Override
    public void onIOException(int method, long errorCode) {
        super.onIOException(method, errorCode);
        if (callBack != null) {
            callBack.onReceivedDataFailed(errorCode);
        }
    }
}
