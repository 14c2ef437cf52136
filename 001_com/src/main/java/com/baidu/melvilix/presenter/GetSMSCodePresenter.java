/*
 * Builds an SMS code request from the user name, phone and session id, then hands it to the base
 * presenter's runOneNewThread. The call also names the service path, the
 * ForgetPasswordBaseResponse type and action code 3. The view given to the constructor is passed
 * to the base class.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.ForgetPasswordBaseResponse;
import com.baidu.melvilix.bean.GetSMSCodeRequest;
import com.baidu.umbrella.iview.NetCallBack;

public class GetSMSCodePresenter
        extends ForgetPasswordBasePresenter<ForgetPasswordBaseResponse> {

    public GetSMSCodePresenter(NetCallBack<ForgetPasswordBaseResponse> view) {
        super(view);
    }

    public void getSMSCode(String userName, String phone, String sessionId) {
        GetSMSCodeRequest mRequest = new GetSMSCodeRequest();
        mRequest.setUserName(userName);
        mRequest.setPhone(phone);
        mRequest.setSessionId(sessionId);
        runOneNewThread("changePassword/getSMSCode", mRequest, this,
                "getSMSCode", ForgetPasswordBaseResponse.class,
                3);
    }
}
