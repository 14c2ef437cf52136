/*
 * Base presenter for the statistics screens. Subclasses build a request and call runOneNewThread,
 * which wraps it in an HTTP task and runs it on a new thread. The result comes back to this
 * class's onSuccess, onError or onIOException, each of which first calls the parent and then
 * passes data or an error code to the view given to the constructor. The view is the only state
 * the class holds, and it may be null, in which case results are dropped.
 */
package com.baidu.tongji.presenter;

import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.tongji.bean.BaiduTongjiBaseResponse;
import com.baidu.tongji.constants.BaiduTongjiConstants;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * 百度统计Presenter基类
 */

public class BaiduTongjiBasePresenter<T extends BaiduTongjiBaseResponse> extends UmbrellaBasePresent {
    private static final String TAG = "BaiduTongjiBasePresenter";

    /**
     * Receives each result; every callback checks it for null before using it.
     */
    protected final NetCallBack<T> view;

    public BaiduTongjiBasePresenter(NetCallBack<T> netCallBack) {
        this.view = netCallBack;
    }

    @Override
    public void onSuccess(int action, Object obj) {
        super.onSuccess(action, obj);
        if (view != null) {
            try {
                // A null result, or an object that is not a BaiduTongjiBaseResponse, throws here;
                // the catch below then reports -3 to the view.
                BaiduTongjiBaseResponse responseModel = (BaiduTongjiBaseResponse) obj;
                int errorCode = responseModel.getStatus();
                // A non-zero status only adds a toast, which includes "#code" when the code is
                // positive. The response is still handed to the view below, so the view must check
                // the status itself.
                if (errorCode != 0) {
                    // 特殊状态码的话直接提示出来
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(UmbrellaApplication.getInstance().getString(R.string.system_errror));
                    if (errorCode > 0) {
                        stringBuffer.append("#").append(errorCode);
                    }
                    ConstantFunctions.setToastMessage(UmbrellaApplication.getInstance(), stringBuffer.toString());
                }
                // This cast to T is unchecked; a response of the wrong subtype would only fail
                // later, where the view uses it.
                view.onReceivedData((T) obj);
            } catch (Exception e) {
                view.onReceivedDataFailed(-3);
                LogUtil.E(TAG, "onSuccess, but obj is wrong!");
            }
        }
    }

    @Override
    public void onError(int action, ResHeader resHeader) {
        super.onError(action, resHeader);
        // Only the code of the first failure is reported. If resHeader is null or its failure list
        // is empty, the view is never notified.
        if (view != null && resHeader != null) {
            if (resHeader.getFailures() != null && !resHeader.getFailures().isEmpty()) {
                Failure failures = resHeader.getFailures().get(0);
                if (failures != null) {
                    view.onReceivedDataFailed(failures.getCode());
                }
            }
        }
    }

    @Override
    public void onIOException(int action, int errorCode) {
        super.onIOException(action, errorCode);
        if (view != null) {
            // The IO error code goes to the view as it is, through the same failure callback that
            // server errors use.
            view.onReceivedDataFailed(errorCode);
        }
    }

    /**
     * Builds the endpoint pattern for this service and method, an adapter that posts param to the
     * fixed API path and parses the reply as tClass, and a task that reports to callBack with the
     * given action. The call returns as soon as the thread starts.
     */
    protected void runOneNewThread(String methodName, Object param,
                                   AsyncTaskController.ApiRequestListener callBack, String mobileLoggerParam,
                                   Class<T> tClass, int action) {
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPatternV2(BaiduTongjiConstants.SERVICE_NAME, methodName);
        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses =
                new HttpConnectionStructuredProcesses(serverPattern,
                        new HttpConnectStructProcessContentAdapter<T>(
                                "json/mobile/v1/ProductService/api", UrlPreType.DRAPI,
                                param, mobileLoggerParam, tClass, true));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, callBack, action);
        ThreadManager.runOnNewThread(task);
    }
}
