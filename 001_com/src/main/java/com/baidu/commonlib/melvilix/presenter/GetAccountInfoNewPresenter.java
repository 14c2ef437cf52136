package com.baidu.commonlib.melvilix.presenter;

import com.baidu.commonlib.melvilix.bean.AccountInfoBean;
import com.baidu.commonlib.melvilix.bean.AccountInfoTypeRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * Loads account fields from AccountService/getAccountInfo as untyped records (AccountInfoBean),
 * e.g. the balance including the available credit (balanceSum).
 */
public class GetAccountInfoNewPresenter extends UmbrellaBasePresent {
    private static final String TAG = "GetAccountInfoNewPresenter";
    private static final String SUBURL = "AccountService/getAccountInfo";

    private NetCallBack<AccountInfoBean> view;

    public GetAccountInfoNewPresenter(NetCallBack<AccountInfoBean> view) {
        this.view = view;
    }

    public void sendGetFcBalance() {
        AccountInfoTypeRequest subRequest = new AccountInfoTypeRequest();
        subRequest.accountFields = AccountInfoTypeRequest.BALANCE_SUM;
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter(SUBURL, UrlPreType.DRAPISERVICE, subRequest,
                        TAG, AccountInfoBean.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onError(int method, ResHeader header) {
        super.onError(method, header);
        if (view != null) {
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
        if (view == null) {
            return;
        }
        if (responseData instanceof AccountInfoBean) {
            view.onReceivedData((AccountInfoBean) responseData);
        } else {
            view.onReceivedDataFailed(-3L);
        }
    }
}
