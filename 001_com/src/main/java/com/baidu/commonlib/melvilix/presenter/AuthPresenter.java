/*
 * Looks up permissions by name. getAuthList sends the names in a gzip-compressed AuthRequest on a
 * new thread, and the presenter, acting as its own listener, passes the AuthResponse or a failure
 * code to a strongly held NetCallBack.
 */
package com.baidu.commonlib.melvilix.presenter;

import com.baidu.commonlib.melvilix.bean.AuthRequest;
import com.baidu.commonlib.melvilix.bean.AuthResponse;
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
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class AuthPresenter extends UmbrellaBasePresent {

    private static final String TAG = "AuthPresenter";

    private static final String OFFLINE_URL = "http://api.baidu.com:8910/json/sms/service/AuthService/getAuth";
    private static final String SUBURL = "AuthService/getAuth";
    /**
     * Held strongly, so the callback stays reachable as long as the presenter; a null callback
     * makes every result a no-op.
     */
    private NetCallBack<AuthResponse> callBack;

    public AuthPresenter(NetCallBack<AuthResponse> callBackP) {
        callBack = callBackP;
    }

    //authName 为需要查询的权限名称列表，为空时不发请求
    public void getAuthList(List<String> authName) {
        if (EmptyUtils.isEmpty(authName)) {
            return;
        }
        AuthRequest bean = new AuthRequest();
        bean.authNames = authName;
        // Uses getDrapiPattern rather than the no-error variant, and the class TAG serves as the
        // request tag.
        ServerPattern serverPattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectStructProcessContentAdapter<AuthResponse> structProcessContentAdapter =
                new HttpConnectStructProcessContentAdapter<AuthResponse>(
                        SUBURL,
                        UrlPreType.DRAPISERVICE, bean, TAG, AuthResponse.class, false);
        structProcessContentAdapter.setIsGzip(true);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(serverPattern, structProcessContentAdapter);
        // The message id is fixed at 0, so every callback here receives activityHashCode 0.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }


    @Override
    public void onError(int activityHashCode, ResHeader resHeader) {
        if (callBack != null) {
            // A null header is tolerated and falls back to failure code -3.
            callBack.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int activityHashCode, long responseCode) {
        if (callBack != null) {
            callBack.onReceivedDataFailed(responseCode);
        }
    }

    @Override
    public void onSuccess(int activityHashCode, Object response) {
        // The base class is notified even when no callback is set; a response that is not an
        // AuthResponse, null included, reports -3.
        super.onSuccess(activityHashCode, response);
        if (callBack == null) {
            return;
        }
        if (response instanceof AuthResponse) {
            callBack.onReceivedData((AuthResponse) response);
        } else {
            callBack.onReceivedDataFailed(-3L);
        }
    }
}
