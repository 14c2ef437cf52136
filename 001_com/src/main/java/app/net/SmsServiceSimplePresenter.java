/*
 * Runs a single unpaged request: request cancels pending work, stores the callback, bumps the
 * sequence number and hands the HTTP task to runOnNewThread. Replies whose id is not the latest
 * are dropped; the rest pass through the base class handling and then reach SmsSimpleCallback,
 * with -3 for any failure and isLoadMore always false.
 */
package app.net;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import app.presenter2.ReportAllPresenter;

/**
 * 简化的Sms类型请求，只回调成功或失败，不处理分页
 */

public abstract class SmsServiceSimplePresenter extends BaseCancellablePresent {
    public static final String TAG = ReportAllPresenter.class.getSimpleName();
    /**
     * Id of the latest request; a second request makes replies to the first one ignored.
     */
    public int requestSeq;
    public SmsSimpleCallback callback;

    public abstract String getServiceName();

    public abstract Class<?> getResponseClass();

    /**
     * 发起请求
     */
    public void request(Object o, SmsSimpleCallback callback) {
        // Cancelling first stops the previous task; if it still answers, its old id fails the
        // checks below.
        cancel();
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

        // The header is left to the base class; the callback learns only that the request failed.
        super.onError(seq, resHeader);

        // 超时、错误统一回调-3
        if (null != callback) {
            callback.onFailed(seq, -3, false);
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
            callback.onFailed(seq, -3, false);
        }
    }

    @Override
    public void onSuccess(int seq, Object object) {
        if (seq != requestSeq) {
            return;
        }

        super.onSuccess(seq, object);

        if (null != callback) {
            callback.onSuccess(seq, object, false);
        }
    }

    public interface SmsSimpleCallback {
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
     * Passed with the service name to the adapter by request; subclasses may override.
     */
    public UrlPreType getUrlType() {
        return UrlPreType.DRAPISERVICE;
    }
}
