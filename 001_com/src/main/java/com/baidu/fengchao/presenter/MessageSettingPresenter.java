package com.baidu.fengchao.presenter;

import com.baidu.melvilix.iview.IBaseView;
import com.baidu.melvilix.presenter.AccountSettingPresenter;

/**
 * The old shell's message settings: reads the message sync switch and the reminder hours, and
 * turns the sync on or off, through the app's message settings requests (AccountSettingPresenter).
 */
public class MessageSettingPresenter extends ViewRelay
        implements AccountSettingPresenter.IMessageReminderView {

    /** The screen that shows the settings. */
    public interface MessageSettingView extends IBaseView {

        void showLoading();

        void hideLoading();

        /** 1 when messages are synced, anything else when not. */
        void setSyncSwitchStatus(int status);

        void onSyncSwitchUpdated();

        void onSyncSwitchUpdateFailed();

        void setReminderTime(int startTime, int endTime);
    }

    private final MessageSettingView view;
    private final AccountSettingPresenter request;

    public MessageSettingPresenter(MessageSettingView view) {
        super(view);
        this.view = view;
        this.request = new AccountSettingPresenter(this);
    }

    /** Reads the sync switch and the reminder hours. */
    public void requestSwitchStatus(String source) {
        request.sendGetMessgeSetInfo(source);
    }

    public boolean isLoading() {
        return request.isLoading();
    }

    public void startLoading() {
        request.setPreRequest();
    }

    /** @param status 1 to sync messages, 0 not to */
    public void updateSwitchStatus(int status, String source) {
        request.updateMsgSyncStatus(status, source);
    }

    @Override
    public void setToggleButton(int result) {
        view.setSyncSwitchStatus(result);
    }

    @Override
    public void setToggleButton() {
        view.onSyncSwitchUpdated();
    }

    @Override
    public void setFailed() {
        view.onSyncSwitchUpdateFailed();
    }

    @Override
    public void setMsgDndTime(int start, int end) {
        view.setReminderTime(start, end);
    }

    @Override
    public void resetState() {
        view.hideLoading();
    }

    @Override
    public void loadingProgress() {
        view.showLoading();
    }
}
