/*
 * Sends the live type in a FeedLivePromotionRequest to the DRFEED service. The base presenter, set
 * up with the response class, parses the reply and delivers it or the failure to the callback.
 */
package com.baidu.feed.homepage.presenter;

import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;
import com.baidu.feed.homepage.bean.FeedLivePromotionRequest;
import com.baidu.feed.homepage.bean.FeedLivePromotionResponse;

/**
 * 信息流推广实况: today's feed figures, their audience shares and the live rows, for shows or
 * clicks (FeedLivePromotionRequest.LIVE_TYPE_SHOW / LIVE_TYPE_CLICK).
 */
public class FeedLivePromotionPresenter extends NetCallBackBasePresenter<FeedLivePromotionResponse> {
    private static final String TAG = "FeedLivePromotionPresenter";

    private static final String SUBURL = "FeedLiveService/getLiveData";

    public FeedLivePromotionPresenter(NetCallBack<FeedLivePromotionResponse> callBack) {
        super(callBack, FeedLivePromotionResponse.class, true);
    }

    public void requestLivePromotionData(String liveType) {
        FeedLivePromotionRequest request = new FeedLivePromotionRequest();
        // The server picks which figures and rows to return from this type alone, so it must be
        // one of the request's LIVE_TYPE values.
        request.liveType = liveType;
        send(SUBURL, UrlPreType.DRFEED, request, TAG);
    }
}
