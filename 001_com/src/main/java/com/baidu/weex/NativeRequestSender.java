/*
 * Bridges one weex request to the app's structured HTTP process. send builds an adapter that
 * supplies the url and JSON body and turns the raw reply into a string, then hands a task to
 * ThreadManager with this object as the listener. The reply comes back through onSuccess, onError
 * or onIOException, each of which passes the stored params and either a JSON object or a ResHeader
 * to the callback given at construction.
 */
package com.baidu.weex;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.bean.ErrorMessage;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * Sends a weex page's request (its api path under the API server, or a full address, and its
 * params as the body) through the app's HTTP stack with the session's envelope, and answers the
 * reply's body or its failure.
 */
public class NativeRequestSender implements ApiRequestListener {

    private final FCRequestModule.ResultCallback<JSONObject> callback;
    /**
     * Holds the params of the latest send, which every callback reports back.
     */
    private FCRequestModule.RequestParams requestParams;

    public NativeRequestSender(FCRequestModule.ResultCallback<JSONObject> callback) {
        this.callback = callback;
    }

    public void send(final FCRequestModule.RequestParams params) {
        requestParams = params;
        IHttpConnectStructProcessContentAdapter adapter = new IHttpConnectStructProcessContentAdapter() {
            @Override
            public String parseResponseContent(Object resObj) {
                // An ErrorMessage gives its body, a String is passed through, and any other object
                // gives null.
                if (resObj instanceof ErrorMessage) {
                    return ((ErrorMessage) resObj).getBody();
                }
                return resObj instanceof String ? (String) resObj : null;
            }

            @Override
            public HttpConnectStructProcesseParam provideRequestParameter() {
                // Anything starting with "http" is used unchanged; a path such as "/x" is appended
                // to the configured API base url.
                String url = params.api.startsWith("http") ? params.api
                        : ConfigEnvironAttributes.getApiBaseUrl(DataManager.getInstance().getContext()) + params.api;
                HttpConnectStructProcesseParam connection = new HttpConnectStructProcesseParam(url, "");
                connection.setParameter(HttpConnectionSpParameterKeys.CONTENT,
                        params.params == null ? "{}" : JSON.toJSONString(params.params));
                connection.setParameter(HttpConnectionSpParameterKeys.GZIP, false);
                return connection;
            }
        };
        // Method id 0 is what the callbacks receive as methodId; none of them reads it.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(), adapter), this, 0));
    }

    @Override
    public void onSuccess(int methodId, Object resObj) {
        // A string reply is parsed into a JSONObject; any other result reaches the callback as
        // null.
        callback.onSuccess(requestParams, resObj instanceof String ? JSON.parseObject((String) resObj) : null);
    }

    @Override
    public void onError(int methodId, ResHeader status) {
        callback.onFailure(requestParams, status);
    }

    @Override
    public void onIOException(int methodId, long failureCode) {
        // A transport failure has only a code, so it is wrapped in a ResHeader and shares
        // onFailure with server errors.
        callback.onFailure(requestParams, ResHeader.getNewResHeader(failureCode));
    }
}
