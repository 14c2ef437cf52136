/*
 * Builds one creative query per refresh, scoped by whichever constructor was used, and sends it on
 * a new thread with itself as the listener. Each of the three result handlers runs FeedPresenter's
 * handling first. When a callback was given, the handler then passes on the response or a failure
 * code. Only a response of the expected type is cached.
 */
package com.baidu.feed.creative.presenter;

import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.feed.creative.bean.FeedCreativeInfo;
import com.baidu.feed.creative.bean.FeedCreativesRequest;
import com.baidu.feed.creative.bean.FeedCreativesResponse;
import com.baidu.melvilix.util.Pair;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import feed.list.FeedCache;
import feed.list.FeedPresenter;

/**
 * Loads the feed creatives of the account, of one plan or of one unit, with their figures of the
 * last seven days before today, keeps them in the creative list cache (the account tree's, for one
 * plan or unit) and hands the response, or the failure code, to the callback.
 */
public class CreativeListRequest extends FeedPresenter<FeedCreativeInfo> {
    private static final String TAG = "CreativeListRequest";

    private static final String SUBURL = "json/feed/v1/FeedMaterialService/getFeedCreatives";

    private final NetCallBack callBack;
    /**
     * Zero means no plan filter; no constructor sets both ids.
     */
    private final long planId;
    private final long unitId;

    /** All of the account's creatives. */
    public CreativeListRequest(NetCallBack callBack) {
        this(callBack, 0L, 0L);
    }

    /** The creatives of one plan. */
    public CreativeListRequest(NetCallBack callBack, long planId) {
        this(callBack, planId, 0L);
    }

    /** The creatives of one unit. */
    public CreativeListRequest(long unitId, NetCallBack callBack) {
        this(callBack, 0L, unitId);
    }

    private CreativeListRequest(NetCallBack callBack, long planId, long unitId) {
        this.callBack = callBack;
        this.planId = planId;
        this.unitId = unitId;
    }

    @Override
    public void refresh() {
        FeedCreativesRequest request = new FeedCreativesRequest();
        Pair<String, String> range = DataCenterUtils.getDateByTimeType(DataCenterConstants.RANGE_TYPE_LAST_7_DAYS);
        request.startDate = range.first;
        request.endDate = range.second;
        request.materialStyle = -1;
        // Only a positive id becomes a filter, so with both ids at zero the query covers the whole
        // account.
        if (planId > 0) {
            request.campaignIds = new String[]{String.valueOf(planId)};
        }
        if (unitId > 0) {
            request.adGroupIds = new String[]{String.valueOf(unitId)};
        }
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(SUBURL, UrlPreType.DRAPI, request, TAG,
                        FeedCreativesResponse.class, false));
        // The task reports back to this object's onSuccess, onIOException or onError.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onSuccess(int code, Object obj) {
        // Runs first so the superclass sees every result, even with no callback.
        super.onSuccess(code, obj);
        if (callBack == null) {
            return;
        }
        if (obj instanceof FeedCreativesResponse) {
            // Scoped queries go to the account-tree cache and account-wide ones to the list cache:
            // new CreativeListRequest(42L, cb) has unitId 42 and so saves as ACCTREE.
            FeedCache.saveToCache(((FeedCreativesResponse) obj).data, FeedCache.FeedLevel.CREATIVE,
                    planId > 0 || unitId > 0 ? FeedCache.CacheKind.ACCTREE : FeedCache.CacheKind.LIST);
            callBack.onReceivedData(obj);
        } else {
            // A null result also ends here, since instanceof is false for null.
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
            // With no header -3 is sent; otherwise the header's own code, with -3 passed as its
            // default.
            callBack.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3L);
        }
    }
}
