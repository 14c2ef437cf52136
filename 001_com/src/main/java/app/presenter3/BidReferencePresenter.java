/*
 * Fetches bid reference data for a given request on a background thread and forwards either the
 * typed response or a failure code to one callback. requestBidReference wraps the request in an
 * HTTP process built from the no-error server pattern and a content adapter that targets
 * bidReferencePath and parses into GetBidReferenceResponse, then runs it on a new thread with this
 * presenter as listener. The three overridden base hooks call super first and then relay to the
 * callback. A null callback silently drops every outcome.
 */
package app.presenter3;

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
import com.baidu.melvilix.view.bean.GetBidReferenceRequest;
import com.baidu.melvilix.view.bean.GetBidReferenceResponse;

/**
 * 出价参考Presenter
 */

public class BidReferencePresenter extends UmbrellaBasePresent {

    public static final String requestTag = "x0";
    public static final String bidReferencePath = "BidReferenceService/getBidReference";
    /**
     * May be null; each result hook checks it before use.
     */
    public final NetCallBack<GetBidReferenceResponse> callback;

    public BidReferencePresenter(NetCallBack<GetBidReferenceResponse> callback) {
        this.callback = callback;
    }

    /**
     * 获取出价参考列表数据
     *
     * @param requestData 请求参数
     */
    public void requestBidReference(GetBidReferenceRequest requestData) {
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<>(bidReferencePath, UrlPreType.DRAPISERVICE, requestData,
                        requestTag, GetBidReferenceResponse.class, false));
        // This presenter is the listener, so results come back through the overrides below with
        // operation 0.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onError(int operation, ResHeader reason) {
        super.onError(operation, reason);
        if (callback != null) {
            // With no reason, -3 is reported; otherwise the reason's failure code, with -3 passed
            // as its fallback.
            callback.onReceivedDataFailed(reason != null ? reason.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int operation, long errorCode) {
        super.onIOException(operation, errorCode);
        if (callback != null) {
            callback.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int operation, Object object) {
        super.onSuccess(operation, object);
        if (callback == null) {
            return;
        }
        // A response of any other type reaches the callback as neither data nor failure.
        if (object instanceof GetBidReferenceResponse) {
            GetBidReferenceResponse response = (GetBidReferenceResponse) object;
            callback.onReceivedData(response);
        }
    }
}
