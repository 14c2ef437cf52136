/*
 * Sends an SMS report to the server on a background thread and hands the parsed reply to the
 * callback. submitSmsReport stores the request, sets isLoading and runs an
 * HttpConnectionThreadTask built around an HttpConnectionStructuredProcesses that uses this object
 * as its content adapter. provideRequestParameter builds the URL and JSON body from the stored
 * request, and parseResponseContent turns the reply text into an SmsReportResponse. The onSuccess,
 * onError and onIOException handlers clear isLoading, which lets submitSmsReport accept the next
 * request.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.SmsReportRequest;
import com.baidu.commonlib.melvilix.bean.SmsReportResponse;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.ISubmitSmsReportCallback;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * 摘要：提交短信报告
 * 用法：
 * 通过构造函数传入callback，再通过submitSmsReport方法提交SmsReportRequest请求
 * #isLoading 如果当前正在提交，则提交新请求无效
 */

public class SubmitSmsReportPresenter extends UmbrellaBasePresent implements IHttpConnectStructProcessContentAdapter {
    private static final String TAG = "SubmitSmsReportPresenter";
    private ISubmitSmsReportCallback callback;
    /**
     * Set when a submission starts and cleared by each of the three result handlers; while it is
     * set, submitSmsReport drops new requests.
     */
    private boolean isLoading;
    /**
     * Kept for provideRequestParameter, which reads it when the task builds the request.
     */
    private SmsReportRequest request;

    public SubmitSmsReportPresenter(ISubmitSmsReportCallback callback) {
        this.callback = callback;
    }

    public void submitSmsReport(SmsReportRequest request) {
        // Requests without a type id are ignored, since the type id forms part of the request tag.
        if (isLoading || request == null || request.getTypeId() == null) {
            return;
        }
        this.request = request;
        isLoading = true;
        ServerPattern pattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern, this);
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(process, this, 0);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        final String url = UrlBuilder.buildUrl("json/onesite/v1/MessageService/submitSmsReport", UrlPreType.DRAPI, false);
        // The tag is the fixed prefix plus the type id, so type id 3 gives
        // schemeStartSubmitSMSReport3.
        HttpConnectStructProcesseParam param = new HttpConnectStructProcesseParam(url, "schemeStartSubmitSMSReport" + request.getTypeId());
        try {
            // The body is the request serialized by Jackson; if serialization fails, the error is
            // printed and the parameter is still returned without content.
            param.setParameter(HttpConnectionSpParameterKeys.CONTENT, JacksonUtil.obj2Str(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public Object parseResponseContent(Object response) {
        SmsReportResponse ret = null;
        // Non-string replies and parse failures both yield null.
        if (!(response instanceof String)) {
            return null;
        }
        String strJson = (String) response;
        try {
            ret = JacksonUtil.str2Obj(strJson, SmsReportResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void onSuccess(int type, Object result) {
        LogUtil.E(TAG, "onSuccess:" + type);
        isLoading = false;
        // A null or other-type result clears isLoading but never reaches the callback.
        if (result instanceof SmsReportResponse) {
            callback.onSubmitCallback((SmsReportResponse) result);
        }
    }

    @Override
    public void onError(int type, ResHeader header) {
        LogUtil.E(TAG, "onError:" + type);
        isLoading = false;
        // isLoading is cleared before delegating to the base class, so the callback is not invoked
        // from this class on server errors.
        super.onError(type, header);
    }

    @Override
    public void onIOException(int type, int error) {
        LogUtil.E(TAG, "onIOException:" + type);
        isLoading = false;
        // Same as onError: isLoading is cleared first, then the base class handles the I/O
        // failure.
        super.onIOException(type, error);
    }
}
