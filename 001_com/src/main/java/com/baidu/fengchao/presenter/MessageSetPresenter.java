package com.baidu.fengchao.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.DND;
import com.baidu.commonlib.melvilix.bean.MessageResponseData;
import com.baidu.commonlib.melvilix.bean.SubStatus;
import com.baidu.fengchao.iview.IMessageSetView;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.SubStatusResponse;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.MessageCenterGetSettingPresenter;
import com.baidu.umbrella.presenter.MessageCenterModifySubSettingPresenter;

/**
 * The old shell's message settings: reads the subscription status of the screen's categories, the
 * message sync switch and the do-not-disturb hours, and changes a category (with the abrupt-change
 * ratio) or the sync switch, through the app's message settings requests.
 */
public class MessageSetPresenter implements AsyncTaskController.ApiRequestListener {

    /** The categories the screen shows: account, consumption, wangmeng consumption, advice, abrupt change. */
    private static final int[] CATEGORIES = {5, 7, 8, 2, 10};
    /** The abrupt-change category, the one that carries a ratio. */
    private static final int ABRUPT_CATEGORY = 10;
    /** The key the screen gives the message sync switch (MessageSetView.SYNC_MSG_TYPE). */
    private static final int SYNC_KEY = 55;
    private static final int SET_SYNC_STATUS = 87;
    private static final int GET_SYNC_STATUS = 88;
    private static final int GET_DND_STATUS = 91;

    private final IMessageSetView view;
    private final MelvilixAPIRequest request;
    private final MessageCenterGetSettingPresenter getSettings;
    private final MessageCenterModifySubSettingPresenter modifySetting;
    /** The key and status of the category change under way. */
    private int pendingKey;
    private int pendingStatus;
    /** The reads of loadSettings still unanswered. */
    private int pendingLoads;

    public MessageSetPresenter(IMessageSetView view) {
        this.view = view;
        request = new MelvilixAPIRequest(DataManager.getInstance().getContext());
        getSettings = new MessageCenterGetSettingPresenter(new NetCallBack<SubStatusResponse>() {
            @Override
            public void onReceivedData(SubStatusResponse response) {
                if (response.getSubScribes() != null) {
                    for (SubStatus subStatus : response.getSubScribes()) {
                        MessageSetPresenter.this.view.onSettingChanged(subStatus.getCategory(), subStatus.getStatus());
                        if (subStatus.getCategory() == ABRUPT_CATEGORY) {
                            MessageSetPresenter.this.view.onSubStatusLoaded(subStatus);
                        }
                    }
                }
                MessageSetPresenter.this.view.refreshViews();
                loadDone();
            }

            @Override
            public void onReceivedDataFailed(int errorCode) {
                loadDone();
            }
        });
        modifySetting = new MessageCenterModifySubSettingPresenter(new NetCallBack<SubStatus>() {
            @Override
            public void onReceivedData(SubStatus subStatus) {
                MessageSetPresenter.this.view.hideLoading();
                MessageSetPresenter.this.view.onSettingChanged(pendingKey, pendingStatus);
            }

            @Override
            public void onReceivedDataFailed(int errorCode) {
                MessageSetPresenter.this.view.hideLoading();
                MessageSetPresenter.this.view.refreshViews();
            }
        }, null);
    }

    /** Reads the categories' status, the sync switch and the do-not-disturb hours. */
    public void loadSettings(String tracker) {
        view.showLoading();
        pendingLoads = 3;
        getSettings.getMessageCenterSettings(CATEGORIES, tracker);
        request.getMsgSyncStatus(tracker, this);
        request.getMsgDNDStatus(tracker, this);
    }

    /** @param status 1 to receive the category's messages, 0 not to */
    public void updateSetting(int key, int status, String tracker) {
        updateRatioSetting(key, status, 0, tracker);
    }

    /** As updateSetting, with the ratio of the abrupt-change category. */
    public void updateRatioSetting(int key, int status, double ratio, String tracker) {
        view.showLoading();
        pendingKey = key;
        pendingStatus = status;
        modifySetting.updateMsgSubStatus(key, status, tracker, ratio, -1);
    }

    /** @param status 1 to sync messages, 0 not to */
    public void updateSyncSetting(int status, String tracker) {
        view.showLoading();
        request.setMsgSyncStatus(tracker, this, status);
    }

    private void loadDone() {
        if (--pendingLoads <= 0) {
            view.hideLoading();
        }
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case GET_SYNC_STATUS:
                if (obj instanceof MessageResponseData) {
                    view.onSettingChanged(SYNC_KEY, ((MessageResponseData) obj).getResult());
                }
                loadDone();
                break;
            case GET_DND_STATUS:
                if (obj instanceof DND) {
                    view.updateTimeRange(((DND) obj).getStart(), ((DND) obj).getEnd());
                }
                loadDone();
                break;
            case SET_SYNC_STATUS:
                view.hideLoading();
                if (obj instanceof MessageResponseData && ((MessageResponseData) obj).getResult() == 1) {
                    view.syncSwitchState(SYNC_KEY);
                } else {
                    view.refreshViews();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int method, ResHeader resHeader) {
        onFailed(method);
    }

    @Override
    public void onIOException(int method, int statusCode) {
        onFailed(method);
    }

    private void onFailed(int method) {
        if (method == SET_SYNC_STATUS) {
            view.hideLoading();
            view.refreshViews();
        } else {
            loadDone();
        }
    }
}
