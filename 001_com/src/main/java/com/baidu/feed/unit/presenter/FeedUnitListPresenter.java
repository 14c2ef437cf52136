/*
 * Builds a request for the units and their figures over a fixed date range, optionally narrowed to
 * one plan, and sends it on a new thread; refresh returns before any answer. The answer comes back
 * later through the three overrides. Each one first passes it to FeedPresenter, then turns it into
 * a single callBack call: the data on success, a failure code otherwise.
 */
package com.baidu.feed.unit.presenter;

import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.feed.unit.bean.FeedUnitInfo;
import com.baidu.feed.unit.bean.FeedUnitsRequest;
import com.baidu.feed.unit.bean.FeedUnitsResponse;
import com.baidu.melvilix.util.Pair;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import feed.list.FeedCache;
import feed.list.FeedPresenter;

/**
 * Loads the feed units of the account, or of one plan, with their figures of the last seven days
 * before today, keeps them in the unit list cache (the account tree's, for one plan) and hands the
 * response, or the failure code, to the callback.
 */
public class FeedUnitListPresenter extends FeedPresenter<FeedUnitInfo> {
    private static final String TAG = "FeedUnitListPresenter";

    private static final String SUBURL = "json/feed/v1/FeedMaterialService/getFeedUnits";

    /**
     * May be null; results are then still passed to super but reach no one.
     */
    private final NetCallBack callBack;
    /** The plan whose units are loaded; 0 for all of the account's. */
    private final long planId;

    public FeedUnitListPresenter(NetCallBack callBack) {
        this(callBack, 0L);
    }

    public FeedUnitListPresenter(NetCallBack callBack, long planId) {
        this.callBack = callBack;
        this.planId = planId;
    }

    @Override
    public void refresh() {
        FeedUnitsRequest request = new FeedUnitsRequest();
        // The pair's first value is used as the start date and its second as the end date.
        Pair<String, String> range = DataCenterUtils.getDateByTimeType(DataCenterConstants.RANGE_TYPE_LAST_7_DAYS);
        request.startDate = range.first;
        request.endDate = range.second;
        // Only a positive planId narrows the request; a negative id is sent just like 0, with no
        // campaign ids.
        if (planId > 0) {
            request.campaignIds = new String[]{String.valueOf(planId)};
        }
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(SUBURL, UrlPreType.DRAPI, request, TAG,
                        FeedUnitsResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onSuccess(int code, Object obj) {
        super.onSuccess(code, obj);
        if (callBack == null) {
            return;
        }
        if (obj instanceof FeedUnitsResponse) {
            // The units are cached before the callback runs, so the cache already holds them when
            // callBack reads the response. A plan-scoped load is stored as ACCTREE and an
            // account-wide load as LIST.
            FeedCache.saveToCache(((FeedUnitsResponse) obj).data, FeedCache.FeedLevel.UNIT,
                    planId > 0 ? FeedCache.CacheKind.ACCTREE : FeedCache.CacheKind.LIST);
            callBack.onReceivedData(obj);
        } else {
            // A response of any other type is reported as failure -3, the same code onError falls
            // back to.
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
            // With a null header the code is -3; otherwise -3 is the default handed to
            // getFailureCode.
            callBack.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3L);
        }
    }
}
