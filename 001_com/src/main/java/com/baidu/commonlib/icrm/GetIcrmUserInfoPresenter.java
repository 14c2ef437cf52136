/*
 * Looks up iCRM user information through the UserinfoService callFunc endpoint and delivers the
 * first Icrm record to a NetCallBack. getIcrmUserInfo puts the caller's method name into an
 * IsIcrmRequest, whose params list already holds one empty Params. It runs the request on a new
 * thread with the DRAPIUC URL prefix, handing this presenter and request id 0 to the task. Each
 * result handler calls the superclass first. Then, if a callback was given, it reports header or
 * IO failures as failure codes, a non-null first record as data, and an empty response as -1.
 */
package com.baidu.commonlib.icrm;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.List;

/**
 * 获取icrm用户信息
 */
public class GetIcrmUserInfoPresenter extends BaseCancellablePresent {
    private static final String TAG = GetIcrmUserInfoPresenter.class.getSimpleName();

    private static final String SUBURL = "UserinfoService/callFunc";
    private NetCallBack<IsIcrmResponse.Icrm> callBack;

    public GetIcrmUserInfoPresenter(NetCallBack<IsIcrmResponse.Icrm> callBack) {
        this.callBack = callBack;
    }

    /**
     * 其中methodName为：getAcctById（单账户的id）或者getAcctWithAuthStatus(单账户的用户名)，用来区分获取账户的方式。
     */
    public void getIcrmUserInfo(String methodName) {

        IsIcrmRequest request = new IsIcrmRequest();
        // Expected to be one of the IsIcrmRequest method-name constants; the value is sent as
        // given, with no check here.
        request.methodname = methodName;

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<IsIcrmResponse>(
                        SUBURL, UrlPreType.DRAPIUC, request, TAG,
                        IsIcrmResponse.class, false));

        runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, 0));
    }

    @Override
    public void onError(int requestId, ResHeader resHeader) {
        super.onError(requestId, resHeader);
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
        NetCallBack<IsIcrmResponse.Icrm> callBack = this.callBack;
        if (callBack == null) {
            return;
        } else if (t instanceof IsIcrmResponse) {
            IsIcrmResponse icrm = (IsIcrmResponse) t;
            // A null or empty data list, or a null first entry, yields failure code -1; any later
            // entries are ignored.
            if (icrm.data != null && icrm.data.size() > 0
                    && icrm.data.get(0) != null) {
                callBack.onReceivedData(icrm.data.get(0));
            } else {
                callBack.onReceivedDataFailed(-1);
            }
        }
    }
}
