/*
 * Presenter for the message settings screen. It fetches the do-not-disturb hours and the message
 * sync state in one batched request, sends sync-setting updates, and pushes the results to the
 * view. Each response callback resets the view and clears the loading flag.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.BatchRequest;
import com.baidu.commonlib.melvilix.bean.DND;
import com.baidu.melvilix.bean.EmptyRequest;
import com.baidu.commonlib.melvilix.bean.MessageResponseData;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.iview.IBaseView;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;

public class AccountSettingPresenter extends UmbrellaBasePresent{

    private static final String TAG = "MessageSetPresenter";

    private IMessageReminderView view;

    private MelvilixAPIRequest mMelvilixAPIRequest;

    /**
     * Set by setPreRequest and cleared by each callback. The batch fetch does not set it.
     */
    private boolean isLoading = false;

    public AccountSettingPresenter(IMessageReminderView view) {
        this.view = view;
        mMelvilixAPIRequest = new MelvilixAPIRequest(UmbrellaApplication.context);
    }

    /**
     * 获取消息推送设置数据
     */
    public void sendGetMessgeSetInfo(String tracker) {

        BatchRequest batchRequest = new BatchRequest();
        // The two sub-requests go in a fixed order: index 0 reads the do-not-disturb times (91)
        // and index 1 reads the sync status (88). onSuccess handles each code separately.
        BatchRequest.Request[] requests = new BatchRequest.Request[2];

        BatchRequest.Request getDndRequest = new BatchRequest.Request();
        getDndRequest.setParams(new EmptyRequest());
        getDndRequest.setTimeout(60);
        BatchRequest.inflateRequest(91, getDndRequest);
        requests[0] = getDndRequest;

        BatchRequest.Request getMsgSyncStatusRequest = new BatchRequest.Request();
        getMsgSyncStatusRequest.setParams(new EmptyRequest());
        getMsgSyncStatusRequest.setTimeout(60);
        BatchRequest.inflateRequest(88, getMsgSyncStatusRequest);
        requests[1] = getMsgSyncStatusRequest;

        batchRequest.setRequests(requests);
        mMelvilixAPIRequest.batchRequest(tracker, batchRequest, this);

    }

    public void setPreRequest() {
        // The guard stops the progress indicator from being shown twice when an update starts
        // before the previous one has answered.
        if(!isLoading) {

            isLoading = true;
            view.loadingProgress();
        }
    }

    @Override
    public void onSuccess(int method, Object obj) {
        // The view is reset before the switch, so it leaves its loading state for any method code,
        // including ones the switch ignores.
        view.resetState();
        isLoading = false;
        switch (method) {
            case 91: // 获取防打扰设置信息
                DND dnd = (DND)obj;
                int startTime = dnd.getStart();
                int endTime = dnd.getEnd();
                view.setMsgDndTime(startTime, endTime);
                break;
            case 87: // 修改消息同步设置
                MessageResponseData mMessageResponse = (MessageResponseData)obj;
                int result = mMessageResponse.getResult();
                // A result of 1 counts as success and calls the no-argument setToggleButton with a
                // success toast. Any other value calls setFailed with a failure toast.
                if (result == 1) {
                    view.setToggleButton();
                    view.setToastMessage("修改消息同步设置成功");
                } else {
                    view.setFailed();
                    view.setToastMessage("修改消息同步设置失败");
                }
                break;
            case 88: // 获取消息同步状态
                MessageResponseData mMessageRes = (MessageResponseData)obj;
                int isSet = mMessageRes.getResult();
                // The raw result is passed to the view unchanged.
                view.setToggleButton(isSet);
                break;

            default:
                break;
        }
    }


    @Override
    public void onError(int method, ResHeader mReshHeader) {
        view.resetState();
        isLoading = false;
        view.setFailed();
        // The view cleanup runs before the base class handles the error.
        super.onError(method, mReshHeader);
    }

    @Override
    public void onIOException(int method, int statusCode) {
        view.resetState();
        isLoading = false;
        view.setFailed();
        super.onIOException(method, statusCode);
    }

    /**
     * 修改消息同步推送设置
     */

    public void updateMsgSyncStatus(int type, String tracker) {
        // Marks the request as loading and shows progress before sending. The reply clears the
        // flag in one of the callbacks.
        setPreRequest();
        mMelvilixAPIRequest.setMsgSyncStatus(tracker, this, type);
    }

    public boolean isLoading() {
        return isLoading;
    }


    public interface IMessageReminderView extends IBaseView {
        public void setToggleButton(int result); // 消息同步设置状态，防打扰设置时间要根据网络返回状态设置滑动条
        public void setToggleButton();
        public void setFailed();
        public void setMsgDndTime(int start, int end);
        public void resetState();
        public void loadingProgress();
    }
}
