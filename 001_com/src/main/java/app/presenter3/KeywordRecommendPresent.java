/*
 * Requests keyword recommendations with a default, empty request on a new thread, using the same
 * structured-process pipeline as the other presenters. The typed response is passed to the
 * NetCallBack unchanged. API errors become a failure code, -3 when there is no header. IO failures
 * keep their own code. A success of any other type calls the callback with nothing.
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
import com.baidu.melvilix.bean.GetKeywordRecommendRequest;
import com.baidu.melvilix.bean.GetKeywordRecommendResponse;

public class KeywordRecommendPresent extends UmbrellaBasePresent {

    public static final String RECOMMEND_PATH = "KeywordSuggestFunction/getKeywordRecommend";

    public static final String RECOMMEND_FULL_URL = "http://203.0.113.10:8843/gateway/json/sms/service" + "/" + RECOMMEND_PATH;

    /**
     * Type tag handed to the content adapter alongside the path and prefix in loadRecommendations.
     */
    public static final String RECOMMEND_TYPE = "i1";

    public final NetCallBack<GetKeywordRecommendResponse> callback;

    public KeywordRecommendPresent(NetCallBack<GetKeywordRecommendResponse> callback) {
        this.callback = callback;
    }

    public void loadRecommendations() {
        // No request fields are set here, so the server receives the request's default values.
        GetKeywordRecommendRequest request = new GetKeywordRecommendRequest();

        UrlPreType urlPreType = UrlPreType.DRAPISERVICE;

        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                pattern,
                new HttpConnectStructProcessContentAdapter<GetKeywordRecommendResponse>(
                        RECOMMEND_PATH,
                        urlPreType,
                        request,
                        RECOMMEND_TYPE,
                        GetKeywordRecommendResponse.class,
                        false)
        );
        // Task id 0, so the handlers below treat every reply the same way.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, 0);
        ThreadManager.runOnNewThread(task);

    }

    @Override
    public void onError(int taskId, ResHeader errorInfo) {
        super.onError(taskId, errorInfo);

        if(callback != null) {
            // A null header reports -3; otherwise -3 is passed as the argument to getFailureCode.
            callback.onReceivedDataFailed(errorInfo != null ? errorInfo.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int taskId, long failureCode) {
        super.onIOException(taskId, failureCode);

        if(callback != null) {
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onSuccess(int taskId, Object data) {
        super.onSuccess(taskId, data);

        if(callback == null) {
            return;
        }

        // A success with any other data type, including null, reaches neither onReceivedData nor
        // onReceivedDataFailed.
        if(data instanceof GetKeywordRecommendResponse) {
            callback.onReceivedData((GetKeywordRecommendResponse) data);
        }
    }
}
