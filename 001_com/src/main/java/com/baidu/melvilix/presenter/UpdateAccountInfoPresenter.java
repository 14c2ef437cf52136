/*
 * Sends a changed AccountInfoType to the account service on a new thread and reports the result to
 * a NetCallBack. The presenter is also its own content adapter: updateAccountInfo stores the
 * request, provideRequestParameter serializes it, and parseResponseContent turns the reply into an
 * UpdateAccountInfoResponse, which onSuccess unwraps. Failures reach the view as a code: -3 for an
 * unusable reply, the header's failure code for server errors, or the raw code for I/O errors.
 */
package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateAccountInfoRequest;
import com.baidu.melvilix.bean.UpdateAccountInfoResponse;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * 更新账户信息
 */
public class UpdateAccountInfoPresenter extends UmbrellaBasePresent implements IHttpConnectStructProcessContentAdapter {
    private static final String BUILD_URL = "json/sms/v3/AccountService/updateAccountInfo";

    /**
     * May be null; every callback checks it before use.
     */
    private NetCallBack<AccountInfoType> view;

    /**
     * Each updateAccountInfo call replaces this, and provideRequestParameter serializes whichever
     * request is current when it runs on the worker thread.
     */
    private UpdateAccountInfoRequest request;

    public UpdateAccountInfoPresenter(NetCallBack<AccountInfoType> view) {
        this.view = view;
    }

    public void updateAccountInfo(AccountInfoType accountInfoType) {
        request = new UpdateAccountInfoRequest();
        request.setAccountInfoType(accountInfoType);
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses UpdateAccountInfoProcess = new HttpConnectionStructuredProcesses(
                serverPattern, this);
        // This object acts as both the content adapter and the result listener, with action 0.
        HttpConnectionThreadTask mHttpConnectionTask = new HttpConnectionThreadTask(
                UpdateAccountInfoProcess, this, 0);
        ThreadManager.runOnNewThread(mHttpConnectionTask);
    }

    @Override
    public void onSuccess(int action, Object t) {
        if (view != null) {
            if (t instanceof UpdateAccountInfoResponse) {
                UpdateAccountInfoResponse updateAccountInfoResponse = (UpdateAccountInfoResponse) t;
                AccountInfoType accountInfoType = updateAccountInfoResponse.getAccountInfoType();
                view.onReceivedData(accountInfoType);
            } else {
                // Any non-matching result, including null from a failed parse, is reported as -3.
                view.onReceivedDataFailed(-3);
            }
        }
    }

    @Override
    public void onError(int action, ResHeader mReshHeader) {
        super.onError(action, mReshHeader);
        if (view != null) {
            int failureCode = -3;
            if (mReshHeader != null) {
                // 错误码
                failureCode = mReshHeader.getFailureCode(failureCode);
            }
            view.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onIOException(int action, int responseCode) {
        super.onIOException(action, responseCode);
        if (view != null) {
            // The response code is passed to the view unchanged.
            view.onReceivedDataFailed(responseCode);
        }
    }

    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        // 构建URL
        String myUrl = UrlBuilder.buildUrl(BUILD_URL, UrlPreType.DRAPI, false);
        // 追踪
        String actionTracker = "budgetCenterSetBudget";
        // 设置请求动作对应的URL
        HttpConnectStructProcesseParam parames = new HttpConnectStructProcesseParam(myUrl, actionTracker);
        // If serialization throws, an empty string is sent as the content.
        String requestAction = "";
        try {
            // 请求参数内容
            requestAction = JacksonUtil.obj2Str(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        parames.setParameter(HttpConnectionSpParameterKeys.CONTENT, requestAction);
        return parames;
    }

    @Override
    public Object parseResponseContent(Object content) {
        UpdateAccountInfoResponse response = null;
        if (content instanceof String) {
            String jsonString = (String) content;
            // If parsing throws, null is returned instead, so onSuccess reports failure -3.
            response = new UpdateAccountInfoResponse();
            try {
                response = JacksonUtil.str2Obj(jsonString, UpdateAccountInfoResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
        }
        return response;
    }
}
