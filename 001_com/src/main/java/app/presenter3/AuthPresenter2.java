/*
 * Fetches authorization info for one auth name over HTTP and passes the result to a NetCallBack.
 * The last successful response is kept in static fields shared by every instance. requestAuth
 * answers from that cache while the current account's ucid still equals cachedUcid. Otherwise it
 * drops the cache, builds a request and runs it on a new thread. The outcome arrives in onSuccess,
 * onError or onIOException: a success caches the response with the current ucid, and a failure
 * reports a code, which is -3 when nothing better is available.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.bean.GetAuthRequest;
import com.baidu.melvilix.bean.GetAuthResponse;

/**
 * 授权接口调取.
 */
public class AuthPresenter2 extends UmbrellaBasePresent {
    public static final String TAG = "w0";
    public static final String AUTH_PATH = "AuthService/getAuth";
    public final NetCallBack<GetAuthResponse> callback;
    public GetAuthRequest request;
    /**
     * This cache is keyed only by account, so a cached response is returned whatever authName a
     * later call passes.
     */
    public static GetAuthResponse cachedResponse = null;
    /**
     * Initialised from the current account when the class loads, and updated when requestAuth
     * sees a different account or when a response is cached.
     */
    public static long cachedUcid = Utils.getUcid(DataManager.getInstance().getContext());

    public AuthPresenter2 (NetCallBack<GetAuthResponse> callback) {
        this.callback = callback;
    }

    /**
     * 请求授权信息, 账号未变时直接使用缓存结果.
     * @param authName 授权名称
     */
    public void requestAuth(String authName) {
        if (cachedResponse != null) {
            if (cachedUcid == Utils.getUcid(DataManager.getInstance().getContext())) {
                callback.onReceivedData(cachedResponse);
                LogUtil.D(TAG, "use cachGetAuthResponse");
                return;
            } else {
                cachedResponse = null;
                cachedUcid = Utils.getUcid(DataManager.getInstance().getContext());
            }
        }

        // Each presenter reuses one request object, and each call overwrites authNames with a
        // one-element array holding only the given name.
        if (request == null) {
            request = new GetAuthRequest();
        }
        String[] authNames = {authName};
        request.authNames = authNames;

        ServerPattern drapiPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses structProcess = new HttpConnectionStructuredProcesses(drapiPattern,
                new HttpConnectStructProcessContentAdapter<>(AUTH_PATH, UrlPreType.DRAPIV4, request,
                        TAG, GetAuthResponse.class, false));

        // The task is built with action 0 and this presenter, whose result methods below receive
        // the outcome.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structProcess, this, 0));

    }

    @Override
    public void onError(int action, ResHeader resHeader) {
        if (callback != null) {
            // A null header reports -3, the same value passed to getFailureCode.
            callback.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3)
                    : -3L);
        }
    }

    @Override
    public void onIOException(int action, long errorType) {
        if (callback != null) {
            callback.onReceivedDataFailed(errorType);
        }
    }

    @Override
    public void onSuccess(int action, Object object) {
        super.onSuccess(action, object);
        if (callback == null) {
            return;
        }
        if (object instanceof GetAuthResponse) {
            GetAuthResponse response = (GetAuthResponse) object;
            // The response is cached before the callback runs, so a requestAuth made inside
            // onReceivedData already hits the cache, stamped with the account current at this
            // moment.
            cachedResponse = response;
            cachedUcid = Utils.getUcid(DataManager.getInstance().getContext());
            callback.onReceivedData(response);
        } else {
            callback.onReceivedDataFailed(-3L);
        }
    }

}
