/*
 * Plugs into FcListPresenter by supplying the service path, the parse class and itself as the list
 * callback, and requestDetail only delegates to refresh. Each result method passes isLoadMore
 * through, so the listener can tell a first load from a further page. Header errors, IO errors and
 * a response of the wrong type all end in onFailed.
 */
package presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.FcListRequest;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponse;

import app.net.FcListPresenter;

/**
 * Loads one keyword's detail through the keyword list service (a FcListRequest built by
 * FcListRequest.createKeywordDetailRequest) and hands the list to KeywordDetailListener.
 */
public class KeywordDetailPresenter extends FcListPresenter implements FcListPresenter.ListCallback {
    public static final String GET_KEYWORDS_PATH = "UniversalService/getKeywords";

    /**
     * May be null, and then every result is dropped.
     */
    public KeywordDetailListener listener;

    public interface KeywordDetailListener {
        void onKeywordListLoaded(FcKeywordListResponse response, boolean isLoadMore);

        void onFailed(boolean isLoadMore);
    }

    public KeywordDetailPresenter(KeywordDetailListener listener) {
        this.listener = listener;
    }

    public void requestDetail(FcListRequest request) {
        refresh(request);
    }

    @Override
    public void onHeaderError(int seq, ResHeader resHeader, boolean isLoadMore) {
        if (listener != null) {
            listener.onFailed(isLoadMore);
        }
    }

    @Override
    public void onIoError(int seq, long errorCode, boolean isLoadMore) {
        if (listener != null) {
            listener.onFailed(isLoadMore);
        }
    }

    @Override
    public void onSuccess(int seq, Object response, boolean isLoadMore) {
        if (listener == null) {
            return;
        }
        if (response instanceof FcKeywordListResponse) {
            listener.onKeywordListLoaded((FcKeywordListResponse) response, isLoadMore);
        } else {
            listener.onFailed(isLoadMore);
        }
    }

    @Override
    public ListCallback getListener() {
        // Returning this routes the base presenter's results into the overrides in this class.
        return this;
    }

    @Override
    public Class<FcKeywordListResponse> getResponseClass() {
        return FcKeywordListResponse.class;
    }

    @Override
    public String getUrl() {
        return GET_KEYWORDS_PATH;
    }

    @Override
    public String getService() {
        // The simple class name, KeywordDetailPresenter, serves as the service label.
        return KeywordDetailPresenter.class.getSimpleName();
    }

    @Override
    public String getMethod() {
        return getUrl();
    }
}
