package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.GetSecurityCodeRequest;
import com.baidu.melvilix.bean.GetSecurityCodeResponse;
import com.baidu.umbrella.iview.NetCallBack;

/**
 * Builds a security code request holding only the user name and passes it to runOneNewThread. The
 * call also names the service path, the GetSecurityCodeResponse type and action code 1. The view
 * given to the constructor is passed to the base class.
 */
public class GetSecurityCodePresenter
        extends ForgetPasswordBasePresenter<GetSecurityCodeResponse> {

    public GetSecurityCodePresenter(NetCallBack<GetSecurityCodeResponse> view) {
        super(view);
    }

    public void getSecurityCode(String userName) {
        GetSecurityCodeRequest mRequest = new GetSecurityCodeRequest();
        mRequest.setUserName(userName);
        runOneNewThread("changePassword/getSecurityCode", mRequest, this,
                "getSecurityCode", GetSecurityCodeResponse.class,
                1);

    }
}
