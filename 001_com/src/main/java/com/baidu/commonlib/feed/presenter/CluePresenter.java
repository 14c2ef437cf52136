/*
 * Fetches form leads from a DRAPI service and hands the outcome to the NetCallBack given at
 * construction. getClue builds a ClueRequest, wraps it with the DRAPI server pattern and SUBURL in
 * a structured HTTP process, and runs it on a new thread with this presenter as the listener. The
 * overridden onSuccess, onIOException and onError each call the base class first and then
 * translate the result for the callback. Every failure reaches the callback as a long code, with
 * -3 used when no better code is available.
 */
package com.baidu.commonlib.feed.presenter;

import com.baidu.commonlib.feed.bean.ClueRequest;
import com.baidu.commonlib.feed.bean.ClueResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class CluePresenter extends UmbrellaBasePresent {
    private static final String TAG = "CluePresenter";

    /**
     * Service path given to the content adapter together with UrlPreType.DRAPI in getClue.
     */
    private static final String SUBURL = "json/lmp/v1/DrLmpBsmFormLeadService/getBsmLead";

    /**
     * May be null; every handler checks it first, so with a null callback results are silently
     * dropped.
     */
    private NetCallBack<ClueResponse> clueResponseNetCallBack;

    public CluePresenter(NetCallBack<ClueResponse> clueResponseNetCallBack) {
        this.clueResponseNetCallBack = clueResponseNetCallBack;
    }

    /**
     * limit and leadId are copied into the request unchanged; the work runs on a new thread, so
     * the answer arrives later through the overridden handlers, not as a return value.
     */
    public void getClue(int limit, long leadId) {
        UrlPreType urlPreType = UrlPreType.DRAPI;
        ClueRequest request = new ClueRequest();
        request.limit = limit;
        request.leadId = leadId;
        ServerPattern pattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(pattern,
                new HttpConnectStructProcessContentAdapter<>(SUBURL, urlPreType, request, TAG,
                        ClueResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onSuccess(int code, Object obj) {
        super.onSuccess(code, obj);
        if (clueResponseNetCallBack == null) {
            return;
        }
        // A success whose object is not a ClueResponse, including a null object (instanceof is
        // false for null), is reported to the callback as failure -3.
        if (obj instanceof ClueResponse) {
            clueResponseNetCallBack.onReceivedData((ClueResponse) obj);
        } else {
            clueResponseNetCallBack.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onIOException(int code, long failureCode) {
        super.onIOException(code, failureCode);
        if (clueResponseNetCallBack != null) {
            clueResponseNetCallBack.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onError(int code, ResHeader header) {
        super.onError(code, header);
        if (clueResponseNetCallBack != null) {
            // A null header yields -3; otherwise -3 is passed to getFailureCode as its fallback
            // argument.
            clueResponseNetCallBack.onReceivedDataFailed(
                    header != null ? header.getFailureCode(-3)
                            : -3L);
        }
    }
}
