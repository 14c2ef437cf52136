/*
 * Requests the user's count-tab data from the market service and passes the outcome to a
 * NetCallBack. getCountTab checks the user id, builds the request and runs it either on a weighted
 * thread manager with a set weight or on a plain new thread. The result arrives in onSuccess,
 * onError or onIOException, each of which reports to the callback. isActivityNull treats the
 * callback as a Fragment when it is one.
 */
package com.baidu.salesarea.presenter;

import androidx.fragment.app.Fragment;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.salesarea.bean.GetCountTabRequest;
import com.baidu.salesarea.bean.GetCountTabResponse;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.BaseFragmentPresenter;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class SalesServiceCountTabPresenter extends BaseFragmentPresenter {
    private static final String TAG = "SalesServiceCountTabPresenter";
    /**
     * Receives either the parsed response or an int failure code.
     */
    private final NetCallBack<GetCountTabResponse> callBack;
    /**
     * Null when built with the one-argument constructor; getCountTab then uses ThreadManager
     * instead.
     */
    private final ThreadWithWeightManager threadWithWeightManager;
    /**
     * Only used when threadWithWeightManager is set.
     */
    private final int taskWeight;

    /**
     * Builds a presenter without a weighted manager; its tasks run through
     * ThreadManager.runOnNewThread.
     */
    public SalesServiceCountTabPresenter(
            NetCallBack<GetCountTabResponse> callBack) {
        this.callBack = callBack;
        threadWithWeightManager = null;
        taskWeight = 0;
    }

    /**
     * taskWeight is passed unchanged to runOnNewThreadWithWeight each time getCountTab runs.
     */
    public SalesServiceCountTabPresenter(
            NetCallBack<GetCountTabResponse> callBack,
            ThreadWithWeightManager threadWithWeightManager,
            int taskWeight) {
        this.callBack = callBack;
        this.threadWithWeightManager = threadWithWeightManager;
        this.taskWeight = taskWeight;
    }

    public void getCountTab() {
        long uid = Utils.getUcid(UmbrellaApplication.getInstance());
        // A negative uid stops the call after logging, and the callback is never invoked, so the
        // caller gets no success or failure signal.
        if (uid < 0l) {
            LogUtil.E(TAG, "getCountTab, but uid is wrong");
            return;
        }

        GetCountTabRequest request = new GetCountTabRequest();
        request.uid = uid;
        ServerPattern serverPattern = ServerPatternFactory
                .getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(
                serverPattern,
                new HttpConnectStructProcessContentAdapter<GetCountTabResponse>(
                        "RuleService/getCountTab", UrlPreType.MARKET,
                        request, "salesSerivceGetCount",
                        GetCountTabResponse.class, false));
        HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(
                process, this, 0);
        // Chooses the weighted manager when one was supplied; otherwise the task starts on a new
        // thread.
        if (threadWithWeightManager != null) {
            threadWithWeightManager.runOnNewThreadWithWeight(threadTask,
                    taskWeight);
        } else {
            ThreadManager.runOnNewThread(threadTask);
        }
    }

    @Override
    public void onSuccess(int taskId, Object result) {
        super.onSuccess(taskId, result);
        // A null callback makes success a no-op; a result of the wrong type is reported as failure
        // code -6.
        if (callBack != null) {
            if (result instanceof GetCountTabResponse) {
                GetCountTabResponse response = (GetCountTabResponse) result;
                callBack.onReceivedData(response);
            } else {
                callBack.onReceivedDataFailed(-6);
            }
        }
    }

    @Override
    public void onError(int taskId, ResHeader reshHeader) {
        super.onError(taskId, reshHeader);
        // The failure code is taken from the header's getFailureCode with -6 as its argument; a
        // null header reports -6 directly.
        if (reshHeader != null) {
            callBack.onReceivedDataFailed(reshHeader
                    .getFailureCode(-6));
        } else {
            callBack.onReceivedDataFailed(-6);
        }
    }

    @Override
    public void onIOException(int taskId, int failureCode) {
        super.onIOException(taskId, failureCode);
        // The IO failure code is forwarded unchanged.
        callBack.onReceivedDataFailed(failureCode);
    }

    @Override
    public boolean isActivityNull() {
        // A callback that is a Fragment counts as detached when it has no activity; any other
        // callback, or null, gives false.
        return callBack instanceof Fragment ? ((Fragment) callBack).getActivity() == null : false;
    }
}
