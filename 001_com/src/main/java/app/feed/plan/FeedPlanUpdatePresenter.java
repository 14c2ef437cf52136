/*
 * Sends single-plan updates and batch plan changes on background threads, using requestId as the
 * tag that links each reply to its request. updatePlan and batchUpdateBudget send their replies to
 * this presenter's own overrides, which notify updateCallback and planListCallback.
 * updateBidBatch, batchStartPause and batchTimeSchedule send theirs to the listener field, which
 * notifies only listCallback. updatePlanWithCallback uses a listener made for each call and a
 * PlanUpdateCallback. Each constructor sets at most one callback field, so the constructor chosen
 * decides which methods report anything. Every sending method except updatePlanWithCallback calls
 * cancel() and increments requestId first, and replies whose tag no longer matches are dropped.
 */
package app.feed.plan;

import android.util.SparseLongArray;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.feed.plan.bean.FeedPlanStartPauseBatchUpdateRequest;
import com.baidu.feed.plan.bean.FeedPlanTimeScheduleBatchUpdateRequest;
import com.baidu.feed.plan.bean.FeedPlanUpdateBudgetBatchRequest;
import com.baidu.feed.plan.bean.FeedPlanUpdateRequest;
import com.baidu.feed.plan.bean.FeedPlanUpdateResponse;
import com.baidu.feed.plan.bean.FeedPlansListResponse;
import com.baidu.feed.unit.bean.FeedUpdatePlanBidBatchUpdateRequest;

import callback.ResponseCallback2;

/**
 * @discription: 设置计划执行修改请求
 * 批量修改
 */
public class FeedPlanUpdatePresenter extends BaseCancellablePresent {

    public static final String updatePlanPath = "FeedPlanService/updatePlan";
    public static final String updatePlanUrl = "http://api.feed.example:8910/gateway/json/mobile/v1/FeedPlanService/updatePlan";
    public static final String batchModPlanPath = "FeedPlanService/batchModPlan";
    public static final String batchModPlanUrl = "http://api.feed.example:8910/gateway/json/mobile/v1/FeedPlanService/batchModPlan";
    public static final  String sourceTag = "c";

    /**
     * Starts at 0 and is incremented before each request, then passed as the task tag. For
     * example, two updatePlan calls use tags 1 and 2, and a late reply tagged 1 fails the tag !=
     * requestId checks and is ignored.
     */
    public int requestId;
    /**
     * Set only by the NetCallBack constructor. It is notified only by this presenter's own
     * overrides, that is, replies to updatePlan and batchUpdateBudget.
     */
    public NetCallBack<FeedPlanUpdateResponse> updateCallback;
    //批量时候的回调
    public ResponseCallback2<FeedPlansListResponse> planListCallback;
    /**
     * Set only by the one-argument ResponseCallback2 constructor. It is notified only through the
     * listener field, that is, by updateBidBatch, batchStartPause and batchTimeSchedule.
     */
    public ResponseCallback2<FeedPlansListResponse> listCallback;
    /**
     * Maps a requestId to the plan id sent by updatePlanWithCallback. takePlanId reads and removes
     * the entry when the reply arrives.
     */
    public SparseLongArray pendingPlanIds = new SparseLongArray();

    /**
     * Calls the base-class handlers through FeedPlanUpdatePresenter.super rather than this
     * presenter's overrides. That way the errors from these batch calls reach listCallback alone,
     * not updateCallback or planListCallback.
     */
    public ApiRequestListener listener = new ApiRequestListener() {
        @Override
        public void onError(int tag, ResHeader resHeader) {
            // A reply from an older request, superseded by a later increment, is dropped here.
            if (tag != requestId)
                return;
            FeedPlanUpdatePresenter.super.onError(tag, resHeader);
            // Errors are reported with the code -3 together with the server header.
            if (listCallback != null)
                listCallback.onReceivedDataFailed(-3L, resHeader);
        }

        @Override
        public void onIOException(int tag, long errorCode) {
            if (tag != requestId)
                return;
            FeedPlanUpdatePresenter.super.onIOException(tag, errorCode);
            if (listCallback != null)
                listCallback.onReceivedDataFailed(errorCode, null);
        }

        @Override
        public void onSuccess(int tag, Object data) {
            if (tag != requestId)
                return;
            if (listCallback != null) {
                // A payload that is not a FeedPlansListResponse is turned into a -3 failure with
                // no header.
                if (data instanceof FeedPlansListResponse)
                    listCallback.onReceivedData((FeedPlansListResponse) data);
                else
                    listCallback.onReceivedDataFailed(-3L, null);
            }
        }
    };

    /**
     * No callback is set, so the outcomes reach only the base-class handlers.
     */
    public FeedPlanUpdatePresenter() {
        super();
    }

    public FeedPlanUpdatePresenter(ResponseCallback2<FeedPlansListResponse> callback) {
        listCallback = callback;
    }

    public FeedPlanUpdatePresenter(NetCallBack<FeedPlanUpdateResponse> callback) {
        super();
        updateCallback = callback;
    }

    /**
     * Sets planListCallback, which receives the replies handled by the overrides below, such as
     * those from batchUpdateBudget.
     */
    public FeedPlanUpdatePresenter(ResponseCallback2<FeedPlansListResponse> callback, int mask) {
        super();
        planListCallback = callback;
    }

    @Override
    public void onError(int tag, ResHeader resHeader) {
        // Stale tags are dropped before the base class sees them, so superseded requests leave no
        // trace.
        if (tag != requestId)
            return;
        super.onError(tag, resHeader);
        if (updateCallback != null) {
            // updateCallback always gets -3 whatever the header says, while planListCallback gets
            // -3 plus the header.
            updateCallback.onReceivedDataFailed(-3L);
        }
        if (planListCallback != null) {
            planListCallback.onReceivedDataFailed(-3L, resHeader);
        }
    }

    @Override
    public void onIOException(int tag, long errorCode) {
        if (tag != requestId)
            return;
        super.onIOException(tag, errorCode);
        if (updateCallback != null)
            updateCallback.onReceivedDataFailed(errorCode);
        if (planListCallback != null) {
            planListCallback.onReceivedDataFailed(errorCode, null);
        }
    }

    @Override
    public void onSuccess(int tag, Object data) {
        if (tag != requestId)
            return;
        // Each callback checks the payload against its own expected type. For example, a
        // FeedPlansListResponse from batchUpdateBudget counts as success for planListCallback but
        // would give updateCallback a -3.
        if (updateCallback != null) {
            if (data instanceof FeedPlanUpdateResponse)
                updateCallback.onReceivedData((FeedPlanUpdateResponse) data);
            else
                updateCallback.onReceivedDataFailed(-3L);
        }
        if (planListCallback != null) {
            if (data instanceof FeedPlansListResponse)
                planListCallback.onReceivedData((FeedPlansListResponse) data);
            else
                planListCallback.onReceivedDataFailed(-3L, null);
        }
    }

    public void updatePlan(FeedPlanUpdateRequest request) {

        // Calls cancel() and then moves to a new tag, so any reply still on its way for an earlier
        // request no longer matches requestId.
        cancel();
        requestId++;

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses httpStructuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter(updatePlanPath,
                        UrlPreType.DR_MOBILE_V1, request, sourceTag, FeedPlanUpdateResponse.class, false));

        HttpConnectionThreadTask thread = new HttpConnectionThreadTask(httpStructuredProcesses, this, requestId);
        ThreadManager.runOnNewThread(thread);

    }
    /**
     * No cancel() here, so several of these updates can run at once, each with its own tag and
     * pendingPlanIds entry. Incrementing requestId still makes any reply still pending from the
     * other methods fail their tag checks.
     */
    public void updatePlanWithCallback(FeedPlanUpdateRequest request, final PlanUpdateCallback callback) {

        requestId++;
        // Records which plan this tag belongs to, so the reply can name the plan. For example, tag
        // 5 → planid 42, and later onUpdated(42, response).
        pendingPlanIds.put(requestId, request.planid);

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses httpStructuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter(updatePlanPath,
                        UrlPreType.DR_MOBILE_V1, request, sourceTag, FeedPlanUpdateResponse.class, false));

        // Each call gets its own listener, so no requestId check is needed. The tag is used only
        // to recover the plan id through takePlanId.
        HttpConnectionThreadTask thread = new HttpConnectionThreadTask(httpStructuredProcesses, new ApiRequestListener() {
            @Override
            public void onError(int tag, ResHeader resHeader) {
                FeedPlanUpdatePresenter.super.onError(tag, resHeader);
                if (callback != null) {
                    callback.onFailed(takePlanId(tag));
                }
            }

            @Override
            public void onIOException(int tag, long errorCode) {
                FeedPlanUpdatePresenter.super.onIOException(tag, errorCode);
                if (callback != null) {
                    callback.onFailed(takePlanId(tag));
                }
            }

            @Override
            public void onSuccess(int tag, Object data) {
                // A payload of another type is reported through onFailed with the plan id, not
                // dropped.
                if (callback != null) {
                    if (data instanceof FeedPlanUpdateResponse)
                        callback.onUpdated(takePlanId(tag), (FeedPlanUpdateResponse) data);
                    else
                        callback.onFailed(takePlanId(tag));
                }
            }
        }, requestId);
        ThreadManager.runOnNewThread(thread);

    }


    /**
     * Replies go to the listener field, so only listCallback hears about this batch change of plan
     * bids.
     */
    public void updateBidBatch(FeedUpdatePlanBidBatchUpdateRequest request) {

        cancel();
        requestId++;

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses httpStructuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter(batchModPlanPath,
                        UrlPreType.DR_MOBILE_V1, request, sourceTag, FeedPlansListResponse.class, false));

        HttpConnectionThreadTask thread = new HttpConnectionThreadTask(httpStructuredProcesses, listener, requestId);
        ThreadManager.runOnNewThread(thread);

    }

    /**
     * 设置预算
     */
    public void batchUpdateBudget(FeedPlanUpdateBudgetBatchRequest request) {
        // Unlike the other batch calls, replies go to this presenter's overrides, so
        // planListCallback or updateCallback is notified, not listCallback.
        cancel();
        requestId++;

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses httpStructuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter(batchModPlanPath,
                        UrlPreType.DR_MOBILE_V1, request, sourceTag, FeedPlansListResponse.class, false));

        HttpConnectionThreadTask thread = new HttpConnectionThreadTask(httpStructuredProcesses, this, requestId);
        ThreadManager.runOnNewThread(thread);
    }

    /**
     * Sends the start/pause batch to the same batchModPlan path. Its replies go to listCallback
     * through the listener field.
     */
    public void batchStartPause(FeedPlanStartPauseBatchUpdateRequest request) {

        cancel();
        requestId++;

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses httpStructuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter(batchModPlanPath,
                        UrlPreType.DR_MOBILE_V1, request, sourceTag, FeedPlansListResponse.class, false));
        HttpConnectionThreadTask thread = new HttpConnectionThreadTask(httpStructuredProcesses, listener, requestId);
        ThreadManager.runOnNewThread(thread);
    }

    /**
     * Sends the time-schedule batch to the same batchModPlan path. Its replies also go to
     * listCallback through the listener field.
     */
    public void batchTimeSchedule(FeedPlanTimeScheduleBatchUpdateRequest request) {

        cancel();
        requestId++;

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses httpStructuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter(batchModPlanPath,
                        UrlPreType.DR_MOBILE_V1, request, sourceTag, FeedPlansListResponse.class, false));

        HttpConnectionThreadTask thread = new HttpConnectionThreadTask(httpStructuredProcesses, listener, requestId);
        ThreadManager.runOnNewThread(thread);
    }

    /**
     * Each entry is read once and removed. A tag with no entry, such as a second lookup for the
     * same tag, returns the SparseLongArray default of 0.
     */
    public final long takePlanId(int tag) {
        long planId = pendingPlanIds.get(tag);
        pendingPlanIds.delete(tag);
        return planId;
    }

    /**
     * Receives the outcome of updatePlanWithCallback, with the plan id recovered from the
     * request's tag.
     */
    public interface PlanUpdateCallback {
        void onUpdated(long planId, FeedPlanUpdateResponse response);

        void onFailed(long planId);
    }
}
