/*
 * Runs a FeedMsgTask list query on a new thread, with this loader as its receiver. The onSuccess
 * override wraps the task's result list in a FeedMsgResponse so callers get the same type as a
 * network load. The two failure overrides pass a failure code through instead. Each override runs
 * the base handler first and then does nothing further when the callback is null.
 */
package com.baidu.feed.msg.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.feed.msg.bean.FeedMsgBean;
import com.baidu.feed.msg.bean.FeedMsgResponse;

import java.util.List;

import feed.FeedMsgTask;

/**
 * The feed messages kept on the device (FeedMsgTask) created from startTime to endTime, the newest
 * page, handed to the callback as a message response.
 */
public class FeedDbMsgLoader extends UmbrellaBasePresent {

    private final NetCallBack<FeedMsgResponse> callBack;

    public FeedDbMsgLoader(NetCallBack<FeedMsgResponse> callBack) {
        this.callBack = callBack;
    }

    public void load(long startTime, long endTime) {
        // The query covers the given start and end times; load returns at once and the result
        // arrives later through the overrides.
        ThreadManager.runOnNewThread(new FeedMsgTask(DataManager.getInstance().getContext(),
                FeedMsgTask.TYPE_QUERY_LIST, this, startTime, endTime, 0));
    }

    @Override
    public void onSuccess(int code, Object obj) {
        super.onSuccess(code, obj);
        if (callBack == null) {
            return;
        }
        // A response is always delivered. A result that is not a List leaves data null instead of
        // being reported as a failure.
        FeedMsgResponse response = new FeedMsgResponse();
        if (obj instanceof List) {
            // The cast does not check the element type, so the list is taken as FeedMsgBean items
            // as the task produced them.
            response.data = (List<FeedMsgBean>) obj;
        }
        callBack.onReceivedData(response);
    }

    @Override
    public void onIOException(int code, long failureCode) {
        super.onIOException(code, failureCode);
        if (callBack != null) {
            callBack.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onError(int code, ResHeader header) {
        super.onError(code, header);
        if (callBack != null) {
            // A null header, or a header without a code, gives failure code -3.
            callBack.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3L);
        }
    }
}
