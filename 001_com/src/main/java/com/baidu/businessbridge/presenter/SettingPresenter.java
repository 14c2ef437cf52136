/*
 * Sends the subscription query and the subscription change through MelvilixAPIRequest with itself
 * as listener, so each request ends in onSuccess, onError or onIOException. Every one of those
 * paths ends in view.resetState, which closes the progress started by loadingProgress. Starting or
 * stopping the link goes straight to NetManager, and the view is then reset through a main-looper
 * Handler.
 */
package com.baidu.businessbridge.presenter;

import android.os.Handler;
import android.os.Looper;

import com.baidu.businessbridge.controller.NetManager;
import com.baidu.bussinessbridge.iview.IBusinessBridgeSettingView;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.SubStatus;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.SubStatusResponse;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

/**
 * Bridge settings: reads and changes the message-subscription switch of the left-message
 * category, and turns the bridge link on or off with the total switch.
 */
public class SettingPresenter implements AsyncTaskController.ApiRequestListener {
    /** Subscription category of the left-message notice. */
    private static final int CATEGORY_MSG_LEAVED = 3;

    private final IBusinessBridgeSettingView view;
    private final MelvilixAPIRequest melvilixAPIRequest;
    /**
     * The handler is bound to the main looper at construction, so its posts run on the UI thread
     * whichever thread calls setCommunicateOnline.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SettingPresenter(IBusinessBridgeSettingView view) {
        this.view = view;
        melvilixAPIRequest = new MelvilixAPIRequest(DataManager.getInstance().getContext());
    }

    public void loadSettings(String tracker) {
        view.loadingProgress();
        melvilixAPIRequest.getMsgSubStatus(tracker, this);
    }

    /**
     * The category is sent as given rather than fixed to CATEGORY_MSG_LEAVED. The outcome arrives
     * in onSuccess or onFailed.
     */
    public void changeMsgLeavedNotify(int category, int status, String tracker) {
        view.loadingProgress();
        SubStatus subStatus = new SubStatus();
        subStatus.setCategory(category);
        subStatus.setStatus(status);
        melvilixAPIRequest.setMsgSubStatus(tracker, this, subStatus);
    }

    /**
     * The view shows its progress dialog after this call, so the dialog is closed from the main
     * looper once the link has been told to start or stop.
     */
    public void setCommunicateOnline(boolean online) {
        if (online) {
            NetManager.getInstance().restartNetworkService("bridge setting on");
        } else {
            NetManager.getInstance().stopNetworkService("bridge setting off");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.resetState();
            }
        });
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            // For 89, each subscription of category 3 sets the view's status, and null entries are
            // skipped. If several entries match, the last one wins. A response of another type, or
            // one with no list, leaves the status alone.
            case 89:
                if (obj instanceof SubStatusResponse
                        && ((SubStatusResponse) obj).getSubScribes() != null) {
                    for (SubStatus subStatus : ((SubStatusResponse) obj).getSubScribes()) {
                        if (subStatus != null && subStatus.getCategory() == CATEGORY_MSG_LEAVED) {
                            view.setBusinessBirdgeSubMsgStatus(subStatus.getStatus());
                        }
                    }
                }
                break;
            case 90:
                // For 90 the view is told with no status value.
                view.setBusinessBirdgeSubMsgStatus();
                break;
            default:
                break;
        }
        // This runs after every method id, including ids the switch ignores.
        view.resetState();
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
        // Only method 90 reports a failure to the view; a failed 89 just resets it.
        if (method == 90) {
            view.setBusinessBirdgeSubMsgStatusFailed();
        }
        view.resetState();
    }
}
