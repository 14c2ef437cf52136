package com.baidu.feed.creative.presenter;

import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;
import com.baidu.feed.creative.bean.FeedCreativeLiveRequest;
import com.baidu.feed.creative.bean.FeedCreativeLiveResponse;

/**
 * Asks for the address of the live room that a feed creative promotes, over DRAPI, and hands the
 * response, or the failure code, to the callback.
 */
public class FeedCreativeLiveAddressPresenter extends NetCallBackBasePresenter<FeedCreativeLiveResponse> {
    private static final String TAG = "FeedCreativeLiveAddressPresenter";

    private static final String SUBURL = "json/feed/v1/FeedLiveService/getLiveAddress";

    public FeedCreativeLiveAddressPresenter(NetCallBack<FeedCreativeLiveResponse> callBack) {
        super(callBack, FeedCreativeLiveResponse.class);
    }

    public void requestLiveAddress(long creativeFeedId) {
        FeedCreativeLiveRequest request = new FeedCreativeLiveRequest();
        request.creativeFeedId = creativeFeedId;
        send(SUBURL, UrlPreType.DRAPI, request, TAG);
    }
}
