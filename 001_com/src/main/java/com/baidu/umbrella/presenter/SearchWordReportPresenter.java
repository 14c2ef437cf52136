/*
 * Fetches real-time search word report data and hands it to a NetCallBack. getSWReport wraps a
 * RealTimeQueryRequestType in a GetRealTimeQueryRequest and runs a DRAPI HTTP process on a new
 * thread. Its method argument becomes the task index, and this presenter is the listener.
 * onSuccess stamps the method value it receives onto the response as the current tab. Failures are
 * passed on as a server failure code, -3, or the I/O status.
 */
package com.baidu.umbrella.presenter;

import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.GetRealTimeDataResponse;
import com.baidu.melvilix.bean.GetRealTimeQueryRequest;
import com.baidu.melvilix.bean.RealTimeQueryRequestType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * 搜索词实时数据
 */
public class SearchWordReportPresenter extends UmbrellaBasePresent {

    private static final String TAG = "SearchWordReportPresenter";
    private static final String URL = "json/sms/v3/ReportService/getRealTimeQueryData";
    /**
     * May be null, in which case replies get only the base class handling.
     */
    final protected NetCallBack<GetRealTimeDataResponse> view;

    public SearchWordReportPresenter(NetCallBack<GetRealTimeDataResponse> netCallBack) {
        view = netCallBack;
    }

    @Override
    public void onSuccess(int method, Object obj) {
        super.onSuccess(method, obj);

        if (view != null) {
            try {
                // A payload of another type throws ClassCastException here, and the catch turns it
                // into a failure with DEFAULT_CODE; a null payload is passed to the view as null.
                // An exception thrown inside view.onReceivedData is caught the same way, so the
                // view can get onReceivedDataFailed after onReceivedData has started.
                GetRealTimeDataResponse response = (GetRealTimeDataResponse) obj;
                if (response != null) {
                    response.setCurrentTab(method);
                }
                view.onReceivedData(response);
            } catch (Exception e) {
                view.onReceivedDataFailed(DEFAULT_CODE);
                LogUtil.E(TAG, "onSuccess, but obj is wrong!");
            }
        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        // The base class shows a toast or redirects to login before the view is told.
        super.onError(method, reshHeader);

        // Only the first failure's code is passed on. A header without failures tells the view of
        // a generic failure (-3).
        if (view != null && reshHeader != null && reshHeader.getFailures() != null
                && !reshHeader.getFailures().isEmpty()) {
            Failure f = reshHeader.getFailures().get(0);
            if (f != null) {
                view.onReceivedDataFailed(f.getCode());
            }
        } else if (view != null) {
            view.onReceivedDataFailed(-3);
        }
    }

    @Override
    public void onIOException(int method, int statusCode) {
        super.onIOException(method, statusCode);
        if (view != null) {
            // The status code reaches the view unchanged, after the base class toast.
            view.onReceivedDataFailed(statusCode);
        }
    }


    protected void runOneNewThread(Object request, AsyncTaskController.ApiRequestListener listener, String api,
                                   Class<GetRealTimeDataResponse> type, int index) {
        // Every request goes to URL with the no-error DRAPI pattern; only the request body, api
        // name, response type, listener and index vary.
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<GetRealTimeDataResponse> httpContent = new HttpConnectStructProcessContentAdapter<GetRealTimeDataResponse>(
                URL, UrlPreType.DRAPI,
                request, api, type, false);

        HttpConnectionStructuredProcesses httpConnectionProcess = new HttpConnectionStructuredProcesses(
                serverPattern, httpContent);
        HttpConnectionThreadTask httpConnectionTask = new HttpConnectionThreadTask(
                httpConnectionProcess, listener, index);

        ThreadManager.runOnNewThread(httpConnectionTask);
    }

    public void getSWReport(RealTimeQueryRequestType requestType, int method) {
        // A null request type sends nothing and produces no callback.
        if (requestType != null) {
            GetRealTimeQueryRequest request = new GetRealTimeQueryRequest();
            request.setRealTimeQueryRequestTypes(requestType);
            runOneNewThread(request, this, "searchwordreport", GetRealTimeDataResponse.class,
                    method);
        }
    }
}
