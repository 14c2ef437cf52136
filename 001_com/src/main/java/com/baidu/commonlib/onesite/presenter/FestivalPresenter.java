/*
 * Sends a festival-task request for the current user and forwards the outcome to a
 * NetCallBack<FestivalResponse>. doTask returns without sending anything once today's date string
 * reaches a fixed cutoff string; otherwise it runs the request on a new thread. Errors report a
 * failure code and IO exceptions report errno. Only a success carrying a FestivalResponse reaches
 * onReceivedData.
 */
package com.baidu.commonlib.onesite.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.onesite.bean.FestivalRequest;
import com.baidu.commonlib.onesite.bean.FestivalResponse;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * 节日任务
 */
public class FestivalPresenter extends UmbrellaBasePresent {
    /**
     * May be null; every callback checks it before use.
     */
    private NetCallBack<FestivalResponse> callBack;
    private static final String BUILD_URL = "FestivalService/doTask";
    private static final String TAG = "FestivalPresenter";

    public FestivalPresenter(NetCallBack<FestivalResponse> callBack) {
        this.callBack = callBack;
    }


    @Override
    public void onError(int netId, ResHeader resHeader) {
        super.onError(netId, resHeader);
        if (callBack != null) {
            // A null header reports -1; otherwise the header's failure code is reported, with -1
            // passed as its default.
            callBack.onReceivedDataFailed(resHeader == null ? -1 : resHeader.getFailureCode(-1));
        }
    }

    @Override
    public void onIOException(int netId, long errno) {
        super.onIOException(netId, errno);
        if (callBack != null) {
            callBack.onReceivedDataFailed(errno);
        }
    }

    @Override
    public void onSuccess(int netId, Object responseObj) {
        super.onSuccess(netId, responseObj);
        // A success object of any other type produces no callback, so the caller hears neither
        // success nor failure.
        if (callBack != null && responseObj instanceof FestivalResponse) {
            callBack.onReceivedData(((FestivalResponse) responseObj));
        }
    }

    public void doTask(int taskType) {
        // A compareTo result >= 0 means today is the cutoff day or later. In that case no request
        // is sent and no callback is made.
        if (DateUtil.toDayFormat().compareTo("2020-06-22") >= 0) {
            return;//超出活动结束时间
        }
        FestivalRequest request = new FestivalRequest();
        request.userId = DataManager.getInstance().getUCID();
        // taskType is sent unchanged, with no range check here.
        request.taskType = taskType;
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter(BUILD_URL, UrlPreType.DR_MOBILE_V1, request, TAG, FestivalResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, 0));

    }
}
