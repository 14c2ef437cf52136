/*
 * Hosts the UC login screen and passes each login response to a LoginSessionManager, which reports
 * back through the LoginCallback methods here. Two intent flags steer the flow. The logout flag
 * goes into the presenter. The add-account flag decides whether other activities are closed at
 * once in onCreate or only after a response arrives. A loading dialog covers the time from a
 * response until success or failure, and each outcome is recorded as a stat event.
 */
package com.baidu.umbrella.ui.activity;

import android.os.Bundle;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import app.presenter3.LoginSessionManager;
import com.baidu.mainuilib.R;
import com.baidu.ucopen.bean.net.BdLoginResponse;
import com.baidu.ucopen.ui.UCLoginActivity;
import com.baidu.uilib.common.wight.dialog.loading.UILoadingDialog;

public class LoginActivity extends UCLoginActivity implements LoginSessionManager.LoginCallback {
    private boolean isFromLogout;
    protected UILoadingDialog loadingDialog;
    private boolean isFromAddAccount;
    private LoginSessionManager loginPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DataManager.getInstance().refreshUCConfig();
        super.onCreate(savedInstanceState);
        // Must run before the presenter is built, since the logout flag is passed to its
        // constructor.
        getIntentData();
        loginPresenter = new LoginSessionManager(isFromLogout, this);
        // When adding an account, other activities stay open until loginFinished receives a
        // response.
        if (!isFromAddAccount) {
            DataManager.getInstance().finishActivityExceptCurrent(this);
        }
        StatWrapper.onEvent(this, R.string.stat_enter_login);
    }

    private void getIntentData() {
        // Without extras, both flags keep their false default.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isFromLogout = getIntent().getExtras().getBoolean(
                    "key_intent_is_from_logout", false);
            isFromAddAccount = getIntent()
                    .getExtras()
                    .getBoolean("key_intent_is_from_add_account", false);
        }
    }

    @Override
    public void loginFinished(BdLoginResponse response) {
        // A null response is ignored and no loading dialog appears.
        if (response == null) {
            return;
        }
        showLoading();
        if (isFromAddAccount) {
            DataManager.getInstance().finishActivityExceptCurrent(this);
            DataManager.getInstance().clearStatusFromAddAccount();
            // Cleared so a later response does not close activities or clear the status again.
            isFromAddAccount = false;
        }
        Utils.statEvent2(this, R.string.stat_login_h5_login_success);
        loginPresenter.handleLoginResponse(response);
    }

    @Override
    public void onLoginSuccess(int accountType) {
        dismissLoading();
        DataManager.getInstance().setTargetUserName("");
        // Navigation is requested before this activity finishes itself below.
        loginPresenter.navigateAfterLogin(this, null, accountType, false);
        Utils.statEvent2(this, R.string.stat_login_get_account_success, Utils
                .getSingleStatEventMap("actionTargetProps", "accountType:" + accountType));
        finish();
    }

    @Override
    public void onLoginFailed(int status, Exception e) {
        // Leaves the activity open. A null exception is logged with an empty message.
        dismissLoading();
        Utils.statEvent2(this, R.string.stat_login_get_account_exception,
                Utils.getSingleStatEventMap("actionTargetProps",
                        "status:" + status + " Exception:" + (e == null ? "" : e.getMessage())));
    }

    @Override
    public void onPause() {
        // pushActivity in onResume and popActivity here keep this activity registered with
        // DataManager only while it is resumed.
        DataManager.getInstance().popActivity(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        DataManager.getInstance().pushActivity(this);
    }

    private void showLoading() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            // Built once and reused, and the user can cancel it with Back or a tap outside.
            loadingDialog = new UILoadingDialog.Builder(this).setMessage("登录中...")
                    .setCancelable(true).setCancelOutside(true).create();
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Any exception from dismissing is printed and swallowed.
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
