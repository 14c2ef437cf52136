/*
 * Runs requests paged by an offset: loadNextPage moves the first limit value forward by 50 and
 * reload sets it to zero, then both set nextPage and go through request, which cancels pending
 * work, stores the callback, bumps the sequence number and hands the HTTP task to runOnNewThread.
 * Replies with an older id are dropped, and the rest pass through the base class handling before
 * reaching SmsServiceCallback, which gets -3 for any failure.
 */
package app.net;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.bean.base.BaseSimplePageRequestBean;

import app.presenter2.ReportAllPresenter;

/**
 * SMS服务的分页请求，支持重新加载与加载下一页
 */

public abstract class SmsServicePresenter extends BaseCancellablePresent {
    public static final String TAG = ReportAllPresenter.class.getSimpleName();
    public int requestSeq;
    public SmsServiceCallback callback;
    public boolean nextPage = false;

    public abstract String getServiceName();

    public abstract Class<?> getResponseClass();

    /**
     * 加载下一页
     */
    public void loadNextPage(Object o, SmsServiceCallback callback) {
        this.nextPage = true;
        // Only BaseSimplePageRequestBean requests are paged, changed in place on the caller's
        // object. Example: limit[0] goes 0, 50, 100 across two loadNextPage calls, and reload puts
        // it back to 0.
        if (o instanceof BaseSimplePageRequestBean) {
            ((BaseSimplePageRequestBean) o).limit[0] += 50;
        }
        request(o, callback);
    }

    /**
     * 重新加载
     */
    public void reload(Object o, SmsServiceCallback callback) {
        this.nextPage = false;
        if (o instanceof BaseSimplePageRequestBean) {
            ((BaseSimplePageRequestBean) o).limit[0] = 0;
        }

        request(o, callback);
    }

    /**
     * Ignored unless responseId is the latest sequence number.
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

    public final void request(Object o, SmsServiceCallback callback) {
        cancel();
        // Stored before the id is bumped, so a reply for an earlier request fails the id check
        // instead of reaching this callback.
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

        // The callback gets -3 and the paging flag only; the header stays with the base class.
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

    public interface SmsServiceCallback {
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
     * Appends the service name to a fixed base address; request builds its target from
     * getServiceName() and getUrlType() instead.
     */
    public final String getUrl() {
        return "http://api.sms.example:8910/json/sms/service/" + getServiceName();
    }

    /**
     * Default type passed to the adapter by request; subclasses may override.
     */
    public UrlPreType getUrlType() {
        return UrlPreType.DRAPISERVICE;
    }
}
