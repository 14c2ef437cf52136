/*
 * Fetches the details of one campaign feed plan by its id and reports the first plan returned to a
 * NetCallBack. queryFeedPlan builds the request with one id, the default field list and a bstype
 * filter of 1. It wraps the request in a structured HTTP process with the DRFEED prefix and source
 * tag "b", then runs it on a new thread with this presenter as listener. The overrides at the end
 * first call the base class, then turn the reply into onReceivedData or onReceivedDataFailed.
 */
package app.feed.plan;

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
import com.baidu.feed.plan.bean.FeedPlanNewCreateResponse;
import com.baidu.feed.plan.bean.FeedPlanQueryRequest;

import java.util.ArrayList;

/**
 * @discription: 查询计划详情接口实现类
 */
public class FeedPlanQueryPresenter extends UmbrellaBasePresent {

    public static final String getCampaignFeedPath = "CampaignFeedService/getCampaignFeed";


    /**
     * May be null. In that case the outcomes reach only the base-class handlers.
     */
    public NetCallBack<FeedPlanBean> callback;

    /**
     * Source tag handed to the content adapter. The save presenter uses "a" and the update
     * presenter uses "c".
     */
    public static final  String sourceTag = "b";

    public FeedPlanQueryPresenter(NetCallBack<FeedPlanBean> callback) {
        this.callback = callback;
    }


    /**
     * Each call starts a new request without cancelling earlier ones, and all of them use tag 0.
     * If queries overlap, their replies can't be matched to their ids by tag.
     */
    public void queryFeedPlan(long campaignFeedId) {
        FeedPlanQueryRequest request = new FeedPlanQueryRequest();
        request.campaignFeedIds = new ArrayList<>();
        request.campaignFeedIds.add(campaignFeedId);

        request.campaignFeedFields = FeedPlanQueryRequest.getDefalutFields();
        FeedPlanQueryRequest.CampaignFeedFilter filter = new FeedPlanQueryRequest.CampaignFeedFilter();
        filter.bstype = new ArrayList<>();
        // The filter holds a single bstype, 1, so the reply covers only plans of that type.
        filter.bstype.add(1);
        request.campaignFeedFilter = filter;

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        // The reply is parsed as FeedPlanNewCreateResponse, the same type the save presenter
        // expects, so both can read a plan list from the data field.
        HttpConnectionStructuredProcesses httpStructuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter(getCampaignFeedPath,
                        UrlPreType.DRFEED, request, sourceTag, FeedPlanNewCreateResponse.class, false));

        HttpConnectionThreadTask thread = new HttpConnectionThreadTask(httpStructuredProcesses, this, 0);
        ThreadManager.runOnNewThread(thread);

    }

    @Override
    public void onError(int tag, ResHeader resHeader) {
        super.onError(tag, resHeader);
        // A null header is reported as -1. Otherwise the header's failure code is passed on, with
        // -1 given as its default.
        if (callback != null)
            callback.onReceivedDataFailed(resHeader == null ? -1 : resHeader.getFailureCode(-1));
    }

    @Override
    public void onIOException(int tag, long errorCode) {
        super.onIOException(tag, errorCode);
        if (callback != null)
            callback.onReceivedDataFailed(errorCode);
    }

    @Override
    public void onSuccess(int tag, Object data) {
        super.onSuccess(tag, data);
        if (callback == null)
            return;
        if (data instanceof FeedPlanNewCreateResponse) {
            FeedPlanNewCreateResponse response = (FeedPlanNewCreateResponse) data;
            // Only the first plan is delivered. For example, data [planA, planB] gives
            // onReceivedData(planA), and a null or empty list falls through to the failure below.
            if (response != null && response.data != null && response.data.size() > 0) {
                callback.onReceivedData(response.data.get(0));
                return;
            }
        }
        // Reached for a payload of another type or a reply with no plans, and reported with code
        // -1.
        callback.onReceivedDataFailed(-1);
    }
}
