/*
 * Fetches message information for every message category known to ProductMessageManager and
 * reports it to a NetCallBack view. getMessageInfosByProduct is guarded by isRefreshing, so only
 * one request runs at a time. The request goes to the given weighted thread manager with its
 * weight, or onto a plain new thread when no manager was given. Each callback runs the base class
 * handling, clears isRefreshing and then informs the view if one is set.
 */
package com.baidu.umbrella.presenter;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.umbrella.bean.MessageInfoRequest;
import com.baidu.commonlib.umbrella.bean.MessageInfoResponse;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class GetMessageInfosByProductPresenter extends UmbrellaBasePresent {

    private static final String TAG = "MessageCenterMainFragmentPresenter";

    private final NetCallBack<MessageInfoResponse> view;
    /**
     * Optional; weight is only used when this manager is set.
     */
    private ThreadWithWeightManager threadWithWeightManager;
    private int weight;
    /**
     * True from the start of a request until any of the three callbacks runs. It is cleared before
     * the view is called, so the view may start a new refresh from inside its callback.
     */
    private boolean isRefreshing;

    public GetMessageInfosByProductPresenter(NetCallBack<MessageInfoResponse> view,
                                             ThreadWithWeightManager threadWithWeightManager, int weight) {
        super();
        this.view = view;
        this.threadWithWeightManager = threadWithWeightManager;
        this.weight = weight;
    }

    public void getMessageInfosByProduct() {
        // A call made while a request is outstanding is ignored, and the view gets no callback for
        // it.
        if (!isRefreshing) {
            isRefreshing = true;
            LogUtil.D(TAG, "getMessageByProduct");
            MessageInfoRequest request = new MessageInfoRequest();
            request.setCategorys(ProductMessageManager.getAllMessageCategories());

            ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPatternV2(
                    "MessageAPI", "getMessageInfo");
            HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(
                    pattern,
                    new HttpConnectStructProcessContentAdapter<MessageInfoResponse>(
                            "json/mobile/v1/ProductService/api", UrlPreType.DRAPI, request, TAG, MessageInfoResponse.class, true));
            // Action code 0; the callbacks do not branch on the method code.
            HttpConnectionThreadTask task = new HttpConnectionThreadTask(structuredProcesses, this, 0);
            if (threadWithWeightManager != null) {
                threadWithWeightManager.runOnNewThreadWithWeight(task, weight);
            } else {
                ThreadManager.runOnNewThread(task);
            }
        }
    }

    @Override
    public void onSuccess(int method, Object obj) {
        super.onSuccess(method, obj);
        isRefreshing = false;
        if (view != null) {
            if (obj instanceof MessageInfoResponse) {
                view.onReceivedData((MessageInfoResponse) obj);
            } else {
                // -3 marks a reply of the wrong type.
                view.onReceivedDataFailed(-3);
                LogUtil.E(TAG, "onSuccess, but obj is wrong!");
            }
        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        super.onError(method, reshHeader);
        isRefreshing = false;
        // With no failures in the header, the view is told of a generic failure (-3).
        if (view != null) {
            if (reshHeader != null && reshHeader.getFailures() != null
                    && !reshHeader.getFailures().isEmpty()) {
                com.baidu.melvilix.bean.Failure failure = reshHeader
                        .getFailures().get(0);
                // If the first failure entry is null, the view gets no callback, though
                // isRefreshing has already been cleared.
                if (failure != null) {
                    view.onReceivedDataFailed(failure.getCode());
                }
            } else {
                view.onReceivedDataFailed(-3);
            }
        }
    }

    @Override
    public void onIOException(int method, int statusCode) {
        super.onIOException(method, statusCode);
        isRefreshing = false;
        if (view != null) {
            // The status code is passed on unchanged as the failure code.
            view.onReceivedDataFailed(statusCode);
        }
    }
}
