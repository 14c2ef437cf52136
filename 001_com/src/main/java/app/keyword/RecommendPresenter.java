/*
 * Fetches keyword recommendations on a new thread and delivers a KsExpansionResponse, or a failure
 * code, to a NetCallBack. getRecommend picks one of two service paths from the runtime type of the
 * request. Everything else about the HTTP process stays the same. The handlers turn errors and I/O
 * failures into onReceivedDataFailed and pass on only KsExpansionResponse results.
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
import com.baidu.melvilix.mobile.ui.kwexpansion.KsExpansionPromptRequest;
import com.baidu.melvilix.mobile.ui.kwexpansion.KsExpansionRequest;
import com.baidu.melvilix.mobile.ui.kwexpansion.KsExpansionResponse;
import com.baidu.melvilix.mobile.ui.kwexpansion.KsExpansionTuoRequest;

import java.util.List;

/**
 * 关键词推荐
 */
public class RecommendPresenter extends BaseCancellablePresent {

    public static final String TAG = "r";
    /** 关键词推荐 */
    public static final String SERVICE_PATH = "KeywordSuggestFunction/getKeywordRecommend";
    public static final String PASSIVE_PATH = "KeywordSuggestService/getKeywordRecommendPassive";
    public static final String SERVICE_URL =
            "http://api.host.example:8910/gateway/json/mobile/v1/KeywordSuggestFunction/getKeywordRecommend";

    /**
     * Public and reassignable; each handler checks it for null at the moment its outcome arrives.
     */
    public NetCallBack<KsExpansionResponse> callback;

    public RecommendPresenter(NetCallBack<KsExpansionResponse> callback){
        this.callback = callback;
    }

    public void getRecommend(KsExpansionRequest request){
        // A null request is dropped silently, with no thread and no callback.
        if(request == null) {
            return;
        }
        // 带查询词的拖词请求和提示请求走被动推荐接口
        String path = SERVICE_PATH;
        // Example: a KsExpansionTuoRequest whose wordQuerys holds one entry goes to PASSIVE_PATH.
        // The same request with a null or empty list keeps SERVICE_PATH.
        if (request instanceof KsExpansionTuoRequest) {
            List<String> wordQuerys = ((KsExpansionTuoRequest) request).wordQuerys;
            if(wordQuerys != null && wordQuerys.size() > 0) {
                path = PASSIVE_PATH;
            }
        } else if (request instanceof KsExpansionPromptRequest) {
            // Prompt requests take the passive path whatever their contents.
            path = PASSIVE_PATH;
        }
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        // Only the path varies between the two cases; pattern, response class and the other
        // adapter arguments are fixed.
        HttpConnectStructProcessContentAdapter<KsExpansionResponse> adapter =
                new HttpConnectStructProcessContentAdapter<>(path,
                        UrlPreType.DRAPISERVICE,request, TAG, KsExpansionResponse.class,
                        false);
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,adapter);
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, 0));
    }

    @Override
    public void onError(int code, ResHeader resHeader) {
        super.onError(code, resHeader);
        if(callback != null) {
            // Falls back to -3 when no header is present, and also offers -3 as getFailureCode's
            // default.
            long failureCode = -3;
            if(resHeader != null) {
                failureCode = resHeader.getFailureCode(-3);
            }
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onIOException(int code, long exception) {
        super.onIOException(code, exception);
        if(callback != null) {
            // The long I/O value is passed straight through as the failure code.
            callback.onReceivedDataFailed(exception);
        }
    }

    @Override
    public void onSuccess(int code, Object obj) {
        if(callback == null) {
            return;
        }
        if(obj instanceof KsExpansionResponse) {
            callback.onReceivedData((KsExpansionResponse) obj);
            return;
        }
        // A null result or any unexpected type is reported as -1.
        callback.onReceivedDataFailed(-1);
    }
}
