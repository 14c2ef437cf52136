/*
 * Submits one or more creative feed entries to the partial-add feed service and reports the update
 * response through a NetCallBack. addFeed wraps a single entry in a list and delegates to
 * addFeeds, which places the list in a request and passes it to sendRequest. sendRequest builds
 * the drapi structured process and runs it on a new thread, with this presenter receiving the
 * result. The three result overrides run the superclass handling first and then notify the
 * callback if one is set.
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
import com.baidu.feed.creative.bean.CreativeFeedType;
import com.baidu.feed.creative.bean.FeedCreativeAddPartlyRequest;
import com.baidu.feed.creative.bean.FeedCreativeUpdateResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 按部分字段添加创意FEED的Presenter，调用addFeed或addFeeds发起请求。
 */
public class FeedCreativeAddPartlyPresenter extends UmbrellaBasePresent {
    public static final String TAG = "FeedCreativeAddPartlyPresenter";
    public static final String SERVICE_PATH = "CreativeFeedService/addCreativeFeedPartly";
    /**
     * May be null; each result handler checks it before use.
     */
    public NetCallBack<FeedCreativeUpdateResponse> callback;

    public FeedCreativeAddPartlyPresenter(NetCallBack<FeedCreativeUpdateResponse> callback) {
        this.callback = callback;
    }

    /**
     * A null entry is ignored, so no request is sent and no callback fires.
     */
    public void addFeed(CreativeFeedType creativeFeedType) {
        if (creativeFeedType != null) {
            List<CreativeFeedType> creativeFeedTypeList = new ArrayList<>();
            creativeFeedTypeList.add(creativeFeedType);
            addFeeds(creativeFeedTypeList);
        }
    }

    /**
     * A null or empty list returns without sending anything, so the callback never hears about it;
     * the caller's list reference goes into the request itself, so later changes to that list are
     * visible to the request.
     */
    public void addFeeds(List<CreativeFeedType> creativeFeedTypeList) {
        if (creativeFeedTypeList != null && creativeFeedTypeList.size() > 0) {
            FeedCreativeAddPartlyRequest request = new FeedCreativeAddPartlyRequest();
            request.creativeFeedTypes = creativeFeedTypeList;
            sendRequest(request);
        }

    }

    /**
     * Declared final so subclasses cannot change how the request is dispatched; a null request is
     * ignored. Calling it directly with a prepared request skips the list checks in addFeeds.
     */
    public final void sendRequest(FeedCreativeAddPartlyRequest request) {
        if (request == null) return;
        ServerPattern serverPattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectionStructuredProcesses drapiApiStructuredProcesses = new HttpConnectionStructuredProcesses(serverPattern, new HttpConnectStructProcessContentAdapter<>(
                SERVICE_PATH, UrlPreType.DRFEED, request, TAG, FeedCreativeUpdateResponse.class, false));
        HttpConnectionThreadTask addFeedTask = new HttpConnectionThreadTask(drapiApiStructuredProcesses, this, 0);
        ThreadManager.runOnNewThread(addFeedTask);
    }

    @Override
    public void onError(int what, ResHeader header) {
        super.onError(what, header);
        // The failure code falls back to -3 here, while a wrong-typed success reply below reports
        // -1, so the two cases stay distinguishable.
        if (callback != null) callback.onReceivedDataFailed(header.getFailureCode(-3));
    }

    @Override
    public void onIOException(int what, long code) {
        super.onIOException(what, code);
        if (callback != null) callback.onReceivedDataFailed(code);
    }

    @Override
    public void onSuccess(int what, Object response) {
        super.onSuccess(what, response);
        if (callback == null) return;
        // Anything that is not a FeedCreativeUpdateResponse, null included, is reported as failure
        // -1.
        if (response instanceof FeedCreativeUpdateResponse)
            callback.onReceivedData(((FeedCreativeUpdateResponse) response));
        else callback.onReceivedDataFailed(-1);
    }
}
