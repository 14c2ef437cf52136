/*
 * Drives the phone-number step of SMS verification. sendCellVerificationRequest builds a
 * SendSmsRequest from the number and the session values held as statics on UmbrellaApplication,
 * then submits it through MelvilixAPIRequest with this presenter as listener. The isLoading flag
 * blocks a second submission until one of the three listener callbacks runs, and each of those
 * callbacks first calls resetState, which clears the flag and the view's state. On success the
 * response retcode chooses between moving the view forward, showing a toast, or sending the user
 * back to login.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.SendSmsRequest;
import com.baidu.melvilix.bean.SendSmsResponse;
import com.baidu.melvilix.iview.IVerificationView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

public class VerificationPresenter  implements AsyncTaskController.ApiRequestListener{

    private IVerificationView mVerificationView;
    private MelvilixAPIRequest mMelvilixAPIRequest;
    /**
     * True from submission until a callback arrives; it stops a second request from being sent
     * while one is pending.
     */
    private boolean isLoading;

    public VerificationPresenter(IVerificationView view){
        mVerificationView = view;
        mMelvilixAPIRequest = new MelvilixAPIRequest(mVerificationView.getApplicationContext());
    }

    public void resetState(){
        isLoading = false;
        mVerificationView.resetState();
    }

    @Override
    public void onSuccess(int method, Object obj) {
        // Called before parsing so the view leaves its loading state even when the response leads
        // to navigation.
        resetState();
        switch (method) {
        case 107:
            SendSmsResponse mSendSmsResponse = (SendSmsResponse)obj;
            parseSendSmsResponse(mSendSmsResponse);
            break;

        default:
            break;
        }

    }

    @Override
    public void onError(int method, ResHeader mResHeader) {
        resetState();
        mVerificationView.onError(method, mResHeader);
    }

    @Override
    public void onIOException(int method, int statusCode) {
        resetState();
    }

    public void sendCellVerificationRequest(String cellNum,String tracker){
        // A call made while a request is pending is dropped silently, with no feedback to the
        // view.
        if (!isLoading) {
            isLoading = true;
            SendSmsRequest request = new SendSmsRequest();
            request.setStrMobile(cellNum);
            request.setUcid(UmbrellaApplication.UCID);
            request.setSt(UmbrellaApplication.SESSIONID);
            mMelvilixAPIRequest.doVerificationFirst(tracker , UmbrellaApplication.USERNAME,
                    request, this);
            mVerificationView.setProgressDialog();
        }
    }

    public void parseSendSmsResponse(SendSmsResponse mSendSmsResponse){
        int retCode = mSendSmsResponse.getRetcode();
        switch (retCode) {
        case 0:
            mVerificationView.goToNext();
            break;
        case 197:
            mVerificationView.setToastMessage(R.string.verification_cell_num_error);
            break;
        case 502:
            mVerificationView.setToastMessage(R.string.system_errror);
            break;
        case 190:
            mVerificationView.setToastMessage(R.string.login_out_of_time);
            mVerificationView.goToLogin();
            break;
        default:
            mVerificationView.setToastMessage(R.string.system_errror);
            break;
        }
    }
}
