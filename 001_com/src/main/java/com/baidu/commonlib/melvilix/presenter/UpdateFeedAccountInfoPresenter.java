/*
 * Sends an updated AccountFeedType to AccountFeedService/updateAccountFeed using the DRFEED URL
 * prefix, and passes the result to a NetCallBack view. The presenter is its own listener:
 * sendUpdateFeedAccountInfo hands this to the thread task, and the overridden callbacks translate
 * outcomes for the view. The view is held strongly and may be null. A success carrying an
 * AccountFeedType first shows a toast from the modifyBudgetSuccess string, then delivers the data.
 * Every request uses the same tag and status code 0.
 */
package com.baidu.commonlib.melvilix.presenter;

import com.baidu.commonlib.R;
import com.baidu.commonlib.feed.bean.AccountFeedType;
import com.baidu.commonlib.feed.bean.GetAccountFeedResponse;
import com.baidu.commonlib.feed.bean.UpdateAccountFeedRequest;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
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
 * 修改账户预算的Presenter
 */

public class UpdateFeedAccountInfoPresenter extends UmbrellaBasePresent {

    /**
     * Relative endpoint path; the response is parsed as GetAccountFeedResponse, not a dedicated
     * update response.
     */
    private static final String SUBURL = "AccountFeedService/updateAccountFeed";
    /**
     * Passed as the request tag, so every request from this class shares one tag.
     */
    private static final String TAG = "UpdateFeedAccountInfoPresenter";

    /**
     * Held strongly, unlike the weak references in the sibling presenters; the callbacks check it
     * for null before use.
     */
    private NetCallBack<AccountFeedType> mView;

    /**
     * @param view 观察者模式的view层
     */
    public UpdateFeedAccountInfoPresenter(NetCallBack<AccountFeedType> view) {
        mView = view;
    }

    @Override
    public void onError(int flag, ResHeader resHeader) {
        super.onError(flag, resHeader);
        if(mView != null){
            // A missing header is reported as -3; otherwise the value of getFailureCode(-3) is
            // reported.
            mView.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3)
                    : -3L);
        }
    }

    @Override
    public void onIOException(int flag, long e) {
        super.onIOException(flag, e);
        if(mView != null){
            // The long passed in is forwarded unchanged as the failure code.
            mView.onReceivedDataFailed(e);
        }
    }

    @Override
    public void onSuccess(int flag, Object o) {
        if(mView != null){
            if(o instanceof GetAccountFeedResponse){
                GetAccountFeedResponse accountFeedResponse = (GetAccountFeedResponse) o;
                // A response without an AccountFeedType counts as failure -3, and no toast is
                // shown.
                if(accountFeedResponse.getAccountFeedType() == null){
                    mView.onReceivedDataFailed(-3L);
                    return;
                }

                // 显示小黄条提示
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        DataManager.getInstance().getContext().getString(R.string.modifyBudgetSuccess));

                mView.onReceivedData(accountFeedResponse.getAccountFeedType());
            } else {
                mView.onReceivedDataFailed(-3L);
            }
        }
    }

    /**
     * 发送修改账户预算请求
     * @param accountFeedType 要修改的AccountFeedType
     */
    public void sendUpdateFeedAccountInfo(AccountFeedType accountFeedType){
        // A null argument sends nothing and triggers no callback.
        if(accountFeedType == null){
            return;
        }

        UpdateAccountFeedRequest accountRequest = new UpdateAccountFeedRequest();
        accountRequest.setAccountFeedType(accountFeedType);

        // 不含红条
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        // 开始发送请求
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<>(SUBURL, UrlPreType.DRFEED, accountRequest, TAG,GetAccountFeedResponse.class, false));
        // Status code is fixed at 0, and this presenter receives the outcome through its
        // overrides.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, 0));
    }
}
