/*
 * Fetches the service-center tab counts for the current account and passes the outcome to a
 * NetCallBack. getCountTab builds the request and runs an HTTP task on a background thread, with
 * this presenter as the task's listener. The result then reaches onSuccess, onError or
 * onIOException, which turn it into onReceivedData or onReceivedDataFailed on the callback. The
 * two constructors differ only in whether a weighted thread manager schedules the task.
 */
package com.baidu.commonlib.salesarea.presenter;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.salesarea.bean.GetCountTabRequest;
import com.baidu.commonlib.salesarea.bean.GetCountTabResponse;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * @des 服务中心-tab导航栏提示数字接口
 */
public class SalesServiceCountTabPresenter extends BaseFragmentPresenter {

    private static final String TAG = "SalesServiceCountTabPresenter";

    /**
     * Receives the final result; isActivityNull also checks it when it is a Fragment.
     */
    private final NetCallBack<GetCountTabResponse> callBack;
    /**
     * Optional; when null, getCountTab falls back to ThreadManager.runOnNewThread and taskWeight
     * is not used.
     */
    private final ThreadWithWeightManager threadWithWeightManager;
    private final int taskWeight;

    public SalesServiceCountTabPresenter(NetCallBack<GetCountTabResponse> callBack) {
        this.callBack = callBack;
        this.threadWithWeightManager = null;
        this.taskWeight = 0;
    }

    public SalesServiceCountTabPresenter(NetCallBack<GetCountTabResponse> callBack,
                                         ThreadWithWeightManager threadWithWeightManager, int taskWeight) {
        this.callBack = callBack;
        this.threadWithWeightManager = threadWithWeightManager;
        this.taskWeight = taskWeight;
    }

    public void getCountTab() {
        long uid = Utils.getUcid(DataManager.getInstance().getContext());
        // A negative ucid aborts the request without notifying the callback, so the caller gets
        // neither data nor a failure.
        if (uid < 0) {
            LogUtil.E(TAG, "getCountTab, but uid is wrong");
            return;
        }
        GetCountTabRequest request = new GetCountTabRequest();
        request.uid = uid;

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        // The adapter names the RuleService/getCountTab endpoint on the MARKET URL prefix and asks
        // for the body to be parsed into GetCountTabResponse, the type onSuccess checks for.
        HttpConnectStructProcessContentAdapter<GetCountTabResponse>
                statisticsContentAdapter =
                new HttpConnectStructProcessContentAdapter<GetCountTabResponse>(
                        "RuleService/getCountTab", UrlPreType.MARKET, request,
                        "salesSerivceGetCount", GetCountTabResponse.class, false);
        HttpConnectionStructuredProcesses structuredMethod =
                new HttpConnectionStructuredProcesses(serverPattern, statisticsContentAdapter);
        // Passing this presenter makes the task report back through the overridden handlers below.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(structuredMethod, this, 0);
        if (threadWithWeightManager != null) {
            threadWithWeightManager.runOnNewThreadWithWeight(task, taskWeight);
        } else {
            ThreadManager.runOnNewThread(task);
        }
    }

    @Override
    public boolean isActivityNull() {
        // True when the callback is a Fragment no longer attached to an activity; a callback that
        // is not a Fragment always gives false.
        return callBack instanceof Fragment && ((Fragment) callBack).getActivity() == null;
    }

    @Override
    public void onError(int notification, ResHeader resHeader) {
        super.onError(notification, resHeader);
        if (resHeader != null) {
            // Without a response header there is no server code to report, so the fixed code -6 is
            // sent instead.
            callBack.onReceivedDataFailed(resHeader.getFailureCode(-6));
        } else {
            callBack.onReceivedDataFailed(-6L);
        }
    }

    @Override
    public void onIOException(int notification, long errorCode) {
        super.onIOException(notification, errorCode);
        // The network error code is forwarded to the callback unchanged.
        callBack.onReceivedDataFailed(errorCode);
    }

    @Override
    public void onSuccess(int notification, Object object) {
        super.onSuccess(notification, object);
        if (callBack != null) {
            // A null callback is skipped here; a result of any type other than
            // GetCountTabResponse, including null, is reported as failure -6.
            if (object instanceof GetCountTabResponse) {
                callBack.onReceivedData((GetCountTabResponse) object);
            } else {
                callBack.onReceivedDataFailed(-6L);
            }
        }
    }
}
