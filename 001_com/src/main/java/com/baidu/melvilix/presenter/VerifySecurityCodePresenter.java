/*
 * Sends a user name, security code and session id to the changePassword/verifySecurityCode
 * endpoint through runOneNewThread, inherited from ForgetPasswordBasePresenter. The NetCallBack
 * given at construction is passed on to the base class.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.ForgetPasswordBaseResponse;
import com.baidu.melvilix.bean.VerifySecurityCodeRequest;
import com.baidu.umbrella.iview.NetCallBack;

public class VerifySecurityCodePresenter extends ForgetPasswordBasePresenter<ForgetPasswordBaseResponse>{


    public VerifySecurityCodePresenter(NetCallBack<ForgetPasswordBaseResponse> view) {
        super(view);
    }

    public void verifySecurityCode(String userName, String securityCode,String sessionId) {
        VerifySecurityCodeRequest verifySecurityCode=new VerifySecurityCodeRequest();
        verifySecurityCode.setUserName(userName);
        verifySecurityCode.setSecurityCode(securityCode);
        verifySecurityCode.setSessionId(sessionId);
        // The response is typed as ForgetPasswordBaseResponse itself, so callers receive no fields
        // specific to this step.
        runOneNewThread("changePassword/verifySecurityCode", verifySecurityCode, this, "verifySecurityCode", ForgetPasswordBaseResponse.class, 2);
    }

}
