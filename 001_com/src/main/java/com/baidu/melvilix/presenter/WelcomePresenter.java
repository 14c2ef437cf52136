/*
 * Performs the automatic login at startup. doLoginAction reads the saved account and password from
 * shared preferences and sends them through MelvilixAPIRequest, and most outcomes end in one
 * gotoSuccPage call on the welcome view, carrying a success flag and an error message. On a
 * successful login the credentials, UCID and session id are copied into UmbrellaApplication
 * statics, which the verification presenters later read. Notification flags and the unread count
 * are then reset, and a device-token tracker request is sent. Retcode 195 instead saves the
 * session and hands control to the view's verification flow.
 */
package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.DoLoginRequest;
import com.baidu.commonlib.melvilix.bean.DoLoginResponse;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IWelcomeActivity;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.melvilix.utils.AdviceFeedbackUtil;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.List;

public class WelcomePresenter implements AsyncTaskController.ApiRequestListener {

    private static final String TAG = "WelcomePresenter";

    private IWelcomeActivity mWelcomeActivity;
    private MelvilixAPIRequest mMelvilixAPIRequest;

    private String username;
    private String password;
    private boolean isLogin;
    /**
     * Holds the last error message. It stays empty on success and keeps its previous text when
     * onError finds no failure code.
     */
    String errorcode = "";

    public WelcomePresenter(IWelcomeActivity view) {
        mWelcomeActivity = view;
        mMelvilixAPIRequest = new MelvilixAPIRequest(mWelcomeActivity.getApplicationContext());
    }

    /**
     * do login action
     */
    public void doLoginAction() {
        username = Utils.getSharedPreferencesValue(mWelcomeActivity.getApplicationContext(), "account_key");
        password = Utils.getSharedPreferencesValue(mWelcomeActivity.getApplicationContext(), "password_key");
        DoLoginRequest mDoLoginRequest = new DoLoginRequest();
        mDoLoginRequest.setPassword(password);
        // Any exception thrown while starting the request is only printed, so the view gets no
        // gotoSuccPage call in that case.
        try {
            // Start time for the login duration logged in onSuccess; the field is declared at the
            // bottom of the class.
            loginBeginTime = System.currentTimeMillis();
            mMelvilixAPIRequest.doLogin("0", mDoLoginRequest, username, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
        // Only method id 1 is handled; the time elapsed since loginBeginTime is logged before
        // parsing.
        case 1:
            LogUtil.D(TAG, "action do login success!");
            loginEndTime = System.currentTimeMillis();
            long loginTime = loginEndTime - loginBeginTime;
            LogUtil.D("love", "loginTime :" + loginTime);
            DoLoginResponse mDoLoginResponse = (DoLoginResponse)obj;
            parseDoLoginResponse(mDoLoginResponse);
            break;

        default:
            break;
        }
    }

    public void parseDoLoginResponse(DoLoginResponse mDoLoginResponse) {
        int retCode = mDoLoginResponse.getRetcode();
        switch (retCode) {
        // Retcodes 0 and 191 are both treated as a successful login.
        case 0:
        case 191:
            isLogin = true;
            saveMessage(mDoLoginResponse);
            mWelcomeActivity.gotoSuccPage(isLogin , "");
            // The tracker request uses the application context and a fresh MelvilixAPIRequest and
            // passes no listener, so its result is not handled here.
            Context context = UmbrellaApplication.getInstance();
            String tracker = "deviceToken:"
                    + AdviceFeedbackUtil.getDeviceToken(context);
            new MelvilixAPIRequest(context)
                    .umbrellaRequestForTracker(tracker);
            break;
        case 502:
            isLogin = false;
            errorcode = mWelcomeActivity.getApplicationContext().getString(R.string.system_errror);
            mWelcomeActivity.gotoSuccPage(isLogin , errorcode);
            break;
        case 601:
            isLogin = false;
            errorcode = mWelcomeActivity.getApplicationContext().getString(R.string.login_errror_need_binding_mobile_number);
            mWelcomeActivity.gotoSuccPage(isLogin , errorcode);
            break;
        case 131:
            isLogin = false;
            errorcode = mWelcomeActivity.getApplicationContext().getString(R.string.errorcode_131);
            mWelcomeActivity.gotoSuccPage(isLogin , errorcode);
            break;
        case 3:
        case 132:
        case 133:
            isLogin = false;
            errorcode = mWelcomeActivity.getApplicationContext().getString(R.string.username_or_password_error);
            mWelcomeActivity.gotoSuccPage(isLogin , errorcode);
            break;
        case 134:
        case 135:
        case 600:
            isLogin = false;
            errorcode = mWelcomeActivity.getApplicationContext().getString(R.string.login_errror);
            mWelcomeActivity.gotoSuccPage(isLogin , errorcode);
            break;
        // Unlike the other branches, 195 stores the session but leaves isLogin untouched and does
        // not call gotoSuccPage; the view's doVerification takes over.
        case 195:
            saveMessage(mDoLoginResponse);
            mWelcomeActivity.doVerification();
            break;
        default :
            isLogin = false;
            errorcode = mWelcomeActivity.getApplicationContext().getString(R.string.system_errror);
            mWelcomeActivity.gotoSuccPage(isLogin , errorcode);
            break;
        }
    }

    /**
     * Called before gotoSuccPage or doVerification, so the statics are already set when the view
     * moves on, for example when VerificationPresenter reads UCID and SESSIONID.
     */
    public void saveMessage(DoLoginResponse mDoLoginResponse){
        UmbrellaApplication.USERNAME = username;
        UmbrellaApplication.PASSWORD = password;
        UmbrellaApplication.UCID = mDoLoginResponse.getUcid();
        UmbrellaApplication.SESSIONID = mDoLoginResponse.getSt();
        resetNotificationSign();
        UnreadMessageCountPresenter.getInstance().clearCount();

        // 保存uid和userName
        if (UmbrellaApplication.UCID > 0 && !TextUtils.isEmpty(UmbrellaApplication.USERNAME)) {
            Utils.saveSharedPreferencesValue(
                    UmbrellaApplication.getInstance(), "user_id_and_user_name",
                    String.valueOf(UmbrellaApplication.UCID), UmbrellaApplication.USERNAME);
        }
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        isLogin = false;
        int statusCode = -1;
        List<Failure> failures = mReshHeader.getFailures();
        if (failures.size() > 0) {
            Failure mFailure = failures.get(0);
            statusCode = mFailure.getCode();
        }
        if (statusCode != -1) {
            errorcode = ConstantFunctions.getErrorCodeString(mWelcomeActivity.getApplicationContext(),
                    statusCode);
        }
        mWelcomeActivity.gotoSuccPage(isLogin , errorcode);
    }

    @Override
    public void onIOException(int method, int statusCode) {
        isLogin = false;
        // Status codes -2, -3 and -9 each get their own message; any other code falls back to the
        // system error text.
        switch (statusCode){
         case -2:
             errorcode = mWelcomeActivity.getApplicationContext().getString(R.string.net_invalible);
             break;
         case -3:
             errorcode = mWelcomeActivity.getApplicationContext().getString(R.string.data_invalible);
             break;
         case -9:
             errorcode = mWelcomeActivity.getApplicationContext().getString(R.string.xiaowei_account_toast);
             break;
         default:
             errorcode = mWelcomeActivity.getApplicationContext().getString(R.string.system_errror);
             break;
        }
        mWelcomeActivity.gotoSuccPage(isLogin , errorcode);
    }
    // reset the notification signs
    public void resetNotificationSign(){
        // Sets the three DataManager notification flags back to true after each login that saves a
        // session.
        DataManager.isAccountBanlance = true;
        DataManager.isAoEmergencyMsg = true;
        DataManager.isAoCoreWordMsg = true;
    }

    long loginBeginTime = 0;
    long loginEndTime = 0;
    long getMyAppsBegin = 0;
    long getMyAppsEnd = 0;

}
