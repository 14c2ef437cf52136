/*
 * Sends a bid strategy update to StrategyService on a new thread and reports a
 * StrategyBaseResponse, or failure -3, to a NetCallBack. The two updateStrategy overloads fill an
 * UpdateStrategyRequest and then call send. send gives the request to a fresh
 * UpdateStrategyPresenter, which serves only as the content adapter, while this instance receives
 * the callbacks. Every error and I/O failure is reduced to -3.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.StrategyBaseResponse;
import com.baidu.melvilix.bean.UpdateStrategyRequest;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class UpdateStrategyPresenter extends UmbrellaBasePresent implements
        IHttpConnectStructProcessContentAdapter {

    /**
     * The action code given to the task; the callbacks here do not check it.
     */
    private static final int ACTION_UPDATESTRATEGY = 3;
    /**
     * May be null; each callback checks it first.
     */
    private final NetCallBack<StrategyBaseResponse> view;
    private UpdateStrategyRequest request;

    /**
     * A relative path; provideRequestParameter adds the DRAPIV3 prefix.
     */
    private static final String BUILD_URL = "StrategyService/updateStrategy";
    private static final String TAG = "UpdateStrategyPresenter";

    public UpdateStrategyPresenter(NetCallBack<StrategyBaseResponse> view) {
        this.view = view;
    }

    public void updateStrategy(long strategyId, String strategyName, int strategyBidType,
            int upBidRate, double pcMaxBid, double mMaxBid, int targetRank, int isPause) {

        LogUtil.D(TAG, "updateStrategy");
        request = new UpdateStrategyRequest();
        request.setStrategyId(strategyId);
        request.setStrategyName(strategyName);
        request.setStrategyBidType(strategyBidType);
        request.setUpBidRate(upBidRate);
        request.setPcMaxBid(pcMaxBid);
        request.setMMaxBid(mMaxBid);
        request.setTargetRank(targetRank);
        request.setIsPause(isPause);
        send();
    }

    /**
     * The newer form: the bid is raised by the factor bidrate instead of the percentage upBidRate.
     */
    public void updateStrategy(long strategyId, String strategyName, double bidrate,
            double pcMaxBid, double mMaxBid, int targetRank, int isPause) {
        // Sets bidrate directly; strategyBidType and upBidRate are left at whatever a new
        // UpdateStrategyRequest holds.
        request = new UpdateStrategyRequest();
        request.setStrategyId(strategyId);
        request.setStrategyName(strategyName);
        request.bidrate = bidrate;
        request.setPcMaxBid(pcMaxBid);
        request.setMMaxBid(mMaxBid);
        request.setTargetRank(targetRank);
        request.setIsPause(isPause);
        send();
    }

    private void send() {
        ServerPattern sp = ServerPatternFactory.getNoErrorDrapiPattern();
        // The copy keeps its own reference to the current request, and each updateStrategy call
        // builds a new request object, so a later call does not change one already sent.
        UpdateStrategyPresenter adapter = new UpdateStrategyPresenter(view);
        adapter.request = request;
        HttpConnectionStructuredProcesses strategyListProcess = new HttpConnectionStructuredProcesses(
                sp, adapter);
        HttpConnectionThreadTask mHttpConnectionTask = new HttpConnectionThreadTask(
                strategyListProcess, this, ACTION_UPDATESTRATEGY);
        ThreadManager.runOnNewThread(mHttpConnectionTask);
    }

    @Override
    public void onSuccess(int action, Object t) {
        super.onSuccess(action, t);
        if (null != view) {
            // A null or unexpected result is passed on as onReceivedData(null) rather than as a
            // failure, so the view must handle null.
            StrategyBaseResponse response = null;
            if (t instanceof StrategyBaseResponse) {
                response = (StrategyBaseResponse) t;
            }
            view.onReceivedData(response);
        }
    }

    @Override
    public void onError(int action, ResHeader reshHeader) {
        super.onError(action, reshHeader);
        if (null != view) {
            // The header is not inspected; every server error becomes -3.
            view.onReceivedDataFailed(-3);
        }
    }

    @Override
    public void onIOException(int action, int responseCode) {
        super.onIOException(action, responseCode);
        if (null != view) {
            // The response code is dropped and -3 is reported instead.
            view.onReceivedDataFailed(-3);
        }
    }

    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        // 构建URL
        String myUrl = UrlBuilder.buildUrl(BUILD_URL, UrlPreType.DRAPIV3, false);
        // 追踪
        String actionTracker = "rankBidUpdateStrategy";
        // 设置请求动作对应的URL
        HttpConnectStructProcesseParam parames = new HttpConnectStructProcesseParam(myUrl,
                actionTracker);
        // If serialization throws, an empty string is logged and sent as the content.
        String requestAction = "";
        try {
            // 请求参数内容
            requestAction = JacksonUtil.obj2Str(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.D(TAG, "request=" + requestAction);
        parames.setParameter(HttpConnectionSpParameterKeys.CONTENT, requestAction);
        return parames;
    }

    @Override
    public Object parseResponseContent(Object content) {
        StrategyBaseResponse response = null;
        if (content instanceof String) {
            String apiResponse = (String) content;
            try {
                // A parse failure returns null, which onSuccess passes to the view as null data.
                response = JacksonUtil.str2Obj(apiResponse, StrategyBaseResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
