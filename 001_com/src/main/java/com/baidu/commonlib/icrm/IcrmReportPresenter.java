/*
 * Requests the iCRM account report for a GetIcrmReportRequest and passes the parsed
 * IcrmReportResponse to a NetCallBack. getIcrmReport returns at once on a null request. Otherwise
 * getSubUrl picks the endpoint from the process-flow step, and the request runs on a new thread as
 * a structured HTTP process, with this presenter and request id 0 handed to the task. Each handler
 * calls the superclass first, then reports failures as codes or the response as data when a
 * callback exists.
 */
package com.baidu.commonlib.icrm;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * iCRM用户获取接入账户列表的Presenter。
 */
public class IcrmReportPresenter extends UmbrellaBasePresent {

    private static final String TAG = IcrmReportPresenter.class.getSimpleName();

    private static final String SUBURL = "ICrmAccountService/getAccountReport";

    private static final String TEST_SUBURL = "http://api.example:8910/json/sms/service/ICrmAccountService/getAccountReport";

    private static final String NEW_SUBURL = "ICrmAccountService/getNewAccountReport";

    private static final String TEST_NEW_SUBURL = "http://api.example:8910/json/sms/service/ICrmAccountService/getNewAccountReport";

    private NetCallBack<IcrmReportResponse> callBack;

    public IcrmReportPresenter(NetCallBack<IcrmReportResponse> callBack) {
        this.callBack = callBack;
    }

    /**
     * processFlow 1 selects getNewAccountReport; any other value, such as 0 or 2, selects
     * getAccountReport.
     */
    public void getIcrmReport(GetIcrmReportRequest request, int processFlow) {
        // A null request sends nothing, and the callback is never called for it.
        if (request == null) {
            return;
        }

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<IcrmReportResponse>(
                        getSubUrl(processFlow), UrlPreType.DRAPISERVICE, request, TAG,
                        IcrmReportResponse.class, false));

        runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, 0));
    }

    @Override
    public void onError(int requestId, ResHeader resHeader) {
        super.onError(requestId, resHeader);
        // The local copy keeps the null check and the call on one reference.
        NetCallBack<IcrmReportResponse> callBack = this.callBack;
        if (callBack != null) {
            callBack.onReceivedDataFailed(resHeader.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int requestId, long errorCode) {
        super.onIOException(requestId, errorCode);
        if (callBack != null) {
            callBack.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int requestId, Object t) {
        super.onSuccess(requestId, t);
        NetCallBack<IcrmReportResponse> callBack = this.callBack;
        if (callBack == null) {
            return;
        } else if (t instanceof IcrmReportResponse) {
            // The response is passed whole; its getReportList returns null when it holds no data.
            callBack.onReceivedData((IcrmReportResponse) t);
        }
    }

    /**
     * Example: step 1 gives NEW_SUBURL, while steps 0, 2 or -1 all fall back to SUBURL.
     */
    private String getSubUrl(int step) {
        if (step == 1) {
            return NEW_SUBURL;
        }
        return SUBURL;
    }

    private String getTestSubUrl(int step) {
        if (step == 1) {
            return TEST_NEW_SUBURL;
        }
        return TEST_SUBURL;
    }
}
