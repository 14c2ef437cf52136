/*
 * Requests the full list of common questions or self-service entries of a given type from
 * SecretaryAPI/getAllList. It reports the parsed response, or a failure code, to a NetCallBack.
 * One request object is created on the first fetch and reused on later fetches. Each fetch starts
 * on a new thread and returns immediately. The framework then delivers the outcome to onSuccess,
 * onError or onIOException.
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
import com.baidu.zenvedor.bean.MoreQuestionOrSelfServiceRequest;
import com.baidu.zenvedor.bean.MoreQuestionOrSelfServiceResponse;

//秘书：常见问题或自助服务
public class MoreQuestionPresent extends UmbrellaBasePresent {

    //-----
    //注意，请在本部分下方添加业务常量
    //-----

    public static final String ALL_LIST_PATH = "SecretaryAPI/getAllList";
    public static final String ALL_LIST_TAG = MoreQuestionPresent.class.getSimpleName();

    //-----
    //注意，请在本部分下方添加网络请求和回调相关变量
    //-----

    public final NetCallBack<MoreQuestionOrSelfServiceResponse> callback;
    /**
     * Lazily created and shared by every fetch made on this presenter. Each call overwrites its
     * type and from fields.
     */
    public MoreQuestionOrSelfServiceRequest request;

    //构造方法
    public MoreQuestionPresent(NetCallBack<MoreQuestionOrSelfServiceResponse> callback) {
        super();
        this.callback = callback;
    }

    //-----
    //注意，请在本部分添加异步发起请求的方法及其辅助方法
    //-----

    /**
     * 请求完整列表
     *
     * @param type 列表类型
     */
    public void fetchAllList(int type) {

        if (request == null) {
            request = new MoreQuestionOrSelfServiceRequest();
        }

        request.type = type;
        // from is always set to 2, whatever type is requested. The same value is used in
        // ServiceInfoPresent.
        request.from = 2;

        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                pattern, new HttpConnectStructProcessContentAdapter<MoreQuestionOrSelfServiceResponse>(
                ALL_LIST_PATH, UrlPreType.ONESITE, request, ALL_LIST_TAG, MoreQuestionOrSelfServiceResponse.class, false
        ));

        // Returns before any response arrives. Callers get the result only through the callback.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    //-----
    //注意，请在本部分添加网络请求回调的内容，如账号过期、onSuccess、onError等
    //-----

    @Override
    public void onError(int statusCode, ResHeader header) {
        if (callback != null) {
            // If the header exists, its failure code is used with -3 as the default. A null header
            // reports -3.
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
        // Base success handling runs before the callback null check, so it still happens when no
        // callback was given.
        super.onSuccess(statusCode, data);
        if (callback == null) {
            return;
        }
        // Data of any other type, null included, is turned into failure code -3.
        if (data instanceof MoreQuestionOrSelfServiceResponse) {
            callback.onReceivedData((MoreQuestionOrSelfServiceResponse) data);
        } else {
            callback.onReceivedDataFailed(-3);
        }
    }

}
