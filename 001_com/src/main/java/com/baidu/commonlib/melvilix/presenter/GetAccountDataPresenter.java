/*
 * Asks the server for account data limited to the ALL_BUDGET fields and hands the resulting
 * AccountInfoType to a NetCallBack. sendGetFcAllBudget builds the request, and sendRequest runs it
 * on a new thread with task method 0; the inherited handlers then deliver the outcome. A valid
 * result is first stored in the shared HomePageDataManager instance and then given to the view.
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

public class GetAccountDataPresenter extends UmbrellaBasePresent {
    private NetCallBack<AccountInfoType> view;
    private static final String TAG = "GetAccountDataPresenter";
    private static final String SUBURL = "AccountService/getAccountData";

    public GetAccountDataPresenter(NetCallBack<AccountInfoType> view) {
        this.view = view;
    }

    /**
     * Builds a new adapter for each call, naming AccountInfoTypeResponse as the parse type that
     * onSuccess checks for.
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
        // With no view nothing is cached either, because the HomePageDataManager update sits
        // inside this check.
        if (view != null) {
            if (responseData instanceof AccountInfoTypeResponse) {
                AccountInfoTypeResponse response = (AccountInfoTypeResponse) responseData;
                // Both the data field and the extracted info type must be non-null; otherwise the
                // view gets -3 and the shared cache is not touched.
                if (response.data != null && response.getAccountInfoType() != null) {
                    // Stored before the view is told, so a view that reads HomePageDataManager
                    // inside onReceivedData already sees the new value.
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

    public void sendGetFcAllBudget() {
        AccountInfoTypeRequest subRequest = new AccountInfoTypeRequest();
        // Only the ALL_BUDGET set of account fields is requested.
        subRequest.accountFields = AccountInfoTypeRequest.ALL_BUDGET;
        sendRequest(subRequest);
    }
}
