/*
 * Fetches plan-level performance data for feed ads and passes it to a NetCallBack view.
 * getPlanList builds a fixed FeedRealTimeRequest and pairs it with the FeedsAPI/getFeedsPlanReport
 * server pattern and an HTTP adapter. It then runs the request on a new thread. The result comes
 * back through the UmbrellaBasePresent callbacks, which hand the view either the parsed response
 * or a failure code. The presenter keeps no per-request state, so each call sends an independent
 * request.
 */
package com.baidu.commonlib.fengchao.presenter;

import com.baidu.commonlib.feed.bean.FeedRealTimeRequest;
import com.baidu.commonlib.feed.bean.FeedRealTimeResponse;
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

public class GetFeedPlanListPresenter extends UmbrellaBasePresent {
    private static final String NAME = "FeedsAPI";
    private static final String METHOD = "getFeedsPlanReport";
    private final NetCallBack<FeedRealTimeResponse> mView;
    private static final String TAG = "GetFeedPlanListPresenter";
    /**
     * Row count asked for in each request.
     */
    private static final int LENGTH = 1000;

    public GetFeedPlanListPresenter(NetCallBack<FeedRealTimeResponse> mView) {
        this.mView = mView;
    }

    /**
     * 获取信息流计划维度效果数据
     */
    public void getPlanList() {
        FeedRealTimeRequest request = createRequest();
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPatternV2(NAME, METHOD);
        // The adapter carries the endpoint path, the DRAPI URL prefix type, the request body, and
        // FeedRealTimeResponse as the type to parse the reply into.
        HttpConnectStructProcessContentAdapter adapter = new HttpConnectStructProcessContentAdapter<>(
                "json/mobile/v1/ProductService/api", UrlPreType.DRAPI, request, TAG, FeedRealTimeResponse.class,true);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(pattern, adapter);
        // Request code 0 is what the callbacks below receive as requestCode, and this presenter is
        // the listener for the result.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes,this,0));
    }

    private FeedRealTimeRequest createRequest() {
        FeedRealTimeRequest request = new FeedRealTimeRequest();
        // Asks for the cost, click and impression metrics; the other settings are fixed values
        // that callers cannot change.
        request.setPerformanceData(new String[]{"cost","click","impression"});
        request.setOrder(true);
        request.setLevelOfDetails(3);
        request.setReportType(701);
        request.setStatRange(2);
        request.setUnitOfTime(5);
        request.setNumber(LENGTH);
        request.setDevice(0);
        request.setPlatform(18);
        request.setSubject(0);
        return request;
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // The superclass runs first. A null view discards the result. A payload of any other type
        // is reported as failure code -3.
        super.onSuccess(requestCode, object);
        if (mView != null) {
            if (object instanceof FeedRealTimeResponse) {
                FeedRealTimeResponse response = (FeedRealTimeResponse) object;
                mView.onReceivedData(response);
            } else {
                mView.onReceivedDataFailed(-3L);
            }
        }
    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode, resHeader);
        if (mView != null) {
            // A missing header reports -3, and -3 is also passed to getFailureCode as its
            // fallback.
            mView.onReceivedDataFailed(resHeader == null ? -3L : resHeader.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int requestCode, long errorCode) {
        // The network error code goes to the view unchanged.
        super.onIOException(requestCode, errorCode);
        if (mView != null) {
            mView.onReceivedDataFailed(errorCode);
        }
    }


}
