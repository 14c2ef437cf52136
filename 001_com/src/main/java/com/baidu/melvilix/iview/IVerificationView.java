/*
 * Verification step: checks the cell number string, shows progress, resets, and moves on to the
 * next step or to login.
 */
package com.baidu.melvilix.iview;

public interface IVerificationView extends IBaseView {
    public void finish();

    public boolean isCellNumLegal(String cellNum);

    public void setProgressDialog();

    public void resetState();

    public void goToNext();

    public void goToLogin();

}
