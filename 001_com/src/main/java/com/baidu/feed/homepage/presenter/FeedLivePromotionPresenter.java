package com.baidu.feed.homepage.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.feed.homepage.bean.FeedLivePromotionRequest;
import com.baidu.feed.homepage.bean.FeedLivePromotionResponse;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * 信息流推广实况: today's feed figures, their audience shares and the live rows, for shows or
 * clicks (FeedLivePromotionRequest.LIVE_TYPE_SHOW / LIVE_TYPE_CLICK).
 */
public class FeedLivePromotionPresenter extends UmbrellaBasePresent {
    private static final String TAG = "FeedLivePromotionPresenter";

    private static final String SUBURL = "FeedLiveService/getLiveData";

    private final NetCallBack<FeedLivePromotionResponse> callBack;

    public FeedLivePromotionPresenter(NetCallBack<FeedLivePromotionResponse> callBack) {
        this.callBack = callBack;
    }

    public void requestLivePromotionData(String liveType) {
        FeedLivePromotionRequest request = new FeedLivePromotionRequest();
        request.liveType = liveType;
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<FeedLivePromotionResponse> adapter = new HttpConnectStructProcessContentAdapter<>(
                SUBURL, UrlPreType.DRFEED, request, TAG, FeedLivePromotionResponse.class, false);
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(new HttpConnectionStructuredProcesses(pattern, adapter), this, 0));
    }

    @Override
    public void onSuccess(int taskId, Object object) {
        if (callBack == null) {
            return;
        }
        if (object instanceof FeedLivePromotionResponse) {
            callBack.onReceivedData((FeedLivePromotionResponse) object);
        } else {
            callBack.onReceivedDataFailed(DEFAULT_CODE);
        }
    }

    @Override
    public void onError(int taskId, ResHeader resHeader) {
        super.onError(taskId, resHeader);
        if (callBack != null) {
            callBack.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(DEFAULT_CODE) : DEFAULT_CODE);
        }
    }

    @Override
    public void onIOException(int taskId, long error) {
        super.onIOException(taskId, error);
        if (callBack != null) {
            callBack.onReceivedDataFailed(error);
        }
    }
}
