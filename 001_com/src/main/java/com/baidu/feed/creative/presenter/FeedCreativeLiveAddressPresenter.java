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
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * Asks for the address of the live room that a feed creative promotes, over DRAPI, and hands the
 * response, or the failure code, to the callback.
 */
public class FeedCreativeLiveAddressPresenter extends UmbrellaBasePresent {
    private static final String TAG = "FeedCreativeLiveAddressPresenter";

    private static final String SUBURL = "json/feed/v1/FeedLiveService/getLiveAddress";

    private final NetCallBack<FeedCreativeLiveResponse> callBack;

    public FeedCreativeLiveAddressPresenter(NetCallBack<FeedCreativeLiveResponse> callBack) {
        this.callBack = callBack;
    }

    public void requestLiveAddress(long creativeFeedId) {
        FeedCreativeLiveRequest request = new FeedCreativeLiveRequest();
        request.creativeFeedId = creativeFeedId;
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(SUBURL, UrlPreType.DRAPI, request, TAG,
                        FeedCreativeLiveResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onSuccess(int code, Object obj) {
        super.onSuccess(code, obj);
        if (callBack == null) {
            return;
        }
        if (obj instanceof FeedCreativeLiveResponse) {
            callBack.onReceivedData((FeedCreativeLiveResponse) obj);
        } else {
            callBack.onReceivedDataFailed(-3L);
        }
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
            callBack.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3L);
        }
    }
}
