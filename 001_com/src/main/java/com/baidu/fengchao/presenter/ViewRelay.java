package com.baidu.fengchao.presenter;

import android.content.Context;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.iview.IBaseView;

/**
 * Hands an app presenter's common screen calls (toasts, errors, session, waiting dialog) on to an
 * old shell screen. The old shell's presenters that run the app's requests extend it and map the
 * rest of the calls to their screen's own names.
 */
public abstract class ViewRelay implements IBaseView {

    private final IBaseView view;

    protected ViewRelay(IBaseView view) {
        this.view = view;
    }

    @Override
    public void doLogout() {
        view.doLogout();
    }

    @Override
    public void setToastMessage(String content) {
        view.setToastMessage(content);
    }

    @Override
    public void setToastMessage(int contentResId) {
        view.setToastMessage(contentResId);
    }

    @Override
    public void onIOException(int reqType, int flag) {
        view.onIOException(reqType, flag);
    }

    @Override
    public void sessionFailure() {
        view.sessionFailure();
    }

    @Override
    public void onError(int reqType, ResHeader header) {
        view.onError(reqType, header);
    }

    @Override
    public void onSuccess(int reqType, Object response) {
        view.onSuccess(reqType, response);
    }

    @Override
    public Context getApplicationContext() {
        return view.getApplicationContext();
    }

    @Override
    public String getStringInR(int id) {
        return view.getStringInR(id);
    }

    @Override
    public void showWaitingDialog() {
        view.showWaitingDialog();
    }

    @Override
    public void hideWaitingDialog() {
        view.hideWaitingDialog();
    }
}
