/*
 * Sends one add-word request on a new thread and turns the result into calls on the NetCallBack
 * given at construction. addWord wraps the service path, request and response class in a
 * structured HTTP process and starts it. Errors and I/O failures both end in onReceivedDataFailed
 * with a numeric code. A success is forwarded only when its object is a
 * KsExpansionAddWordResponse, and a null callback silences every outcome.
 */
package app.keyword;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.mobile.ui.kwexpansion.KsExpansionAddWordRequest;
import com.baidu.melvilix.mobile.ui.kwexpansion.KsExpansionAddWordResponse;

/**
 * 推词添加关键词
 */
public class AddWordPresenter extends BaseCancellablePresent {

    public static final String TAG = "o";
    /** 推词添加关键词 */
    public static final String SERVICE_PATH = "KeywordService/addWord";
    public static final String SERVICE_URL =
            "http://api.host.example:8910/gateway/json/mobile/v1/KeywordService/addWord";

    /**
     * Public and non-final, so it can be swapped or nulled after construction; each handler reads
     * it only when its outcome arrives.
     */
    public NetCallBack<KsExpansionAddWordResponse> callback;

    public AddWordPresenter(NetCallBack<KsExpansionAddWordResponse> callback){
        this.callback = callback;
    }

    /**
     * A null request returns at once, so no thread starts and the callback is never told.
     */
    public void addWord(KsExpansionAddWordRequest request){
        if(request == null) {
            return;
        }
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<KsExpansionAddWordResponse> adapter =
                new HttpConnectStructProcessContentAdapter<>(SERVICE_PATH,
                UrlPreType.DRAPISERVICE,request, TAG, KsExpansionAddWordResponse.class,
                false);
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,adapter);
        // The request runs on a freshly started thread, so addWord returns without waiting for any
        // result.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, 0));
    }

    @Override
    public void onError(int code, ResHeader resHeader) {
        super.onError(code, resHeader);
        if(callback != null) {
            // With no header the code stays -3; with a header, -3 is still handed to
            // getFailureCode as its default.
            long failureCode = -3;
            if (resHeader != null) {
                failureCode = resHeader.getFailureCode(-3);
            }
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onIOException(int code, long exception) {
        super.onIOException(code, exception);
        if(callback != null) {
            // The long I/O value is passed through unchanged as the failure code.
            callback.onReceivedDataFailed(exception);
        }
    }

    @Override
    public void onSuccess(int code, Object obj) {
        if(callback == null) {
            return;
        }
        if(obj instanceof KsExpansionAddWordResponse) {
            callback.onReceivedData((KsExpansionAddWordResponse) obj);
            return;
        }
        // Any other success payload, null included, is reported as failure -1.
        callback.onReceivedDataFailed(-1);
    }

}
