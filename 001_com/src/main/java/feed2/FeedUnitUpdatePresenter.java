/*
 * Sends adgroup feed updates as a list to one endpoint and reports the parsed
 * FeedUnitUpdateResponse, or a failure code, through a NetCallBack. updateFeed wraps one bean in a
 * list, updateAdgroupFeed puts the list in a FeedUnitUpdateRequest, and sendUpdate runs the HTTP
 * task on a new thread. The overridden base callbacks then pass the outcome to callback.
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
import com.baidu.feed.unit.bean.AdgroupFeedType;
import com.baidu.feed.unit.bean.FeedUnitUpdateRequest;
import com.baidu.feed.unit.bean.FeedUnitUpdateResponse;

import java.util.ArrayList;
import java.util.List;

public class FeedUnitUpdatePresenter extends UmbrellaBasePresent {
    public static final String TAG = "FeedUnitUpdatePresenter";
    public static final String PATH_UPDATE_ADGROUP_FEED = "AdgroupFeedService/updateAdgroupFeed";

    public NetCallBack<FeedUnitUpdateResponse> callback;

    public FeedUnitUpdatePresenter(NetCallBack<FeedUnitUpdateResponse> callback) {
        this.callback = callback;
    }

    public void updateFeed(AdgroupFeedType bean) {
        // A null bean is ignored, with no request and no callback.
        if (bean != null) {
            List<AdgroupFeedType> adgroupFeedTypes = new ArrayList<AdgroupFeedType>();
            adgroupFeedTypes.add(bean);
            updateAdgroupFeed(adgroupFeedTypes);
        }
    }

    public final void updateAdgroupFeed(List<AdgroupFeedType> adgroupFeedTypes) {
        // A null or empty list sends nothing and notifies no one, so the callback never fires for
        // that call.
        if (adgroupFeedTypes != null && adgroupFeedTypes.size() > 0) {
            FeedUnitUpdateRequest adgroupFeedUpdateRequest = new FeedUnitUpdateRequest();
            adgroupFeedUpdateRequest.adgroupFeedTypes = adgroupFeedTypes;
            sendUpdate(adgroupFeedUpdateRequest);
        }
    }

    public final void sendUpdate(FeedUnitUpdateRequest adgroupFeedUpdateRequest) {
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter dataAdapter = new HttpConnectStructProcessContentAdapter(PATH_UPDATE_ADGROUP_FEED, UrlPreType.DRFEED,
                adgroupFeedUpdateRequest, TAG, FeedUnitUpdateResponse.class, false);
        HttpConnectionStructuredProcesses task = new HttpConnectionStructuredProcesses(serverPattern, dataAdapter);
        // Every request uses tag 0, so the callbacks cannot tell overlapping updates apart.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(task, this, 0));
    }

    @Override
    public void onError(int eventTag, ResHeader header) {
        super.onError(eventTag, header);
        if (callback != null) {
            // -3 is the fallback passed to getFailureCode, the same code onSuccess reports for a
            // reply of the wrong type.
            callback.onReceivedDataFailed(header.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int eventTag, long errorCode) {
        super.onIOException(eventTag, errorCode);
        if (callback != null) {
            callback.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int eventTag, Object result) {
        super.onSuccess(eventTag, result);
        if (callback != null) {
            if (result instanceof FeedUnitUpdateResponse) {
                callback.onReceivedData((FeedUnitUpdateResponse) result);
            } else {
                // A result that is not a FeedUnitUpdateResponse, null included, is reported as
                // failure -3.
                callback.onReceivedDataFailed(-3);
            }
        }
    }
}
