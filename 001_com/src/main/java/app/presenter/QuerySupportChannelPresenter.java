/*
 * Asks the payment service which channels support a payment and returns the answer through a
 * NetCallBack. queryChannels sends a request for a user id and amount on a new thread, tagged with
 * the caller's response action. The callback later receives either the response, stamped with that
 * same action, or a failure that carries it.
 */
package app.presenter;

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
import com.baidu.umbrella.bean.KuaiQianQuerySupportPayRequest;
import com.baidu.umbrella.bean.QuerySupportChannelResponse;

public class QuerySupportChannelPresenter extends UmbrellaBasePresent {
    public static final String TAG = "QuerySupportChannelPresenter";
    public static final String API_PATH = "PayService/querySupportChannel";
    public NetCallBack<QuerySupportChannelResponse> callback;

    public QuerySupportChannelPresenter(NetCallBack<QuerySupportChannelResponse> callback) {
        this.callback = callback;
    }

    public void queryChannels(long uid, long amount, int responseAction) {
        KuaiQianQuerySupportPayRequest request = new KuaiQianQuerySupportPayRequest();
        request.setUid(uid);
        // The amount is sent in the request's product id field.
        request.setProductId(amount);
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<?> content = new HttpConnectStructProcessContentAdapter<>(
                API_PATH, UrlPreType.DRFP, request, TAG, QuerySupportChannelResponse.class, false);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(serverPattern, content);
        // The caller's responseAction travels with the task and is echoed to every callback, so
        // one callback can tell separate queries apart.
        HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(processes, this, responseAction);
        ThreadManager.runOnNewThread(httpConnectionThreadTask);
    }

    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    @Override
    public void onError(int responseAction, ResHeader resHeader) {
        // Each handler runs the base implementation before the null check, so the base sees every
        // outcome even without a callback.
        super.onError(responseAction, resHeader);
        if (callback == null)
            return;
        // Server errors and I/O failures are reported the same way, with only the response action.
        callback.onReceivedDataFailed(responseAction);
    }

    @Override
    public void onIOException(int responseAction, long timeout) {
        super.onIOException(responseAction, timeout);
        if (callback == null)
            return;
        callback.onReceivedDataFailed(responseAction);
    }

    @Override
    public void onSuccess(int responseAction, Object response) {
        super.onSuccess(responseAction, response);
        if (callback == null)
            return;
        // A success of any other type produces no callback at all, neither data nor failure.
        if (!(response instanceof QuerySupportChannelResponse))
            return;
        QuerySupportChannelResponse res = (QuerySupportChannelResponse) response;
        // The action is stamped onto the response object so that onReceivedData can match it to
        // its query.
        res.responseAction = responseAction;
        callback.onReceivedData(res);
    }
}
