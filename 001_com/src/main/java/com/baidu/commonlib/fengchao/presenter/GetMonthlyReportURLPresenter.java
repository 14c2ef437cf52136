/*
 * Fetches a monthly report URL from the server call the caller names, and passes the parsed
 * MonthlyReportURLResponse to the callback. The request runs on a new thread with this presenter
 * as the listener. Each result handler first calls the base class handler and then reports to the
 * callback unless it is null.
 */
package com.baidu.commonlib.fengchao.presenter;

import com.baidu.commonlib.melvilix.bean.MonthlyReportURLRequest;
import com.baidu.commonlib.melvilix.bean.MonthlyReportURLResponse;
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

/**
 * 获取月报URL<br/>
 *
 */
public class GetMonthlyReportURLPresenter extends UmbrellaBasePresent {

    private static final String TAG = "GetMonthlyReportURLPresenter";
    private static final int ACTION = 0;

    private final NetCallBack<MonthlyReportURLResponse> callBack;

    public GetMonthlyReportURLPresenter(NetCallBack<MonthlyReportURLResponse> callBack) {
        super();
        this.callBack = callBack;
    }

    /**
     * Created on the first call and reused by every later one; nothing here sets fields on it, so
     * each call sends the same object.
     */
    private MonthlyReportURLRequest request;

    /**
     * 获取URL
     */
    public void getMonthlyReportURL(String serviceName, String methodName) {
        if (request == null) {
            request = new MonthlyReportURLRequest();
        }
        // Service and method come from the caller, so one presenter can ask different remote calls
        // for a URL.
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPatternV2(serviceName, methodName);

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(pattern, new HttpConnectStructProcessContentAdapter<>(
                "json/mobile/v1/ProductService/api",
                UrlPreType.DRAPI,
                request,
                TAG,
                MonthlyReportURLResponse.class,
                true
        ));

        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, ACTION);
        // Returns before the reply arrives; the outcome comes through the handlers below.
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onSuccess(int action, Object responseObj) {
        super.onSuccess(action, responseObj);
        if(callBack == null) {
            return;
        }

        // The response is passed through unchanged; any other type, including null, is reported as
        // -3.
        if(responseObj instanceof MonthlyReportURLResponse) {
            callBack.onReceivedData((MonthlyReportURLResponse) responseObj);
        } else {
            callBack.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onError(int action, ResHeader resHeader) {
        super.onError(action, resHeader);
        if(callBack == null) {
            return;
        }
        // Uses -3 when there is no header, and also as the default passed to getFailureCode.
        callBack.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3L);
    }

    @Override
    public void onIOException(int action, long errnoType) {
        super.onIOException(action, errnoType);
        if(callBack == null) {
            return;
        }
        // The IO error code is passed on unchanged.
        callBack.onReceivedDataFailed(errnoType);
    }

}
