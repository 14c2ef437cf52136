/*
 * Drives a message subscription settings screen by wrapping two request presenters. One fetches
 * the current subscription states and one changes a single category's state for the given
 * MessageByProduct. Each public request shows the view's waiting dialog, and each callback hides
 * it again before reporting success or failure. The view may be null, in which case requests are
 * still sent but no UI calls are made.
 */
package com.baidu.umbrella.presenter;

import com.baidu.melvilix.bean.MessageByProduct;
import com.baidu.commonlib.melvilix.bean.SubStatus;
import com.baidu.melvilix.bean.SubStatusResponse;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.umbrella.iview.NetCallBack;

import java.util.List;

public class MessageCenterSubSettingPresenter {
    private static final String TAG = "MessageCenterSubSettingPresenter";

    public interface IMessageCenterSubSettingView {
        void updateMsgSetting(List<SubStatus> subStatus);

        void showWaitingDialog();

        void hideWaitingDialog();

        void getMsgSettingFailed();

        void modifyMessageMainSettingFailed();

        void modifyMessageMainSettingSuccess(SubStatus subStatus);
    }

    private MessageCenterGetSettingPresenter getSettingPresenter;
    private MessageCenterModifySubSettingPresenter modifySettingPresenter;
    private IMessageCenterSubSettingView view;
    private MessageByProduct msgByProduct;

    public MessageCenterSubSettingPresenter(IMessageCenterSubSettingView view, MessageByProduct msp) {
        this.view = view;
        this.msgByProduct = msp;
        // msgByProduct must be assigned before this call, because the modify presenter is built
        // with it.
        initPresenter();
    }




    private void initPresenter() {

        getSettingPresenter = new MessageCenterGetSettingPresenter(new NetCallBack<SubStatusResponse>() {

            @Override
            public void onReceivedDataFailed(int errorCode) {
                // The error code is only logged; the view learns of the failure but not of its
                // code.
                LogUtil.I(TAG, "onReceivedDataFailed, statusCode=" + errorCode);
                if (view != null) {
                    view.hideWaitingDialog();
                    view.getMsgSettingFailed();
                }
            }

            @Override
            public void onReceivedData(SubStatusResponse obj) {
                if (view != null) {
                    view.hideWaitingDialog();
                    // A null response or an empty subscription list hides the dialog but calls
                    // neither updateMsgSetting nor getMsgSettingFailed, so the screen keeps what
                    // it showed before.
                    if (obj != null && obj.getSubScribes() != null && !obj.getSubScribes().isEmpty()) {
                        view.updateMsgSetting(obj.getSubScribes());
                    }
                }
            }
        });

        modifySettingPresenter = new MessageCenterModifySubSettingPresenter(
                new NetCallBack<SubStatus>() {

                    @Override
                    public void onReceivedDataFailed(int errorCode) {
                        LogUtil.I(TAG, "onReceivedDataFailed, statusCode=" + errorCode);
                        if (view != null) {
                            view.hideWaitingDialog();
                            view.modifyMessageMainSettingFailed();
                        }
                    }

                    @Override
                    public void onReceivedData(SubStatus obj) {
                        if (view != null) {
                            view.hideWaitingDialog();
                            // The SubStatus returned through the modify presenter's callback is
                            // passed straight to the view.
                            view.modifyMessageMainSettingSuccess(obj);
                        }
                    }
                }, msgByProduct);
    }

    public void getMessageCenterSettings(int[] categories) {
        if (view != null) {
            view.showWaitingDialog();
        }
        if (getSettingPresenter != null) {
            // The second argument is a fixed tag string handed to the fetch presenter along with
            // the categories.
            getSettingPresenter.getMessageCenterSettings(categories,
                    "messageCenterGetSubSettings");
        }
    }

    /**
     * 修改消息订阅状态
     * 
     * @param category
     * @param status
     */
    public void updateMsgSubStatus(int category, int status, String tracker,
            double ratio, int position) {
        if (view != null) {
            view.showWaitingDialog();
        }
        if (modifySettingPresenter != null) {
            // All five arguments are forwarded unchanged; tracker, ratio and position are not read
            // here.
            modifySettingPresenter.updateMsgSubStatus(category, status, tracker, ratio,
                    position);
        }
    }

}
