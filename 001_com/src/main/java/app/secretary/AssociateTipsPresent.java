/*
 * Fetches keyword tips for the text currently typed and passes them to a NetCallBack. The base
 * class is cancellable: the request starts through its runOnNewThread. Every result handler
 * returns early once isCanceled() is true, so a canceled presenter reports nothing. A single
 * request object is kept on the instance and reused, with only its query overwritten on each
 * fetch.
 */
package app.secretary;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.zenvedor.bean.AssociateRequest;
import com.baidu.zenvedor.bean.AssociateTipsResponse;

//秘书：联想提示
public class AssociateTipsPresent extends BaseCancellablePresent {

    //-----
    //注意，请在本部分下方添加业务常量
    //-----

    public static final String ASSOCIATE_TIPS_PATH = "SecretaryAPI/getAssociateTips";
    public static final String ASSOCIATE_TAG = AssociateTipsPresent.class.getSimpleName();

    //-----
    //注意，请在本部分下方添加网络请求和回调相关变量
    //-----

    public final NetCallBack<AssociateTipsResponse> callback;
    /**
     * Created lazily on the first fetch and reused afterwards. A fetch issued while an earlier one
     * is still running rewrites the query on this same object.
     */
    public AssociateRequest request;

    //构造方法
    public AssociateTipsPresent(NetCallBack<AssociateTipsResponse> callback) {
        super();
        this.callback = callback;
    }

    //-----
    //注意，请在本部分添加异步发起请求的方法及其辅助方法
    //-----

    /**
     * 获取联想关键词列表
     *
     * @param query 当前关键词
     */
    public void fetchAssociateTips(String query) {

        if (request == null) {
            request = new AssociateRequest();
        }

        request.query = query;

        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                pattern, new HttpConnectStructProcessContentAdapter<AssociateTipsResponse>(
                ASSOCIATE_TIPS_PATH, UrlPreType.ONESITE, request, ASSOCIATE_TAG, AssociateTipsResponse.class, false
        ));

        // Starts the task through the inherited runOnNewThread rather than ThreadManager directly,
        // unlike the other secretary presenters.
        runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    //-----
    //注意，请在本部分添加网络请求回调的内容，如账号过期、onSuccess、onError等
    //-----

    @Override
    public void onError(int statusCode, ResHeader header) {
        // The cancel check comes before the callback check, so once canceled, no failure reaches
        // the callback.
        if (isCanceled()) {
            return;
        }
        if (callback != null) {
            callback.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int statusCode, long failureCode) {
        if (isCanceled()) {
            return;
        }
        if (callback != null) {
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        if (isCanceled()) {
            return;
        }
        // Base success handling runs only for results that were not canceled. It runs before the
        // callback null check, so it happens even without a callback.
        super.onSuccess(statusCode, data);
        if (callback == null) {
            return;
        }
        // Data that is not an AssociateTipsResponse, null included, is reported as failure code
        // -3.
        if (data instanceof AssociateTipsResponse) {
            callback.onReceivedData((AssociateTipsResponse) data);
        } else {
            callback.onReceivedDataFailed(-3);
        }
    }

}
