/*
 * Sends a delete-strategy-word call on a worker thread and reports the decoded reply to a
 * NetCallBack. deleteStrategyWord stores the request and starts an
 * HttpConnectionStructuredProcesses run that is given this object as its content adapter. Through
 * that adapter, provideRequestParameter serializes the stored request to JSON as the request body,
 * and parseResponseContent decodes the reply. The outcome is forwarded to the view from onSuccess,
 * onError or onIOException; failures become an error code, and undecodable replies become null
 * data.
 */
package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.bean.DeleteStrategyWordRequest;
import com.baidu.melvilix.bean.DeleteStrategyWordResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.bean.ErrorMessage;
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
 * 删除关键词
 */
public class RankBidStrategyDeleteWordPresenter
        extends UmbrellaBasePresent
        implements IHttpConnectStructProcessContentAdapter {
    private final static String TAG = "RankBidStrategyDeleteWordPresenter";
    private final static String URL = "StrategyService/deleteStrategyWord";//请求

    /**
     * Receiver of results; may be null, in which case the callbacks below report nothing to it.
     */
    private NetCallBack<DeleteStrategyWordResponse> view;
    /**
     * Set by deleteStrategyWord and read later by provideRequestParameter on the worker thread, so
     * it holds the request of the most recent call.
     */
    private DeleteStrategyWordRequest request;

    public RankBidStrategyDeleteWordPresenter(NetCallBack<DeleteStrategyWordResponse> view) {
        this.view = view;
    }

    /**
     * Returns immediately; the network work runs on a new thread from ThreadManager, and this
     * object is handed to both the process and the task, so the result returns through the
     * callbacks below.
     */
    public void deleteStrategyWord(DeleteStrategyWordRequest request) {
        this.request = request;
        ServerPattern pattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern, this);
        HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(process, this, 0);
        ThreadManager.runOnNewThread(threadTask);
    }

    /**
     * Any object that is not a DeleteStrategyWordResponse, including the null that
     * parseResponseContent returns when decoding fails, is reported as onReceivedData(null), so
     * the view must treat a null response as a failed delete.
     */
    @Override
    public void onSuccess(int method, Object obj) {
        if (view != null) {
            if (obj instanceof DeleteStrategyWordResponse) {
                DeleteStrategyWordResponse response = (DeleteStrategyWordResponse) obj;
                view.onReceivedData(response);
            } else {
                view.onReceivedData(null);
            }
        }
    }

    /**
     * With no header the fixed code -3 is reported; otherwise the code comes from
     * reshHeader.getFailureCode, which is also given -3.
     */
    @Override
    public void onError(int method, ResHeader reshHeader) {
        super.onError(method, reshHeader);
        if (view != null) {
            view.onReceivedDataFailed(reshHeader != null ? reshHeader.getFailureCode(-3) : -3);
        }
    }

    /**
     * The HTTP code is passed on unchanged as the failure code, after the base-class handling.
     */
    @Override
    public void onIOException(int method, int httpCode) {
        super.onIOException(method, httpCode);
        if (view != null) {
            view.onReceivedDataFailed(httpCode);
        }
    }

    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        String url = UrlBuilder.buildUrl(URL, UrlPreType.DRAPIV3, false);
        HttpConnectStructProcesseParam param =
                new HttpConnectStructProcesseParam(url, "rankBidStrategyDeleteWord");

        // Stays empty if serialization throws, so the call still goes out, but with an empty body.
        String requestStr = "";
        try {
            requestStr = JacksonUtil.obj2Str(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.setParameter(HttpConnectionSpParameterKeys.CONTENT, requestStr);

        return param;
    }

    /**
     * Accepts either a raw string or an ErrorMessage, whose body is decoded the same way; any
     * other type yields null before anything is logged. A body that JacksonUtil.str2Obj cannot map
     * to DeleteStrategyWordResponse also yields null.
     */
    @Override
    public Object parseResponseContent(Object data) {
        String responseContent = null;
        if (data instanceof String) {
            responseContent = (String) data;
        } else if (data instanceof ErrorMessage) {
            ErrorMessage httpResponse = (ErrorMessage) data;
            responseContent = httpResponse.getBody();
        } else {
            return null;
        }

        LogUtil.D(TAG, "response=" + responseContent);

        DeleteStrategyWordResponse response = null;
        try {
            response = JacksonUtil.str2Obj(responseContent, DeleteStrategyWordResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }
}
