/*
 * Fetches one page of recommended secretary questions from SecretaryAPI/recommendQuestionList and
 * reports the result to a NetCallBack. The page number and page size are copied into a request
 * object that is kept on the presenter and reused. The request then runs on a new thread. Failures
 * become onReceivedDataFailed codes: the header's code, -3, or the I/O failure code. A
 * QuestionResponse goes to onReceivedData.
 */
package app.secretary;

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
import com.baidu.zenvedor.bean.QuestionRequest;
import com.baidu.zenvedor.bean.QuestionResponse;

//秘书：推荐问题
public class RecommendQuestionPresent extends UmbrellaBasePresent {

    //-----
    //注意，请在本部分下方添加业务常量
    //-----

    public static final String RECOMMEND_PATH = "SecretaryAPI/recommendQuestionList";
    public static final String RECOMMEND_TAG = RecommendQuestionPresent.class.getSimpleName();

    //-----
    //注意，请在本部分下方添加网络请求和回调相关变量
    //-----

    public final NetCallBack<QuestionResponse> callback;
    /**
     * Created on the first fetch and reused afterwards, so a later fetch overwrites the page and
     * pageSize of the same object.
     */
    public QuestionRequest request;

    //构造方法
    public RecommendQuestionPresent(NetCallBack<QuestionResponse> callback) {
        super();
        this.callback = callback;
    }

    //-----
    //注意，请在本部分添加异步发起请求的方法及其辅助方法
    //-----

    /**
     * 获取推荐问题列表
     *
     * @param page     第几页
     * @param pageSize 一页多少个问题
     */
    public void fetchRecommendQuestions(int page, int pageSize) {

        if (request == null) {
            request = new QuestionRequest();
        }

        // page and pageSize are sent exactly as given, with no range check. For example, page 0 or
        // a negative size is passed through as is.
        request.page = page;
        request.pageSize = pageSize;

        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                pattern, new HttpConnectStructProcessContentAdapter<QuestionResponse>(
                RECOMMEND_PATH, UrlPreType.ONESITE, request, RECOMMEND_TAG, QuestionResponse.class, false
        ));

        // Returns at once. The result comes back later through the overridden handlers below.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    //-----
    //注意，请在本部分添加网络请求回调的内容，如账号过期、onSuccess、onError等
    //-----

    @Override
    public void onError(int statusCode, ResHeader header) {
        if (callback != null) {
            // Uses the header's failure code with -3 as the default, and -3 when the header is
            // null.
            callback.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int statusCode, long failureCode) {
        if (callback != null) {
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        // Base success handling comes first and runs even if no callback was supplied.
        super.onSuccess(statusCode, data);
        if (callback == null) {
            return;
        }
        // Any data that is not a QuestionResponse, null included, is reported as failure code -3.
        if (data instanceof QuestionResponse) {
            callback.onReceivedData((QuestionResponse) data);
        } else {
            callback.onReceivedDataFailed(-3);
        }
    }

}
