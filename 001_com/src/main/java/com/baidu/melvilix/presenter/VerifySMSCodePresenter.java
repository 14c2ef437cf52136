/*
 * Sends a user name, SMS code and session id to the changePassword/verifySMSCode endpoint through
 * runOneNewThread, inherited from ForgetPasswordBasePresenter. The response is parsed as
 * VerifySMSCodeResponse, and the NetCallBack given at construction is handed to the base class.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.VerifySMSCodeRequest;
import com.baidu.melvilix.bean.VerifySMSCodeResponse;
import com.baidu.umbrella.iview.NetCallBack;

public class VerifySMSCodePresenter  extends ForgetPasswordBasePresenter<VerifySMSCodeResponse>{

    public VerifySMSCodePresenter(NetCallBack<VerifySMSCodeResponse> view) {
        super(view);
    }

    public void verifySMSCode(String userName, String smsCode,String sessionId){
        VerifySMSCodeRequest verifySMSCodeRequest=new VerifySMSCodeRequest();
        verifySMSCodeRequest.setUserName(userName);
        verifySMSCodeRequest.setSmsCode(smsCode);
        verifySMSCodeRequest.setSessionId(sessionId);
        runOneNewThread("changePassword/verifySMSCode", verifySMSCodeRequest, this, "verifySMSCode", VerifySMSCodeResponse.class, 4);
    }

}
