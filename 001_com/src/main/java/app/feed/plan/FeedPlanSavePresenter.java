/*
 * Creates or updates one campaign feed plan through CampaignFeedService and reports the plan sent
 * back to a NetCallBack. addFeedPlan and updateFeedPlan build the same one-element request and
 * differ only in their path. addFeedPlan also sets bstype to 7 when DataManager.feedRtaNormal is
 * true. Both run the request on a new thread with this presenter as listener and tag 0. The
 * overrides call the base class first, then deliver either the first returned plan or a failure
 * code.
 */
package app.feed.plan;

import com.baidu.commonlib.melvilix.DataManager;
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
import com.baidu.feed.plan.bean.FeedPlanBean;
import com.baidu.feed.plan.bean.FeedPlanNewCreateRequest;
import com.baidu.feed.plan.bean.FeedPlanNewCreateResponse;

import java.util.ArrayList;

public class FeedPlanSavePresenter extends UmbrellaBasePresent {

    public static final String addCampaignFeedPath = "CampaignFeedService/addCampaignFeed";
    public static final String updateCampaignFeedPath = "CampaignFeedService/updateCampaignFeed";


    /**
     * Source tag "a" separates save traffic from the query ("b") and update ("c") presenters.
     */
    public static final  String sourceTag = "a";
    /**
     * May be null. In that case the outcomes reach only the base-class handlers.
     */
    public NetCallBack<FeedPlanBean> callback;

    public FeedPlanSavePresenter(NetCallBack<FeedPlanBean> callback) {
        this.callback = callback;
    }


    /**
     * A null plan returns at once: no request is sent and no callback fires, so the caller is
     * never told.
     */
    public void addFeedPlan(FeedPlanBean campaignFeedType) {
        if (campaignFeedType == null) {
            return;
        }

        // This writes into the caller's own bean, so the object passed in keeps bstype 7 after the
        // call returns.
        if (DataManager.feedRtaNormal)
            campaignFeedType.bstype = 7;
        FeedPlanNewCreateRequest request = new FeedPlanNewCreateRequest();
        request.campaignFeedTypes = new ArrayList<>();
        // The request always carries exactly one plan, and onSuccess reads only the first plan in
        // the reply.
        request.campaignFeedTypes.add(campaignFeedType);
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses httpStructuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter(addCampaignFeedPath,
                        UrlPreType.DRFEED, request, sourceTag, FeedPlanNewCreateResponse.class, false));

        // Tag 0 is fixed, so overlapping add and update calls can't be told apart by tag in the
        // handlers below.
        HttpConnectionThreadTask thread = new HttpConnectionThreadTask(httpStructuredProcesses, this, 0);
        ThreadManager.runOnNewThread(thread);

    }

    /**
     * Unlike addFeedPlan, this leaves bstype as the caller set it and posts to
     * updateCampaignFeedPath.
     */
    public void updateFeedPlan(FeedPlanBean campaignFeedType) {
        if (campaignFeedType == null)
            return;
        FeedPlanNewCreateRequest request = new FeedPlanNewCreateRequest();
        request.campaignFeedTypes = new ArrayList<>();
        request.campaignFeedTypes.add(campaignFeedType);
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses httpStructuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter(updateCampaignFeedPath,
                        UrlPreType.DRFEED, request, sourceTag, FeedPlanNewCreateResponse.class, false));

        HttpConnectionThreadTask thread = new HttpConnectionThreadTask(httpStructuredProcesses, this, 0);
        ThreadManager.runOnNewThread(thread);
    }

    @Override
    public void onError(int tag, ResHeader resHeader) {
        super.onError(tag, resHeader);

        if (callback != null) {
            // Passes the header's failure code on, with -1 given as its default.
            callback.onReceivedDataFailed(resHeader.getFailureCode(-1));
        }
    }

    @Override
    public void onIOException(int tag, long errorCode) {
        super.onIOException(tag, errorCode);
        if (callback != null) {
            // The IO error code is passed through unchanged.
            callback.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int tag, Object data) {
        super.onSuccess(tag, data);
        if (callback == null) {
            return;
        }
        if (data instanceof FeedPlanNewCreateResponse) {
            FeedPlanNewCreateResponse response = (FeedPlanNewCreateResponse) data;
            // Only the first plan is delivered. For example, data [saved] gives
            // onReceivedData(saved), and an empty or null list is reported as -1 below.
            if (response.data != null && response.data.size() > 0) {
                callback.onReceivedData(response.data.get(0));
                return;
            }
        }
        // Also reached when the payload is not a FeedPlanNewCreateResponse.
        callback.onReceivedDataFailed(-1);
    }


}
