/*
 * Sends one vega call. sendRequest records the expected response class, packs the path and body
 * into a params map, builds a structured HTTP process and runs it on a new thread with this
 * presenter as listener. Each reply handler first passes the reply to the superclass, then to the
 * callback. Data of the expected class goes to onReceivedData. Anything else, an error header or
 * an IO error, goes to onReceivedDataFailed.
 */
package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.constant.NetConstant;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.HashMap;

/**
 * One shield (vega) call: ProductService/api with serviceName CommonUtilsAPI and methodName
 * requestVega; parameterJSON carries the vega path and the request body. The parsed response, or
 * a failure code, goes to the callback.
 */
public class NetRequestPresenter<T> extends UmbrellaBasePresent {
    public static final String SUB_URL = "json/mobile/v1/ProductService/api";

    public final NetCallBack<T> callBack;
    /**
     * Overwritten by every sendRequest and read when onSuccess arrives, so an instance matches
     * replies against the class of its latest request.
     */
    private Class<T> responseClass;

    public NetRequestPresenter(NetCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /**
     * Only delegates; both entry points behave the same.
     */
    public void request(String path, Object body, Class<T> responseClass) {
        sendRequest(path, body, responseClass);
    }

    public void sendRequest(String path, Object body, Class<T> responseClass) {
        this.responseClass = responseClass;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("path", path);
        // The body may be null, as the high-risk query sends it.
        params.put("params", body);
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPatternV2(NetConstant.SERVICE_SHEILD_VEGA, NetConstant.METHOD_SHEILD_VEGE),
                new HttpConnectStructProcessContentAdapter<T>(SUB_URL, UrlPreType.DRAPI, params, path, responseClass, true));
        runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    @Override
    public void onSuccess(int method, Object data) {
        super.onSuccess(method, data);
        // With no callback only the superclass handling runs.
        if (callBack == null) {
            return;
        }
        // isInstance is false for null, so a null reply or one of another class becomes a failure
        // with DEFAULT_CODE.
        if (responseClass != null && responseClass.isInstance(data)) {
            callBack.onReceivedData(responseClass.cast(data));
        } else {
            callBack.onReceivedDataFailed(DEFAULT_CODE);
        }
    }

    @Override
    public void onError(int method, ResHeader header) {
        super.onError(method, header);
        if (callBack != null) {
            // Asks the header for its failure code with DEFAULT_CODE as the fallback, and uses
            // DEFAULT_CODE when there is no header at all.
            callBack.onReceivedDataFailed(header != null ? header.getFailureCode(DEFAULT_CODE) : DEFAULT_CODE);
        }
    }

    @Override
    public void onIOException(int method, long errorCode) {
        super.onIOException(method, errorCode);
        if (callBack != null) {
            // The IO error code is passed through unchanged.
            callBack.onReceivedDataFailed(errorCode);
        }
    }
}
