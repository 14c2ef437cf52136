/*
 * Sends a password change request built from the user name, new password, token and session id. It
 * runs through the base presenter's thread helper, and the result goes to the NetCallBack given at
 * construction.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.ChangePasswordRequest;
import com.baidu.melvilix.bean.ForgetPasswordBaseResponse;
import com.baidu.umbrella.iview.NetCallBack;

public class ChangePasswordPresenter extends ForgetPasswordBasePresenter<ForgetPasswordBaseResponse> {

    public ChangePasswordPresenter(NetCallBack<ForgetPasswordBaseResponse> mView) {
        super(mView);
    }

    public void changePassword(String username, String password, String token, String sessionId) {
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        changePasswordRequest.setUserName(username);
        changePasswordRequest.setPassword(password);
        changePasswordRequest.setToken(token);
        changePasswordRequest.setSessionId(sessionId);
        // The endpoint path, the request and the response class are passed to the base class,
        // which runs the call on a new thread with this presenter as listener.
        runOneNewThread("changePassword/change", changePasswordRequest, this, "changePassword", ForgetPasswordBaseResponse.class, 5);
    }
}
