/*
 * Fetches realtime account funds for a fragment view and reports the outcome back to it.
 * sendGetAccountDataRequest builds a structured HTTP process whose adapter serializes the request
 * to JSON and parses the reply, then runs it as a task on a weighted or plain new thread, with
 * this presenter as the listener. The parser stores the funds in a field that onSuccess later
 * reads instead of its resp argument, while the error callbacks forward to the view and reset it
 * with false.
 */
package com.baidu.commonlib.wangmeng.presenter;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.melvilix.bean.ApiResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.commonlib.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.net.proxy.UrlBuilder;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.wangmeng.bean.AccountFunds;
import com.baidu.commonlib.wangmeng.bean.AccountFundsRequest;
import com.baidu.commonlib.wangmeng.bean.AccountFundsResponse;
import com.baidu.commonlib.wangmeng.iview.IWangMengAccountFragment;

/**
 * Holds the view, an optional weighted thread manager and the latest parsed funds, which the
 * parsing adapter and the listener callbacks share.
 */
public class WangMengAccountPresenter extends BaseFragmentPresenter implements ApiRequestListener {
    public static final int ACTION_GET_ACCOUNT_DATA = 0;

    private static final String ACCOUNT_SERVICE_NAME = "BeiDouAPI";
    private static final String ACCOUNT_METHOD_NAME = "getRealtimeAccountFunds";
    private static final String ACCOUNT_SUB_URL ="json/mobile/v1/ProductService/api";
    private IWangMengAccountFragment view;
    private final ThreadWithWeightManager threadWithWeightManager;
    private final int taskWeight;
    private AccountFunds accountFunds;
    private AccountFundsRequest accountFundsRequest;

    /**
     * With no weighted manager, requests run through ThreadManager.runOnNewThread, and the weight
     * of 0 is never used.
     */
    public WangMengAccountPresenter(IWangMengAccountFragment view) {
        this.view = view;
        this.threadWithWeightManager = null;
        this.taskWeight = 0;
    }

    public WangMengAccountPresenter(IWangMengAccountFragment view, ThreadWithWeightManager threadWithWeightManager, int taskWeight) {
        this.view = view;
        this.threadWithWeightManager = threadWithWeightManager;
        this.taskWeight = taskWeight;
    }

    @Override
    public boolean isActivityNull() {
        // Only a Fragment view can report a missing activity; any other view implementation is
        // treated as having one.
        return view instanceof Fragment
                ? ((Fragment) view).getActivity() == null
                : false;

    }

    public void sendGetAccountDataRequest(final String tracker) {
        // A fresh, empty request is created on every call and serialized later inside
        // provideRequestParameter, so nothing is set on it before it is sent.
        accountFundsRequest = new AccountFundsRequest();
        ServerPattern sp = ServerPatternFactory.getNoErrorDrapiPatternV2(ACCOUNT_SERVICE_NAME, ACCOUNT_METHOD_NAME);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(sp, new IHttpConnectStructProcessContentAdapter() {

            @Override
            public HttpConnectStructProcesseParam provideRequestParameter() {
                String url = UrlBuilder.buildUrl(ACCOUNT_SUB_URL, UrlPreType.DRAPI, false);
                HttpConnectStructProcesseParam paramProviderInThread = new HttpConnectStructProcesseParam(url, tracker);
                String content = "";
                try {
                    content = JacksonUtil.obj2Str(accountFundsRequest);
                    // The tracker parameter is set only if serialization succeeds; on failure the
                    // request still goes out with empty content and without this explicit
                    // parameter.
                    paramProviderInThread.setParameter(HttpConnectionSpParameterKeys.TRACKER, tracker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                paramProviderInThread.setParameter(HttpConnectionSpParameterKeys.CONTENT, content);
                return paramProviderInThread;

            }

            @Override
            public Object parseResponseContent(Object content) {
                // A response that is not a String yields null and leaves the stored funds
                // unchanged, because it returns before the field is assigned.
                if (!(content instanceof String)) {
                    return null;
                }
                String data = (String) content;
                // Starts from null, so a parse failure or missing fund stores null and no
                // result reaches the view.
                AccountFunds accountFunds = null;
                AccountFundsResponse fundsResp = new AccountFundsResponse();
                try {
                    ApiResponse apiResponse = JacksonUtil.str2Obj(data, ApiResponse.class);
                    // The body is wrapped twice: the outer ApiResponse carries responseData, which
                    // is itself a JSON string parsed again into AccountFundsResponse. If
                    // apiResponse is null, the getResponseData call throws and is caught below.
                    fundsResp = JacksonUtil.str2Obj(apiResponse.getResponseData(), AccountFundsResponse.class);
                    if (fundsResp != null && fundsResp.getFund() instanceof AccountFunds) {
                        accountFunds = fundsResp.getFund();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each parse of a String response overwrites the field, so a failed parse also
                // clears funds left from an earlier request.
                WangMengAccountPresenter.this.accountFunds = accountFunds;
                return accountFunds;
            }
        });
        HttpConnectionThreadTask thread = new HttpConnectionThreadTask(processes, this, ACTION_GET_ACCOUNT_DATA);
        // A supplied weighted manager takes precedence, and the weight given to the constructor is
        // passed along with the task.
        if (threadWithWeightManager != null) {
            threadWithWeightManager.runOnNewThreadWithWeight(thread, taskWeight);
        } else {
            ThreadManager.runOnNewThread(thread);
        }
    }

    @Override
    public void onSuccess(int action, Object resp) {
        // The resp argument is ignored; the result comes from the accountFunds field written
        // during parsing.
        switch (action) {
            case ACTION_GET_ACCOUNT_DATA:
                // The view is reset as successful even when no funds were parsed; in that case it
                // simply gets no update.
                view.reset(true);
                if (accountFunds == null) return;
                view.updateAccountInfo(accountFunds);
        }
    }

    @Override
    public void onError(int action, ResHeader resHeader) {
        // The view first receives the error and is then reset with false, the same order used for
        // I/O failures below.
        view.onError(action, resHeader);
        view.reset(false);
    }

    @Override
    public void onIOException(int action, long threadId) {
        // Passes the action and thread id through unchanged before resetting the view with false.
        view.onIOException(action, threadId);
        view.reset(false);
    }
}
