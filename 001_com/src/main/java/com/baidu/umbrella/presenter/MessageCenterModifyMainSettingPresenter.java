/*
 * Sends a batch change of subscription status for a set of categories on a background thread and
 * reports the result to a NetCallBack. The request is built from a SubStatusRequest, a server
 * pattern and a content adapter, then wrapped in a thread task with this presenter as listener. A
 * position into ProductMessageManager's per-product list travels with the task. On success that
 * entry's pending state is committed as its pause flag; on any failure the pending state is reset
 * to the pause flag. Only one request runs at a time.
 */
package com.baidu.umbrella.presenter;

import com.baidu.melvilix.bean.MessageByProduct;
import com.baidu.commonlib.melvilix.bean.ModifySubStatusResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.SubStatusRequest;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class MessageCenterModifyMainSettingPresenter extends UmbrellaBasePresent {

    /**
     * Receives every outcome; failures without a server code are reported to it as -3.
     */
    private final NetCallBack<ModifySubStatusResponse> view;
    private static final String TAG = "MessageCenterModifyMainSettingPresenter";
    /**
     * True from the start of a request until one of the three result callbacks runs.
     */
    private boolean isRefreshing;

    /** 修改消息订阅状态 */
    public MessageCenterModifyMainSettingPresenter(
            NetCallBack<ModifySubStatusResponse> view) {
        this.view = view;
    }

    /**
     * 修改订阅状态，分类
     *
     * @param categorys
     * @param status
     * @param tracker
     */
    public void updateMsgSubStatus(int categorys[], int status, String tracker, int postion) {
        // A second call while one is pending is dropped without any callback.
        if (!isRefreshing) {
            isRefreshing = true;
            LogUtil.D(TAG, "updateMsgSubStatus");

            SubStatusRequest subStatusRequest = new SubStatusRequest();
            subStatusRequest.setCategorys(categorys);
            subStatusRequest.setStatus(status);

            ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPatternV2(
                    "MessageAPI",
                    "batchModSubStatus");
            HttpConnectStructProcessContentAdapter<ModifySubStatusResponse> content = new HttpConnectStructProcessContentAdapter<> (
                    "json/mobile/v1/ProductService/api",
                    UrlPreType.DRAPI,
                    subStatusRequest,
                    tracker,
                    ModifySubStatusResponse.class,
                    true);
            HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern, content);
            // The handlers below pass their method argument to modifyStatusSuccess and
            // modifyStatusFail as the list position, which is why postion is given to the task
            // here.
            HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(process, this, postion);
            // Runs off the calling thread; results come back through onSuccess, onError or
            // onIOException.
            ThreadManager.runOnNewThread(threadTask);
        }
    }

    @Override
    public void onSuccess(int method, Object response) {
        super.onSuccess(method, response);
        isRefreshing = false;
        if (view != null) {
            if (response instanceof ModifySubStatusResponse) {
                // The commit runs before the callback, so the receiver already sees the updated
                // pause flag. A reply of any other type counts as failure: the pending state is
                // rolled back and -3 is reported.
                modifyStatusSuccess(method);
                view.onReceivedData((ModifySubStatusResponse) response);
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
            // Reports the first failure code from the header when there is one, otherwise -3.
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
     * Commits the change: the pending value becomes the pause flag. A null list or a position
     * outside 0 to size-1 does nothing.
     */
    private void modifyStatusSuccess(int postion) {
        if (ProductMessageManager.getAllMessageByProduct() != null && postion > -1 && postion < ProductMessageManager.getAllMessageByProduct().size()) {
            MessageByProduct currentModifyMsg = ProductMessageManager.getAllMessageByProduct().get(postion);
            currentModifyMsg.setPause(currentModifyMsg.isPendingState());
        }
    }

    /**
     * Rolls back: the pending value is reset to the current pause flag, under the same bounds
     * check as modifyStatusSuccess.
     */
    private void modifyStatusFail(int postion) {
        if (ProductMessageManager.getAllMessageByProduct() != null && postion > -1 && postion < ProductMessageManager.getAllMessageByProduct().size()) {
            MessageByProduct currentModifyMsg = ProductMessageManager.getAllMessageByProduct().get(postion);
            currentModifyMsg.setPendingState(currentModifyMsg.isPause());
        }
    }

}
