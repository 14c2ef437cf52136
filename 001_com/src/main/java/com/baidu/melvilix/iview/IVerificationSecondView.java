/*
 * Second verification step: checks the identify code string, shows progress, resets, and moves on
 * to the next step or to login.
 */
package com.baidu.melvilix.iview;

public interface IVerificationSecondView extends IBaseView {
    public void finish();

    public boolean isIdentifyCodeLegal(String identifyCode);

    public void setProgressDialog();

    public void resetState();

    public void goToNext();

    public void goToLogin();

}
