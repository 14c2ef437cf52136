/*
 * refresh asks DataCenterUtils for the last-7-days range and puts its start and end into the
 * request. It then posts the request to the plan list path on the DRAPI pattern on a new thread,
 * with this presenter as receiver. The onSuccess override writes the response's planInfos to
 * FeedCache as the plan level list before forwarding. Like the failure overrides, it runs the base
 * handler first.
 */
package com.baidu.feed.plan.presenter;

import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.feed.plan.bean.FeedPlansResponse;
import com.baidu.feed.unit.bean.FeedUnitsRequest;
import com.baidu.melvilix.util.Pair;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import feed.list.FeedCache;
import feed.list.FeedPresenter;

/**
 * Loads the account's feed plans with their figures of the last seven days before today, keeps
 * them in the plan list cache and hands the response, or the failure code, to the callback.
 */
public class FeedPlanPresenter extends FeedPresenter<com.baidu.feed.plan.bean.FeedPlanInfo> {
    private static final String TAG = "FeedPlanPresenter";

    private static final String SUBURL = "json/feed/v1/FeedMaterialService/getFeedPlans";

    /**
     * A raw NetCallBack, so onReceivedData gets the whole response as an Object, and callers must
     * check its type.
     */
    private final NetCallBack callBack;

    public FeedPlanPresenter(NetCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void refresh() {
        FeedUnitsRequest request = new FeedUnitsRequest();
        // first is the start date and second the end date of the range. The server receives them
        // as strings in the form DataCenterUtils returns.
        Pair<String, String> range = DataCenterUtils.getDateByTimeType(DataCenterConstants.RANGE_TYPE_LAST_7_DAYS);
        request.startDate = range.first;
        request.endDate = range.second;
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(SUBURL, UrlPreType.DRAPI, request, TAG,
                        FeedPlansResponse.class, false));
        // refresh returns before the request runs; results come back only through the overrides
        // below.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onSuccess(int code, Object obj) {
        super.onSuccess(code, obj);
        // With no callback the method returns here, so a successful load is not cached either.
        if (callBack == null) {
            return;
        }
        if (obj instanceof FeedPlansResponse) {
            // The cache is written before the callback runs, so code it triggers already finds the
            // new list in FeedCache.
            FeedCache.saveToCache(((FeedPlansResponse) obj).planInfos, FeedCache.FeedLevel.PLAN,
                    FeedCache.CacheKind.LIST);
            callBack.onReceivedData(obj);
        } else {
            // A result that is not a FeedPlansResponse is reported as failure code -3 and leaves
            // the cache untouched.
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
            // A null header gives -3, and so does a header without a code, since -3 is the default
            // passed in.
            callBack.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3L);
        }
    }
}
