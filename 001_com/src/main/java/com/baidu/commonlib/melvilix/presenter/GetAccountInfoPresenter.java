/*
 * Asks the server's account-info service for a chosen set of account fields and hands the
 * resulting AccountInfoType to a NetCallBack. The two public senders differ only in the field set
 * they request; both go through sendRequest, which runs the call on a new thread with task method
 * 0. On success the info type is written to the shared HomePageDataManager and then passed to the
 * view, and on any failure the view receives an error code.
 */
package com.baidu.commonlib.melvilix.presenter;

import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.AccountInfoTypeRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoTypeResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class GetAccountInfoPresenter extends UmbrellaBasePresent {
    private NetCallBack<AccountInfoType> view;
    private static final String TAG = "GetAccountInfoPresenter";
    private static final String SUBURL = "AccountService/getAccountInfo";

    public GetAccountInfoPresenter(NetCallBack<AccountInfoType> view) {
        this.view = view;
    }

    /**
     * Builds a new adapter for each call with AccountInfoTypeResponse as the parse type, so the
     * two senders can run one after another without sharing state here.
     */
    private void sendRequest(AccountInfoTypeRequest subRequest) {
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses strunts = new HttpConnectionStructuredProcesses(
                serverPattern,//服务器模式
                new HttpConnectStructProcessContentAdapter(
                        SUBURL,//接口子URL
                        UrlPreType.DRAPISERVICE,
                        subRequest,//请求数据
                        TAG,//log前缀
                        AccountInfoTypeResponse.class,
                        false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(strunts, this, 0));
    }

    @Override
    public void onError(int method, ResHeader header) {
        super.onError(method, header);
        if (view != null) {
            // A null header falls back to -3; otherwise the header's getFailureCode decides, with
            // -3 passed as its argument.
            view.onReceivedDataFailed(null != header ? header.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int method, long errorCode) {
        super.onIOException(method, errorCode);
        if (view != null) {
            view.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int method, Object responseData) {
        // With no view the response is neither cached nor reported.
        if (view != null) {
            if (responseData instanceof AccountInfoTypeResponse) {
                AccountInfoTypeResponse response = (AccountInfoTypeResponse) responseData;
                // Both the data field and the extracted info type must be present; otherwise the
                // view gets -3 and the cache stays as it was.
                if (response.data != null && response.getAccountInfoType() != null) {
                    // Set before the view is told, so readers of HomePageDataManager during
                    // onReceivedData see this result.
                    HomePageDataManager.getInstance().setAccountInfoType(response.getAccountInfoType());
                    view.onReceivedData(response.getAccountInfoType());
                } else {
                    view.onReceivedDataFailed(-3L);
                }
            } else {
                view.onReceivedDataFailed(-3L);
            }
        }
    }

    public void sendGetAccountInfo() {
        AccountInfoTypeRequest subRequest = new AccountInfoTypeRequest();
        // Requests the ALL field set.
        subRequest.accountFields = AccountInfoTypeRequest.ALL;
        sendRequest(subRequest);
    }

    public void sendGetFcBudget() {
        AccountInfoTypeRequest subRequest = new AccountInfoTypeRequest();
        // Requests only the BUDGET fields, but the result goes through the same onSuccess and the
        // same setAccountInfoType call as a full request.
        subRequest.accountFields = AccountInfoTypeRequest.BUDGET;
        sendRequest(subRequest);
    }
}
