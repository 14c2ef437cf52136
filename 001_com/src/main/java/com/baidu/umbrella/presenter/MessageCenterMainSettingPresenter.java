/*
 * Drives the screen for the main message subscription settings by pairing a read presenter and a
 * batch modify presenter. Each of them is given an anonymous callback that reports to the view.
 * Each public request shows the waiting dialog first, and each reply that reaches a callback hides
 * it before reporting success or failure.
 */
package com.baidu.umbrella.presenter;

import com.baidu.commonlib.melvilix.bean.ModifySubStatusResponse;
import com.baidu.commonlib.melvilix.bean.SubStatus;
import com.baidu.melvilix.bean.SubStatusResponse;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.iview.NetCallBack;

import java.util.List;

public class MessageCenterMainSettingPresenter {

    private static final String TAG = "MessageCenterMainSettingPresenter";
    /**
     * Checked for null before each use, so replies are dropped when no view is set.
     */
    private IMessageCenterMainSettingView view;
    private MessageCenterGetSettingPresenter getMsgSetPresenter;
    private MessageCenterModifyMainSettingPresenter modifyMsgSetPresenter;

    public interface IMessageCenterMainSettingView {

        void updateMessageMainSetting(List<SubStatus> subStatuses);

        void getMessageMainSettingFailed();

        void hideWaitingDialog();

        void modifyMessageMainSettingSuccess();

        void modifyMessageMainSettingFailed();

        void showWaitingDialog();
    }

    public MessageCenterMainSettingPresenter(IMessageCenterMainSettingView view) {
        this.view = view;
        initPresenter();
    }

    private void initPresenter() {
        getMsgSetPresenter = new MessageCenterGetSettingPresenter(new NetCallBack<SubStatusResponse>() {
            @Override
            public void onReceivedData(SubStatusResponse subStatusResponse) {
                if (view != null) {
                    view.hideWaitingDialog();
                    // An empty or missing subscription list is treated as nothing to show: the
                    // dialog is hidden, but neither the update nor the failure callback runs.
                    if (subStatusResponse == null
                            || subStatusResponse.getSubScribes() == null
                            || subStatusResponse.getSubScribes().isEmpty()) {
                        return;
                    }
                    view.updateMessageMainSetting(subStatusResponse.getSubScribes());

                }
            }

            @Override
            public void onReceivedDataFailed(int reasonCode) {
                LogUtil.I(TAG, "onReceivedDataFailed, statusCode=" + reasonCode);
                if (view != null) {
                    view.hideWaitingDialog();
                    view.getMessageMainSettingFailed();
                }
            }
        });
        modifyMsgSetPresenter = new MessageCenterModifyMainSettingPresenter(new NetCallBack<ModifySubStatusResponse>() {

            @Override
            public void onReceivedDataFailed(int reasonCode) {
                LogUtil.I(TAG, "onReceivedDataFailed, statusCode=" + reasonCode);
                if (view != null) {
                    view.hideWaitingDialog();
                    view.modifyMessageMainSettingFailed();
                }
            }

            @Override
            public void onReceivedData(
                    ModifySubStatusResponse modifySubStatusResponse) {
                if (view != null) {
                    view.hideWaitingDialog();
                    // A null body counts as a failure even though the request itself came back
                    // through the success path.
                    if (modifySubStatusResponse == null) {
                        view.modifyMessageMainSettingFailed();
                        return;
                    } else {
                        view.modifyMessageMainSettingSuccess();
                    }
                }

            }
        });
    }

    public void getMessageCenterSettings() {
        if (view != null) {
            view.showWaitingDialog();
        }
        if (getMsgSetPresenter != null) {
            // Asks for every category that ProductMessageManager knows, converted from Integer to
            // int for the request.
            getMsgSetPresenter.getMessageCenterSettings(
                    Utils.transferIntegerArrayToIntArray(ProductMessageManager.getAllMessageCategories()),
                    "messageCenterGetMainSettings");
        }
    }

    /**
     * returnFlg is passed on as the position argument of the modify presenter, which uses it to
     * pick the ProductMessageManager entry to commit or roll back.
     */
    public void updateMsgSubStatus(int categorys[], int status, String tracker, int returnFlg) {
        if (view != null) {
            view.showWaitingDialog();
        }
        if (modifyMsgSetPresenter != null) {
            modifyMsgSetPresenter.updateMsgSubStatus(categorys, status, tracker, returnFlg);
        }
    }

}
