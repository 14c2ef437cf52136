/*
 * Loads report list data whose requested columns come from a report bean, fetching that bean first
 * when it is missing or a column refresh is asked for. load and loadMore store the request in
 * setRequest, which either runs it at once or asks delayedLoader to fetch columns after
 * getDelay(); the column reply arrives in onReceivedData, is converted and handed to onDataParsed,
 * and only then is the stored request run. executeRequest fills in columns and sort, bumps the
 * sequence number and starts the HTTP task; outcomes with an older id are dropped before reaching
 * getListener().
 */
package app.net;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.base.BaseFcListResponse;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import app.presenter.ReportIndexPresent;

import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;

import app.presenter3.PlanListQuery;

/**
 * Description:
 * 1.没有缓存的指标或需要更新指标时，先获取最新指标，再用返回的指标ids加载数据
 * 2.没有获取到指标报错的情况
 * 3.排序
 */
public abstract class ReportIndexPresenter extends BaseCancellablePresent implements NetCallBack<ReportIndexResponse> {

    public int requestSeq;
    public boolean loadMore; // loadMore为true为加载更多，false为刷新
    /**
     * The request last passed to setRequest; onReceivedData runs this one once columns arrive.
     */
    public FcListRequestV2 request;
    public final ReportIndexPresent delayedLoader = new ReportIndexPresent(this);

    public abstract String getService();

    public abstract String getMethod();

    public abstract String getUrl();

    public abstract Class<? extends BaseFcListResponse> getResponseClass();

    public abstract ReportCallback getListener();

    public abstract ReportIndexBean getReportBean();

    public abstract long getDelay();

    public abstract void onDataParsed(ReportIndexBean bean);

    /**
     * 加载下一页
     */
    public void loadMore(FcListRequestV2 request) {
        // Paging never forces a column refetch; columns are fetched only when no report bean
        // exists yet.
        this.loadMore = true;

        setRequest(request, false);
    }

    /**
     * 加载当前页
     */
    public void load(FcListRequestV2 request) {
        load(request, false);
    }

    public void load(FcListRequestV2 request, boolean updateColumnIds) {
        this.loadMore = false;

        setRequest(request, updateColumnIds);
    }

    @Override
    public void onReceivedData(ReportIndexResponse response) {
        if (null == getListener()) {
            return ;
        }

        // A null column reply is reported as a header error with id 0 and no header, and the
        // stored request is not run.
        if (null == response) {
            getListener().onHeaderError(0, null, loadMore);

            return ;
        }

        // onDataParsed must leave getReportBean() non-null, because executeRequest reads its
        // customColumns.
        onDataParsed(FeedFilterUtils.toReportIndexBean(response));

        executeRequest(request);
    }

    /**
     * 执行当前请求
     */
    public final void executeRequest(FcListRequestV2 request) {
        cancel();

        ++requestSeq;

        // The list is shared, not copied, so the addPlanTime entry added below also lands in the
        // bean's customColumns; the contains check keeps it from being added twice.
        request.reportFieldList = getReportBean().customColumns;

        if (this instanceof PlanListQuery && null != request.reportFieldList && !request.reportFieldList.contains("addPlanTime")) {
            request.reportFieldList.add("addPlanTime");
        }

        int selectedSortIndex = request.clientSortIndex;

        // A negative clientSortIndex leaves request.sort as it was; otherwise the sort is built
        // from that index and the current columns.
        if (selectedSortIndex >= 0) {
            request.sort = FcListFilterUtils.buildSort(selectedSortIndex, getReportBean().customColumns);
        }

        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter(getUrl(),
                        UrlPreType.DR_MOBILE_V1,
                        request,
                        getService(),
                        getResponseClass(),
                        false));
        runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, requestSeq));
    }

    @Override
    public void onReceivedDataFailed(long responseId) {
        if (null == getListener()) {
            return ;
        }

        // Column fetch failures are reported like a null reply, with id 0, no header and no check
        // against requestSeq.
        getListener().onHeaderError(0, null, loadMore);

        return ;
    }

    /**
     * @param request
     * @param updateColumnIds 是否需要获取最新列字段IDS
     */
    public final void setRequest(FcListRequestV2 request, boolean updateColumnIds) {
        this.request = request;

        // Any column fetch still waiting is cancelled before deciding how to run the new request.
        delayedLoader.cancel();

        if (null == getReportBean() || updateColumnIds) {
            delayedLoader.loadColumns(getDelay());
        } else {
            executeRequest(this.request);
        }
    }

    @Override
    public void onError(int seq, ResHeader resHeader) {
        // Stale ids are dropped here; the loadMore flag reported is that of the latest load call.
        if (seq != requestSeq) {
            return;
        }

        if (null != getListener()) {
            getListener().onHeaderError(seq, resHeader, loadMore);
        }
    }

    @Override
    public void onIOException(int seq, long errorCode) {
        if (seq != requestSeq) {
            return;
        }

        if (null != getListener()) {
            getListener().onIoError(seq, errorCode, loadMore);
        }
    }

    @Override
    public void onSuccess(int seq, Object object) {
        if (seq != requestSeq) {
            return;
        }

        if (null != getListener()) {
            getListener().onSuccess(seq, object, loadMore);
        }
    }

    public interface ReportCallback {
        /**
         * 加载成功，刷新的数据
         *
         * @param seq       requestId
         * @param response
         * @param isLoadMore true加载更多，false刷新
         */
        void onSuccess(int seq, Object response, boolean isLoadMore);

        /**
         * 由于网络问题导致加载失败
         *
         * @param seq        requestId
         * @param responseId
         * @param isLoadMore true加载更多，false刷新
         */
        void onIoError(int seq, long responseId, boolean isLoadMore);

        /**
         * Header错误
         *
         * @param seq requestId
         * @param resHeader
         * @param isLoadMore true加载更多，false刷新
         */
        void onHeaderError(int seq, ResHeader resHeader, boolean isLoadMore);
    }
}
