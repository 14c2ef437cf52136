/*
 * Changes the subscription status and ratio of one message category through a background request
 * and keeps the SubSetting entries of one MessageByProduct in step with the result. It works like
 * the batch modify presenter, but it sends a single SubStatus, expects a SubStatus back and uses
 * the position to index msgByProduct's sub-settings instead of a global list. Success copies a
 * setting's pending state into its pause flag; any failure copies the pause flag back into the
 * pending state. Only one request is in flight at a time.
 */
package com.baidu.umbrella.presenter;

import com.baidu.melvilix.bean.MessageByProduct;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.SubSetting;
import com.baidu.commonlib.melvilix.bean.SubStatus;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class MessageCenterModifySubSettingPresenter extends UmbrellaBasePresent {

    private NetCallBack<SubStatus> view;
    /**
     * Product whose sub-settings are updated; when it is null, results still reach view but no
     * setting changes.
     */
    private MessageByProduct msgByProduct;
    private static final String TAG = "MessageCenterModifySubSettingPresenter";
    /**
     * Set while a request is pending and cleared by each of the three result callbacks.
     */
    private boolean isRefreshing;

    /** 修改消息订阅状态 */
    public MessageCenterModifySubSettingPresenter(
            NetCallBack<SubStatus> view, MessageByProduct msgByProduct) {
        this.view = view;
        this.msgByProduct = msgByProduct;
    }

    /**
     * 修改订阅状态，分类
     *
     * @param category
     * @param status
     * @param tracker
     * @param ratio
     */
    public void updateMsgSubStatus(int category, int status, String tracker, double ratio, int postion) {
        // Calls made while a request is pending are ignored and get no callback.
        if (!isRefreshing) {
            isRefreshing = true;
            LogUtil.D(TAG, "updateMsgSubStatus");

            // The same SubStatus type serves as the request body and as the expected reply type.
            SubStatus subStatus = new SubStatus();
            subStatus.setCategory(category);
            subStatus.setStatus(status);
            subStatus.setRatio(ratio);
            ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPatternV2(
                    "MessageAPI",
                    "modSubStatus");
            HttpConnectStructProcessContentAdapter<SubStatus> content = new HttpConnectStructProcessContentAdapter<> (
                    "json/mobile/v1/ProductService/api",
                    UrlPreType.DRAPI,
                    subStatus,
                    tracker,
                    SubStatus.class,
                    true);
            HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern, content);
            // The handlers below read their method argument as the sub-setting position, so
            // postion is given to the task here.
            HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(process, this, postion);
            ThreadManager.runOnNewThread(threadTask);
        }
    }

    @Override
    public void onSuccess(int method, Object response) {
        super.onSuccess(method, response);
        isRefreshing = false;
        if (view != null) {
            // The commit runs before the callback, so view sees the updated pause flag. Any reply
            // that is not a SubStatus counts as failure, rolling back the pending state and
            // reporting -3.
            if (response instanceof SubStatus) {
                modifyStatusSuccess(method);
                view.onReceivedData((SubStatus) response);
            } else {
                modifyStatusFail(method);
                view.onReceivedDataFailed(-3);
                LogUtil.E(TAG, "onSuccess, but obj is wrong!");
            }
        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        super.onError(method, reshHeader);
        isRefreshing = false;
        modifyStatusFail(method);
        if (view != null) {
            // Reports the first failure code from the header if present, otherwise -3.
            if (reshHeader != null && reshHeader.getFailures() != null
                    && !reshHeader.getFailures().isEmpty()
                    && reshHeader.getFailures().get(0) != null) {
                view.onReceivedDataFailed(reshHeader.getFailures().get(0).getCode());
            } else {
                view.onReceivedDataFailed(-3);
            }
        }
    }

    @Override
    public void onIOException(int method, int reasonCode) {
        super.onIOException(method, reasonCode);
        isRefreshing = false;
        modifyStatusFail(method);
        if (view != null) {
            view.onReceivedDataFailed(reasonCode);
        }
    }

    /**
     * Commits: the SubSetting at postion takes its pending state as its pause flag. Nothing
     * happens for a null product, null sub-settings or a position outside 0 to size-1; with three
     * settings, for example, position 3 is skipped.
     */
    private void modifyStatusSuccess(int postion) {
        if (msgByProduct != null && msgByProduct.getSubSettings() != null && postion > -1 && postion < msgByProduct.getSubSettings().size()) {
            SubSetting currentSubSetting = msgByProduct.getSubSettings().get(postion);
            currentSubSetting.setPause(currentSubSetting.isPendingState());
        }
    }

    /**
     * Rolls back: the pending state is reset to the current pause flag, under the same checks as
     * modifyStatusSuccess.
     */
    private void modifyStatusFail(int postion) {
        if (msgByProduct != null && msgByProduct.getSubSettings() != null && postion > -1 && postion < msgByProduct.getSubSettings().size()) {
            SubSetting currentSubSetting = msgByProduct.getSubSettings().get(postion);
            currentSubSetting.setPendingState(currentSubSetting.isPause());
        }
    }

}
