/*
 * Runs requests paged by a page index: loadNextPage advances the index in pageInfo and reload
 * resets it to zero, and both set the nextPage flag and go through request, which cancels pending
 * work, stores the callback, bumps the sequence number and hands the HTTP task to runOnNewThread.
 * Outcomes whose id is not the latest sequence are dropped; the rest go first to the base class
 * handling and then to PageInfoCallback, with every failure reported as -3.
 */
package app.net;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.net.proxy.UrlBuilder;
import com.baidu.commonlib.umbrella.presenter.BaseHandleServiceErrorCancellablePresenter;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.bean.base.BaseSimplePageInfoRequestBean;

import app.presenter2.ReportAllPresenter;

/**
 * 使用pageinfo分页的请求处理
 */

public abstract class PageInfoPresenter extends BaseHandleServiceErrorCancellablePresenter {
    public static final String TAG = ReportAllPresenter.class.getSimpleName();
    public int requestSeq;
    public PageInfoCallback callback;
    public boolean nextPage = false;

    public abstract String getServiceName();

    public abstract Class<?> getResponseClass();

    /**
     * 加载下一页
     */
    public void loadNextPage(Object o, PageInfoCallback callback) {
        this.nextPage = true;
        // Only BaseSimplePageInfoRequestBean requests are paged, and the index is changed in place
        // on the caller's object. Example: index 2 becomes 3, and reload sets it back to 0.
        if (o instanceof BaseSimplePageInfoRequestBean) {
            ((BaseSimplePageInfoRequestBean) o).pageInfo.index += 1;
        }

        request(o, callback);
    }

    /**
     * 重新加载
     */
    public void reload(Object o, PageInfoCallback callback) {
        this.nextPage = false;
        if (o instanceof BaseSimplePageInfoRequestBean) {
            ((BaseSimplePageInfoRequestBean) o).pageInfo.index = 0;
        }

        request(o, callback);
    }

    /**
     * Ignored for any id other than the latest request.
     */
    public void onTimeout(int responseId) {
        if (responseId != requestSeq) {
            return;
        }

        // 超时、错误统一回调-3
        if (null != callback) {
            callback.onFailed(responseId, -3, nextPage);
        }
    }

    public final void request(Object o, PageInfoCallback callback) {
        cancel();
        // The callback is replaced before the id is bumped; replies for earlier requests are then
        // dropped by the id check, so they never reach the new callback.
        this.callback = callback;
        ++requestSeq;
        HttpConnectionStructuredProcesses structuredProcesses =
                new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter(getServiceName(), getUrlType(),
                                o, TAG, getResponseClass(), false));
        runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this,
                requestSeq));

    }

    @Override
    public void onError(int seq, ResHeader resHeader) {
        if (seq != requestSeq) {
            return;
        }

        // Base handling runs first, then the callback, which gets only -3 and the page flag, not
        // the header or error code.
        super.onError(seq, resHeader);

        // 超时、错误统一回调-3
        if (null != callback) {
            callback.onFailed(seq, -3, nextPage);
        }
    }

    @Override
    public void onIOException(int seq, long errorCode) {
        if (seq != requestSeq) {
            return;
        }

        super.onIOException(seq, errorCode);

        // 超时、错误统一回调-3
        if (null != callback) {
            callback.onFailed(seq, -3, nextPage);
        }
    }

    @Override
    public void onSuccess(int seq, Object object) {
        if (seq != requestSeq) {
            return;
        }

        super.onSuccess(seq, object);

        if (null != callback) {
            callback.onSuccess(seq, object, nextPage);
        }
    }

    public interface PageInfoCallback {
        /**
         * 加载成功，刷新的数据
         * @param seq       requestId
         * @param response
         * @param isLoadMore true加载更多，false重新加载
         */
        void onSuccess(int seq, Object response, boolean isLoadMore);

        /**
         * 加载失败
         *
         * @param seq        requestId
         * @param responseId 请求状态值
         * @param isLoadMore true加载更多，false重新加载
         */
        void onFailed(int seq, int responseId, boolean isLoadMore);
    }

    /**
     * Builds the full address from the service name and getUrlType(), which subclasses may
     * override; DRAPISERVICE by default.
     */
    public final String getUrl() {
        return UrlBuilder.buildUrl(getServiceName(), getUrlType(), false);
    }

    public UrlPreType getUrlType() {
        return UrlPreType.DRAPISERVICE;
    }
}
