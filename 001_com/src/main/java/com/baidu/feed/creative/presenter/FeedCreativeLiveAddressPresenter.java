package com.baidu.feed.creative.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.feed.creative.bean.FeedCreativeLiveRequest;
import com.baidu.feed.creative.bean.FeedCreativeLiveResponse;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * 创意直播: asks for the live preview address of one feed creative.
 */
public class FeedCreativeLiveAddressPresenter extends UmbrellaBasePresent {
    private static final String TAG = "FeedCreativeLiveAddressPresenter";

    private static final String SUBURL = "CreativeFeedService/getCreativeFeedLive";

    private final NetCallBack<FeedCreativeLiveResponse> callBack;

    public FeedCreativeLiveAddressPresenter(NetCallBack<FeedCreativeLiveResponse> callBack) {
        this.callBack = callBack;
    }

    public void requestLiveAddress(long creativeFeedId) {
        FeedCreativeLiveRequest request = new FeedCreativeLiveRequest();
        request.creativeFeedId = creativeFeedId;
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<FeedCreativeLiveResponse> adapter = new HttpConnectStructProcessContentAdapter<>(
                SUBURL, UrlPreType.DRFEED, request, TAG, FeedCreativeLiveResponse.class, false);
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(new HttpConnectionStructuredProcesses(pattern, adapter), this, 0));
    }

    @Override
    public void onSuccess(int taskId, Object object) {
        if (callBack == null) {
            return;
        }
        if (object instanceof FeedCreativeLiveResponse) {
            callBack.onReceivedData((FeedCreativeLiveResponse) object);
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
