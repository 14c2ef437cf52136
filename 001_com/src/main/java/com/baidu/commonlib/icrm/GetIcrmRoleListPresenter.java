/*
 * Fetches the list of iCRM positions and hands the whole RoleListResponse to a NetCallBack.
 * getRoleList sends an empty RoleListRequest to the getPositionList sub-URL through a structured
 * HTTP process. That process runs on a new thread, with this presenter and request id 0 handed to
 * the task. Header and IO failures reach the callback as failure codes, and a successful result
 * that is not a RoleListResponse is reported as failure code -3.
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

public class GetIcrmRoleListPresenter extends UmbrellaBasePresent {
    private static final String SUBURL = "ICrmAccountService/getPositionList";
    private static final String TEST_SUBURL = "http://api.example:8910/json/sms/service/ICrmAccountService/getPositionList";

    private static final String TAG = GetIcrmRoleListPresenter.class.getSimpleName();

    /**
     * May be null; each handler then returns without notifying anyone.
     */
    private NetCallBack<RoleListResponse> callBack;

    public GetIcrmRoleListPresenter(NetCallBack<RoleListResponse> callBack) {
        this.callBack = callBack;
    }

    public void getRoleList() {
        UrlPreType urlPreType = UrlPreType.DRAPISERVICE;
        RoleListRequest request = new RoleListRequest();

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<RoleListResponse>(
                        SUBURL, urlPreType, request, TAG,
                        RoleListResponse.class, false));

        runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, 0));
    }

    @Override
    public void onError(int requestId, ResHeader resHeader) {
        if (callBack != null) {
            callBack.onReceivedDataFailed(resHeader.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int requestId, long errorCode) {
        if (callBack != null) {
            callBack.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int requestId, Object t) {
        super.onSuccess(requestId, t);
        // Read once so that the null check and the call see the same reference.
        NetCallBack<RoleListResponse> callBack = this.callBack;
        if (callBack == null) {
            return;
        } else if (t instanceof RoleListResponse) {
            // The response is passed on whole, even when its data list is null or empty, so
            // receivers must check it themselves.
            callBack.onReceivedData((RoleListResponse) t);
        } else {
            callBack.onReceivedDataFailed(-3);
        }
    }

}
