package com.baidu.fengchao.presenter;

import com.baidu.fengchao.view.MessageUpdateView;
import com.baidu.melvilix.iview.IMessageUpdateTimeView;
import com.baidu.melvilix.presenter.MessageUpdateTimePresenter;

/**
 * Saves the message reminder hours for the old shell's screen, through the app's do-not-disturb
 * request (MessageUpdateTimePresenter); its loading, success and error steps reach the screen.
 */
public class MessageUpdatePresenter extends ViewRelay implements IMessageUpdateTimeView {

    private final MessageUpdateView view;
    private final MessageUpdateTimePresenter request;

    public MessageUpdatePresenter(MessageUpdateView view) {
        super(view);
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
}
