/*
 * Drives the code-entry step of SMS verification. It can resend the SMS (method id 107) and submit
 * the received code (method id 108), both through MelvilixAPIRequest with this presenter as
 * listener and with the UCID and session id taken from UmbrellaApplication statics. One isLoading
 * flag covers both kinds of request, so a resend and a code check cannot be in flight together,
 * and every callback clears it through resetState. Responses are routed by method id to separate
 * parsers that turn retcodes into toasts, navigation to the next step, or a return to login.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.SendSmsRequest;
import com.baidu.melvilix.bean.SendSmsResponse;
import com.baidu.melvilix.bean.VerifySmsRequest;
import com.baidu.melvilix.bean.VerifySmsResponse;
import com.baidu.melvilix.iview.IVerificationSecondView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

public class VerificationSecondPresenter implements AsyncTaskController.ApiRequestListener{

    private IVerificationSecondView mVerificationSecondView;
    private MelvilixAPIRequest mMelvilixAPIRequest;
    private boolean isLoading;

    public VerificationSecondPresenter(IVerificationSecondView view){
        mVerificationSecondView = view;
        mMelvilixAPIRequest = new MelvilixAPIRequest(mVerificationSecondView.getApplicationContext());
    }

    public void resetState(){
        isLoading = false;
        mVerificationSecondView.resetState();
    }

    @Override
    public void onSuccess(int method, Object obj) {
        resetState();
        // The id passed back by the request layer decides which response type obj is cast to; any
        // id other than 107 or 108 is ignored after the state reset.
        switch (method) {
        case 107:
            SendSmsResponse mSendSmsResponse = (SendSmsResponse)obj;
            parseSendSmsResponse(mSendSmsResponse);
            break;
        case 108:
            VerifySmsResponse mVerifySmsResponse = (VerifySmsResponse)obj;
            parseVerifySmsResponse(mVerifySmsResponse);
            break;

        default:
            break;
        }

    }

    @Override
    public void onError(int method, ResHeader mResHeader) {
        resetState();
        mVerificationSecondView.onError(method, mResHeader);
    }

    @Override
    public void onIOException(int method, int statusCode) {
        resetState();
    }

    public void sendCellVerificationRequest(String cellNum,String tracker){
        if (!isLoading) {
            isLoading = true;
            SendSmsRequest request = new SendSmsRequest();
            request.setStrMobile(cellNum);
            request.setUcid(UmbrellaApplication.UCID);
            request.setSt(UmbrellaApplication.SESSIONID);
            mMelvilixAPIRequest.doVerificationFirst(tracker , UmbrellaApplication.USERNAME,
                    request, this);
            mVerificationSecondView.setProgressDialog();
        }
    }

    public void sendIdentifyCodeRequest(String identifyCode,String tracker) {
        // Same guard as the resend path: while an SMS send is still pending, a code submission is
        // ignored, and the reverse also holds.
        if (!isLoading) {
            isLoading = true;
            VerifySmsRequest request = new VerifySmsRequest();
            request.setCode(identifyCode);
            request.setUcid(UmbrellaApplication.UCID);
            request.setSt(UmbrellaApplication.SESSIONID);
            mMelvilixAPIRequest.doVerificationSecond(
                    tracker, UmbrellaApplication.USERNAME, request, this);
            mVerificationSecondView.setProgressDialog();
        }
    }

    /**
     * Maps the code-check result: 0 advances, 199 has its own toast, and 196 shows its toast and
     * returns to login; 194, 502 and any other code all show the generic system error toast.
     */
    public void parseVerifySmsResponse(VerifySmsResponse mVerifySmsResponse){
        int retCode = mVerifySmsResponse.getRetcode();
        switch (retCode) {
        case 0:
            mVerificationSecondView.goToNext();
            break;
        case 199:
            mVerificationSecondView.setToastMessage(R.string.verification_code_error);
            break;
        case 502:
            mVerificationSecondView.setToastMessage(R.string.system_errror);
            break;
        case 196:
            mVerificationSecondView.setToastMessage(R.string.three_verification_code_error);
            mVerificationSecondView.goToLogin();
            break;
        case 194 :
            mVerificationSecondView.setToastMessage(R.string.system_errror);
            break;
        default:
            mVerificationSecondView.setToastMessage(R.string.system_errror);
            break;
        }
    }

    /**
     * Retcode 0 leaves the view unchanged here, whereas VerificationPresenter advances on 0; the
     * other codes map the same way, with 190 also sending the user to login.
     */
    public void parseSendSmsResponse(SendSmsResponse mSendSmsResponse){
        int retCode = mSendSmsResponse.getRetcode();
        switch (retCode) {
        case 0:
            break;
        case 197:
            mVerificationSecondView.setToastMessage(R.string.verification_cell_num_error);
            break;
        case 502:
            mVerificationSecondView.setToastMessage(R.string.system_errror);
            break;
        case 190:
            mVerificationSecondView.setToastMessage(R.string.login_out_of_time);
            mVerificationSecondView.goToLogin();
            break;
        default:
            mVerificationSecondView.setToastMessage(R.string.system_errror);
            break;
        }
    }
}
