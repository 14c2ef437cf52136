/*
 * Submits a user's evaluation of a secretary answer to SecretaryAPI/answerEvaluate and reports the
 * outcome to a NetCallBack. A request can target a response id (type 0) or an hsId (type 1, with
 * responseId set to "-1"). Each submit builds a new request, wraps it with the no-error DRAPI
 * pattern and a ONESITE adapter, and starts it on a new thread. The request framework then calls
 * back into onError, onIOException or onSuccess, and those methods convert the result into
 * onReceivedData or onReceivedDataFailed.
 */
package app.secretary;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.zenvedor.bean.EvaluateRequest;
import com.baidu.zenvedor.bean.EvaluateResponse;

//秘书：答案评价接口
public class AnswerEvaluatePresent extends UmbrellaBasePresent {

    //-----
    //注意，请在本部分下方添加业务常量
    //-----

    public static final String ANSWER_EVALUATE_PATH = "SecretaryAPI/answerEvaluate";
    /**
     * The simple class name serves as the request tag given to the adapter and as the tag for
     * every log line here.
     */
    public static final String EVALUATE_TAG = AnswerEvaluatePresent.class.getSimpleName();

    //-----
    //注意，请在本部分下方添加网络请求和回调相关变量
    //-----

    public final NetCallBack<EvaluateResponse> callback;

    //构造方法
    public AnswerEvaluatePresent(NetCallBack<EvaluateResponse> callback) {
        super();
        // May be null. In that case each result handler drops the result without logging or
        // reporting it.
        this.callback = callback;
    }

    //-----
    //注意，请在本部分添加异步发起请求的方法及其辅助方法
    //-----

    /**
     * 提交对回答的评价
     *
     * @param responseId 回答ID
     * @param evaluate   评价
     * @param from       来源
     */
    public void submitResponseEvaluate(String responseId, int evaluate, int from) {

        // A new request object is built on every call, so two submissions in flight never share
        // fields.
        EvaluateRequest request = new EvaluateRequest();

        request.responseId = responseId;
        request.evaluate = evaluate;
        request.from = from;
        //对回答进行评价
        request.type = 0;

        // Both submit methods use the same pattern, path, URL prefix and response type. They
        // differ only in the request fields they fill.
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                pattern, new HttpConnectStructProcessContentAdapter<EvaluateResponse>(
                ANSWER_EVALUATE_PATH, UrlPreType.ONESITE, request, EVALUATE_TAG, EvaluateResponse.class, false
        ));

        // Returns at once without waiting. This presenter is passed as the listener, so the result
        // arrives later through the handlers below.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    /**
     * 按hsId提交评价
     *
     * @param hsId     hsId
     * @param evaluate 评价
     * @param from     来源
     */
    public void submitHsEvaluate(String hsId, int evaluate, int from) {

        EvaluateRequest request = new EvaluateRequest();

        // The evaluation is keyed by hsId. responseId is then set to "-1" further down, because no
        // answer is attached.
        request.hsId = hsId;
        request.evaluate = evaluate;
        request.from = from;
        //无对应回答
        request.responseId = "-1";
        //按hsId进行评价
        request.type = 1;

        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                pattern, new HttpConnectStructProcessContentAdapter<EvaluateResponse>(
                ANSWER_EVALUATE_PATH, UrlPreType.ONESITE, request, EVALUATE_TAG, EvaluateResponse.class, false
        ));

        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    //-----
    //注意，请在本部分添加网络请求回调的内容，如账号过期、onSuccess、onError等
    //-----

    @Override
    public void onError(int statusCode, ResHeader header) {
        if (callback != null) {
            LogUtil.D(EVALUATE_TAG, "onError");
            // Uses the header's failure code with -3 as its default. If there is no header at all,
            // it reports -3 directly.
            callback.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int statusCode, long failureCode) {
        if (callback != null) {
            LogUtil.D(EVALUATE_TAG, "onIOException");
            // Forwards the transport failure code unchanged, with no default applied.
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        if (callback != null) {
            // Anything other than an EvaluateResponse, null included, is reported as failure code
            // -3. This is the same code used when the header is missing.
            if (data instanceof EvaluateResponse) {
                LogUtil.D(EVALUATE_TAG, "onSuccess");
                callback.onReceivedData((EvaluateResponse) data);
            } else {
                LogUtil.D(EVALUATE_TAG, "onSuccess Wrong Data");
                callback.onReceivedDataFailed(-3);
            }
        }
    }

}
