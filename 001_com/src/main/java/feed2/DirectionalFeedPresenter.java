/*
 * Fetches targeted feed data from the AtpFeedService/getAtpFeed path and hands the result to a
 * NetCallBack. Both request methods ask for the FeedDirectionalPkg.FEED_NEW_AD_TARGETING_PKG
 * fields, one with no id filter and one restricted to a single id, and share sendRequest, which
 * builds an HTTP process on the DRFEED prefix and runs it on a new thread with task id 0. The
 * overridden callbacks run the base handling first, then turn success, server error and IO failure
 * into onReceivedData or onReceivedDataFailed.
 */
package feed2;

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
import com.baidu.feed.unit.bean.FeedDirectionalPkg;
import com.baidu.feed.unit.bean.FeedNewAdDirectionalGetRequest;
import com.baidu.feed.unit.bean.FeedNewAdDirectionalResponse;

import java.util.ArrayList;

public class DirectionalFeedPresenter extends UmbrellaBasePresent {
    /**
     * Besides naming the presenter, this string is passed to the content adapter in the slot other
     * presenters fill with a service name or request key.
     */
    public static final String TAG = "FeedNewAdDirectionalPresenter";

    public static final String FEED_PATH = "AtpFeedService/getAtpFeed";

    public NetCallBack<FeedNewAdDirectionalResponse> callback;

    public DirectionalFeedPresenter(NetCallBack<FeedNewAdDirectionalResponse> callback) {
        this.callback = callback;
    }

    public void requestTargetedFeed() {
        FeedNewAdDirectionalGetRequest request = new FeedNewAdDirectionalGetRequest();
        request.atpFeedFields = FeedDirectionalPkg.FEED_NEW_AD_TARGETING_PKG;
        sendRequest(request);
    }

    public void requestTargetedFeedById(long feedId) {
        FeedNewAdDirectionalGetRequest request = new FeedNewAdDirectionalGetRequest();
        request.atpFeedFields = FeedDirectionalPkg.FEED_NEW_AD_TARGETING_PKG;
        request.ids = new ArrayList<>();
        request.ids.add(feedId);
        sendRequest(request);
    }

    public final void sendRequest(Object request) {
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses task = new HttpConnectionStructuredProcesses(pattern,
                new HttpConnectStructProcessContentAdapter<>(FEED_PATH, UrlPreType.DRFEED, request, TAG,
                        FeedNewAdDirectionalResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(task, this, 0));
    }

    @Override
    public void onError(int id, ResHeader header) {
        super.onError(id, header);
        if (callback != null) {
            // The failure code comes from the header, with -3 given as the argument to
            // getFailureCode; the same -3 is sent when a success carries a response of the wrong
            // type.
            callback.onReceivedDataFailed(header.getFailureCode(-3));
        }
    }

    @Override
    public void onSuccess(int id, Object response) {
        super.onSuccess(id, response);
        if (callback != null) {
            if (response instanceof FeedNewAdDirectionalResponse) {
                callback.onReceivedData((FeedNewAdDirectionalResponse) response);
            } else {
                callback.onReceivedDataFailed(-3L);
            }
        }
    }

    @Override
    public void onIOException(int id, long errorType) {
        super.onIOException(id, errorType);

        if (callback != null) {
            // The raw IO error type is passed on unchanged as the failure code.
            callback.onReceivedDataFailed(errorType);
        }
    }
}
