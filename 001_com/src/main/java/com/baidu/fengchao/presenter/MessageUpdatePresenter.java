package com.baidu.fengchao.presenter;

import android.content.Context;

import com.baidu.fengchao.view.MessageUpdateView;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.iview.IMessageUpdateTimeView;
import com.baidu.melvilix.presenter.MessageUpdateTimePresenter;

/**
 * Saves the message reminder hours for the old shell's screen, through the app's do-not-disturb
 * request (MessageUpdateTimePresenter); its loading, success and error steps reach the screen.
 */
public class MessageUpdatePresenter implements IMessageUpdateTimeView {

    private final MessageUpdateView view;
    private final MessageUpdateTimePresenter request;

    public MessageUpdatePresenter(MessageUpdateView view) {
        this.view = view;
        this.request = new MessageUpdateTimePresenter(this);
    }

    public void updateTime(int startHour, int endHour, String source) {
        request.updateMsgDndStatus(startHour, endHour, source);
    }

    @Override
    public void loadingProgress() {
        view.showLoading();
    }

    @Override
    public void resetState() {
        view.hideLoading();
    }

    @Override
    public void setTimeSuccess() {
        view.finishWithResult();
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
