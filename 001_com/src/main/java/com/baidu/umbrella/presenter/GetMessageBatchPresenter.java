/*
 * Requests a batch of messages for the given categories and time and reports the outcome to a
 * NetCallBack view. getMessages builds the request and sends it on a new thread with this
 * presenter as listener. Each of the three callbacks runs the base class handling first, then
 * tells the view when one is set.
 */
package com.baidu.umbrella.presenter;

import com.baidu.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.MessageResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.umbrella.bean.MessageBatchRequest;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class GetMessageBatchPresenter extends UmbrellaBasePresent {

    private static final String TAG = "GetMessageBatchPresenter";

    /**
     * May be null; the callbacks then only run the base class handling.
     */
    private final NetCallBack<MessageResponse> view;

    public GetMessageBatchPresenter(NetCallBack<MessageResponse> view) {
        super();
        this.view = view;
    }

    /**
     * Calls are not deduplicated, so two calls send two requests.
     */
    public void getMessages(int[] categorys, long time) {
        LogUtil.D(TAG, "getMessages");
        MessageBatchRequest request = new MessageBatchRequest();
        request.setCategorys(categorys);
        request.setTime(time);

        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPatternV2(
                "MessageAPI", "getMessageBatch");
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(
                pattern,
                new HttpConnectStructProcessContentAdapter<MessageResponse>(
                        "json/mobile/v1/ProductService/api", UrlPreType.DRAPI, request,
                        TAG, MessageResponse.class, true));
        // Action code 0 is passed with the task; the callbacks here do not branch on the method
        // code.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(
                structuredProcesses, this, 0);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        super.onSuccess(method, obj);
        if (view != null) {
            if (obj instanceof MessageResponse) {
                view.onReceivedData((MessageResponse) obj);
            } else {
                // A reply of any other type is reported with the generic code -3.
                view.onReceivedDataFailed(-3);
                LogUtil.E(TAG, "onSuccess, but obj is wrong!");
            }
        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        super.onError(method, reshHeader);
        // Only the first failure's code is passed on. A header without failures tells the view of
        // a generic failure (-3).
        if (view != null && reshHeader != null && reshHeader.getFailures() != null
                && !reshHeader.getFailures().isEmpty()) {
            Failure failure = reshHeader.getFailures().get(0);
            // A null first failure leaves the view without any callback.
            if (failure != null) {
                view.onReceivedDataFailed(failure.getCode());
            }
        } else if (view != null) {
            view.onReceivedDataFailed(-3);
        }
    }

    @Override
    public void onIOException(int method, int statusCode) {
        super.onIOException(method, statusCode);
        if (view != null) {
            // The status code is passed on unchanged as the failure code.
            view.onReceivedDataFailed(statusCode);
        }
    }
}
