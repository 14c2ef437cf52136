/*
 * Runs a list request through the base list presenter and relays the outcome to an
 * IdeaListCallback. getListener returns the instance itself, so the base presenter's header-error,
 * I/O-error and success events arrive in the methods below. Each event is forwarded only when a
 * listener is set.
 */
package com.baidu.melvilix.idea;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.base.BaseFcListResponse;

import app.net.FcListPresenter;

public class IdeaListRequest2 extends FcListPresenter implements FcListPresenter.ListCallback {
    public static final String TAG = "e";

    public interface IdeaListCallback {
        void onIdeasLoaded(IdeaListResponse response, boolean hasNext);
        void onFailed(boolean showPage);
    }

    public static final String SERVICE_NAME = "UniversalService/getIdeas";

    public static final String URL = "http://10.100.66.196:8843/gateway/json/mobile/v1/UniversalService/getIdeas";

    public IdeaListCallback listener;

    public IdeaListRequest2(IdeaListCallback listener) {
        super();
        this.listener = listener;
    }

    /**
     * Both error paths call onFailed with the refresh flag of the failed request.
     */
    @Override
    public void onHeaderError(int requestSeq, ResHeader header, boolean refresh) {
        if (null != listener) {
            listener.onFailed(refresh);
        }
    }

    @Override
    public void onIoError(int requestSeq, long ioError, boolean refresh) {
        if (null != listener) {
            listener.onFailed(refresh);
        }
    }

    /**
     * A result that is not an IdeaListResponse is dropped without calling onFailed, so the
     * listener is never told about it. The refresh flag is passed through as the second argument.
     */
    @Override
    public void onSuccess(int requestSeq, Object obj, boolean refresh) {
        if (null != listener && obj instanceof IdeaListResponse) {
            listener.onIdeasLoaded((IdeaListResponse) obj, refresh);
        }
    }

    @Override
    public ListCallback getListener() {
        return this;
    }

    @Override
    public Class<? extends BaseFcListResponse> getResponseClass() {
        return IdeaListResponse.class;
    }

    @Override
    public String getUrl() {
        return SERVICE_NAME;
    }

    @Override
    public String getService() {
        return TAG;
    }

    @Override
    public String getMethod() {
        return URL;
    }
}
