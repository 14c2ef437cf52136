/*
 * Runs paged list requests for subclasses that supply the service, method, url and response type,
 * and routes each result to getListener() tagged with whether it was a refresh or a page append.
 * refresh and loadMore set the mode flag and both go through request, which cancels pending work,
 * bumps the sequence number and hands the HTTP task to runOnNewThread with that number as its id.
 * The three callbacks drop any response whose id is not the current sequence, so only the newest
 * request reaches the listener.
 */
package app.net;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.bean.FcListRequest;
import com.baidu.melvilix.bean.base.BaseFcListResponse;

/**
 * Description: 通用列表的Presenter，负责刷新与加载更多
 */

public abstract class FcListPresenter extends BaseCancellablePresent {
    /**
     * Id of the latest request; responses carrying an older id are ignored. Example: two quick
     * refreshes use ids 1 and 2, and a late reply for id 1 is dropped.
     */
    public int requestSeq;
    public boolean loadMore; // loadMore为true为加载更多，false为刷新

    public abstract String getService();

    public abstract String getMethod();

    public abstract String getUrl();

    public abstract Class<? extends BaseFcListResponse> getResponseClass();

    public abstract FcListPresenter.ListCallback getListener();

    /**
     * 加载更多，下一页
     */
    public void loadMore(FcListRequest request) {
        // Set before the request so the flag matches the request whose reply will pass the
        // sequence check.
        loadMore = true;
        request(request);
    }

    /**
     * 刷新列表
     */
    public void refresh(FcListRequest request) {
        loadMore = false;
        request(request);
    }

    public final void request(FcListRequest request) {
        // Cancel before incrementing so the pending task is stopped and, if it still answers, its
        // old id fails the check in the callbacks.
        cancel();
        ++requestSeq;
        HttpConnectionStructuredProcesses structuredProcesses =
                new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter(getUrl(), UrlPreType.DR_MOBILE_V1,
                                request, getService(), getResponseClass(), false));
        runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this,
                requestSeq));
    }

    @Override
    public void onError(int seq, ResHeader resHeader) {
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

    public interface ListCallback {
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
