/*
 * Requests a page of recommended titles for a query from the title service on a background thread
 * and reports the parsed response through a NetCallBack. requestTitles fills the request with the
 * page number, the fixed page size and the query. It then builds the drapi structured process and
 * starts it on a new thread, with this presenter as the receiver. The result overrides call the
 * superclass first and forward to the callback only when one is set.
 */
package app.feed;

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
import com.baidu.feed.creative.bean.FeedCreativeRecommendTitleRequest;
import com.baidu.feed.creative.bean.FeedCreativeRecommendTitleResponse;

/**
 * 标题推荐Presenter
 */

public class TitleRecommendPresenter extends UmbrellaBasePresent {
    public static final String TAG = "c";
    public static final String SERVICE_PATH = "TitleRecommendService/getTitle";
    public static final int PAGE_SIZE = 100;

    /**
     * May be null; every result handler returns early in that case, after the superclass has run.
     */
    public NetCallBack<FeedCreativeRecommendTitleResponse> callback;

    public TitleRecommendPresenter(NetCallBack<FeedCreativeRecommendTitleResponse> callback) {
        this.callback = callback;
    }

    /**
     * pageNo and query go into the request as given, without range or null checks; every page asks
     * for PAGE_SIZE, which is 100 entries.
     */
    public void requestTitles(int pageNo, String query) {
        FeedCreativeRecommendTitleRequest request = new FeedCreativeRecommendTitleRequest();
        request.pageNo = pageNo;
        request.pageSize = PAGE_SIZE;
        request.query = query;
        ServerPattern serverPattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectionStructuredProcesses drapiApiStructuredProcesses = new HttpConnectionStructuredProcesses(serverPattern, new HttpConnectStructProcessContentAdapter<>(
                SERVICE_PATH, UrlPreType.DRFEED, request, TAG, FeedCreativeRecommendTitleResponse.class, false));
        // Passing this routes the task's outcome back into the overrides below.
        HttpConnectionThreadTask addFeedTask = new HttpConnectionThreadTask(drapiApiStructuredProcesses, this, 0);
        ThreadManager.runOnNewThread(addFeedTask);
    }

    @Override
    public void onError(int what, ResHeader header) {
        super.onError(what, header);
        if (callback == null) {
            return;
        }
        // A null header yields -1, and a header without a specific code also falls back to -1.
        callback.onReceivedDataFailed(header == null ? -1 : header.getFailureCode(-1));
    }

    @Override
    public void onIOException(int what, long code) {
        super.onIOException(what, code);
        if (callback == null) {
            return;
        }
        // The I/O code reaches the caller unchanged through the same failure method.
        callback.onReceivedDataFailed(code);
    }

    @Override
    public void onSuccess(int what, Object response) {
        super.onSuccess(what, response);
        if (callback == null) {
            return;
        }
        // Any other reply type, null included, becomes failure -1 rather than a failed cast.
        if (response instanceof FeedCreativeRecommendTitleResponse) {
            callback.onReceivedData(((FeedCreativeRecommendTitleResponse) response));
        } else callback.onReceivedDataFailed(-1);
    }
}
