/*
 * Sends one-item feed requests for an ad group, either a read by ad group id or an add or update
 * of a single FeedNewAdUnitInfo, and hands each reply to one AdgroupFeedListener. Each public
 * request method builds its body and goes through sendRequest, which runs the HTTP task on a new
 * thread tagged with an ACTION_* id. The overridden base callbacks pass that id back to the
 * listener with either the parsed response or a failure code, so the listener must branch on the
 * id to know which call finished.
 */
package feed2;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.feed.unit.bean.FeedNewAdUnitAddUpdateRequest;
import com.baidu.feed.unit.bean.FeedNewAdUnitInfo;
import com.baidu.feed.unit.bean.FeedNewAdUnitResponse;
import com.baidu.feed.unit.bean.FeedUnitGetRequest;

import java.util.ArrayList;
import java.util.List;

public class AdgroupFeedPresenter extends UmbrellaBasePresent {

    public static final String TAG = "UpdateCampaignFeedPresenter";

    public static final String PATH_GET_ADGROUP_FEED = "AdgroupFeedService/getAdgroupFeed";
    public static final String PATH_ADD_ADGROUP_FEED = "AdgroupFeedService/addAdgroupFeed";
    public static final String PATH_UPDATE_ADGROUP_FEED = "AdgroupFeedService/updateAdgroupFeed";

    /**
     * Tags handed to the thread task, which come back as eventTag in the callbacks;
     * ACTION_GET_SECOND lets the listener treat a reload apart from the first load.
     */
    public static final int ACTION_GET = 0;
    public static final int ACTION_ADD = 1;
    public static final int ACTION_UPDATE = 2;
    public static final int ACTION_GET_SECOND = 3;
    /**
     * May be null; each callback checks it, so with no listener a reply gets only the base class
     * handling.
     */
    public AdgroupFeedListener listener;

    public AdgroupFeedPresenter(AdgroupFeedListener listener) {
        this.listener = listener;
    }

    // android feed信息获取接口
    public void loadFeed(long adgroupId) {
        // Looks up a single ad group by id with the FEED_NEW_AD_GET field set; it differs from
        // reloadFeed only in the ACTION_GET tag.
        FeedUnitGetRequest feedAdgroupGetRequest = new FeedUnitGetRequest();
        feedAdgroupGetRequest.idType = 2;
        feedAdgroupGetRequest.ids.add(adgroupId);
        feedAdgroupGetRequest.adgroupFeedFields = FeedUnitGetRequest.FEED_NEW_AD_GET;
        sendRequest(PATH_GET_ADGROUP_FEED, ACTION_GET, feedAdgroupGetRequest);
    }

    public void reloadFeed(long adgroupId) {
        FeedUnitGetRequest feedAdgroupGetRequest = new FeedUnitGetRequest();
        feedAdgroupGetRequest.idType = 2;
        feedAdgroupGetRequest.ids.add(adgroupId);
        feedAdgroupGetRequest.adgroupFeedFields = FeedUnitGetRequest.FEED_NEW_AD_GET;
        sendRequest(PATH_GET_ADGROUP_FEED, ACTION_GET_SECOND, feedAdgroupGetRequest);
    }

    // android feed信息新增接口
    public void addFeed(FeedNewAdUnitInfo info) {
        // A null info returns without a request or any listener callback, so the caller gets no
        // failure notice.
        if(info==null)return;
        List<FeedNewAdUnitInfo> feedNewAdAdds = new ArrayList<FeedNewAdUnitInfo>();
        feedNewAdAdds.add(info);
        FeedNewAdUnitAddUpdateRequest adFeedNewAdRequest = new FeedNewAdUnitAddUpdateRequest();
        // The service takes a list, so the single item is wrapped in a one-element list;
        // updateFeed builds the same shape.
        adFeedNewAdRequest.adgroupFeedTypes = feedNewAdAdds;
        sendRequest(PATH_ADD_ADGROUP_FEED, ACTION_ADD, adFeedNewAdRequest);
    }

    // android feed信息修改接口
    public void updateFeed(FeedNewAdUnitInfo info) {
        if(info==null)return;
        List<FeedNewAdUnitInfo> feedNewAdUpdates = new ArrayList<FeedNewAdUnitInfo>();
        feedNewAdUpdates.add(info);
        FeedNewAdUnitAddUpdateRequest adFeedNewAdRequest = new FeedNewAdUnitAddUpdateRequest();
        adFeedNewAdRequest.adgroupFeedTypes = feedNewAdUpdates;
        sendRequest(PATH_UPDATE_ADGROUP_FEED, ACTION_UPDATE, adFeedNewAdRequest);
    }

    /**
     * Every action, add and update included, parses its reply as FeedNewAdUnitResponse, which is
     * the only type onSuccess accepts.
     */
    public final void sendRequest(final String method, final int requestId, final Object request) {
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter dataAdapter = new HttpConnectStructProcessContentAdapter(
                method, UrlPreType.DRFEED, request, TAG, FeedNewAdUnitResponse.class, false);
        HttpConnectionStructuredProcesses task = new HttpConnectionStructuredProcesses(serverPattern, dataAdapter);

        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(task, this, requestId));
    }

    @Override
    public void onError(int eventTag, ResHeader header) {
        // For this one failure code the server's failure text is shown as a toast and the base
        // class error handling is skipped; any other code goes to super.onError. -3 is the
        // fallback passed to getFailureCode.
        if (header.getFailureCode(-3) == 9124015L) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), header.getFailureDesc());
        } else {
            super.onError(eventTag, header);
        }
        // The listener is told in both branches, with the same code tested above.
        if (listener != null) {
            listener.onFeedFailed(eventTag, header.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int eventTag, long errorCode) {
        super.onIOException(eventTag, errorCode);
        if (listener != null) {
            listener.onFeedFailed(eventTag, errorCode);
        }
    }

    @Override
    public void onSuccess(int eventTag, Object result) {
        super.onSuccess(eventTag, result);
        if (listener != null) {
            // A result of any other type, null included, is reported as failure -3, the same
            // fallback onError uses.
            if (result instanceof FeedNewAdUnitResponse) {
                listener.onFeedLoaded(eventTag, (FeedNewAdUnitResponse) result);
            } else {
                listener.onFeedFailed(eventTag, -3);
            }
        }
    }

    public interface AdgroupFeedListener {
        void onFeedFailed(int requestId, long error);

        void onFeedLoaded(int requestId, FeedNewAdUnitResponse response);
    }
}
