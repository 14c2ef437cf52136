/*
 * Sends a getAccountInfo request that asks only for the balance-sum field; the base presenter
 * delivers the answer as AccountInfoBean, or the failure, to the NetCallBack given to the
 * constructor.
 */
package com.baidu.commonlib.melvilix.presenter;

import com.baidu.commonlib.melvilix.bean.AccountInfoBean;
import com.baidu.commonlib.melvilix.bean.AccountInfoTypeRequest;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;

/**
 * Loads account fields from AccountService/getAccountInfo as untyped records (AccountInfoBean),
 * e.g. the balance including the available credit (balanceSum).
 */
public class GetAccountInfoNewPresenter extends NetCallBackBasePresenter<AccountInfoBean> {
    private static final String TAG = "GetAccountInfoNewPresenter";
    private static final String SUBURL = "AccountService/getAccountInfo";

    public GetAccountInfoNewPresenter(NetCallBack<AccountInfoBean> view) {
        // AccountInfoBean.class is the type the base presenter is given for the answer.
        super(view, AccountInfoBean.class, true);
    }

    public void sendGetFcBalance() {
        AccountInfoTypeRequest subRequest = new AccountInfoTypeRequest();
        subRequest.accountFields = AccountInfoTypeRequest.BALANCE_SUM;
        // Each call builds a new request; the sub-URL goes under the DRAPISERVICE prefix.
        send(SUBURL, UrlPreType.DRAPISERVICE, subRequest, TAG);
    }
}
