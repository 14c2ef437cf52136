/*
 * Builds an update request from a lead id and a call count, and posts it to the DRAPI pattern on a
 * new thread. This presenter is the task's receiver. The result comes back through one of three
 * overrides. Each override runs the base handler first, then forwards to the callback. A missing
 * callback makes every result a no-op. Every failure path is reduced to one long failure code.
 */
package com.baidu.feed.homepage.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.feed.homepage.bean.ClueCallRequest;
import com.baidu.feed.homepage.bean.ClueCallResponse;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * Records a call placed to a lead: sends the lead's id with its new call count over DRAPI and
 * hands the reply, or the failure code, to the callback.
 */
public class ClueCallPresenter extends UmbrellaBasePresent {
    private static final String TAG = "ClueCallPresenter";

    /**
     * Path under the DRAPI prefix that the adapter combines with the pattern's host.
     */
    private static final String SUBURL = "json/lmp/v1/DrLmpBsmFormLeadService/updateCallTimes";

    private final NetCallBack<ClueCallResponse> callback;

    public ClueCallPresenter(NetCallBack<ClueCallResponse> callback) {
        this.callback = callback;
    }

    public void updateCallTimes(long id, long callTimes) {
        ClueCallRequest request = new ClueCallRequest();
        request.id = id;
        request.callTimes = callTimes;
        ServerPattern pattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(pattern,
                new HttpConnectStructProcessContentAdapter<>(SUBURL, UrlPreType.DRAPI, request, TAG,
                        ClueCallResponse.class, false));
        // The request runs off the caller's thread, so updateCallTimes returns before any result
        // arrives.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onSuccess(int code, Object obj) {
        super.onSuccess(code, obj);
        if (callback == null) {
            return;
        }
        // Any result that is not a ClueCallResponse, null included, is reported as failure code -3
        // rather than as data.
        if (obj instanceof ClueCallResponse) {
            callback.onReceivedData((ClueCallResponse) obj);
        } else {
            callback.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onIOException(int code, long failureCode) {
        super.onIOException(code, failureCode);
        if (callback != null) {
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onError(int code, ResHeader header) {
        super.onError(code, header);
        if (callback != null) {
            // Uses the header's failure code, with -3 as the default it passes in. A null header
            // also yields -3.
            callback.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3L);
        }
    }
}
