/*
 * Plugs the feed idea list query into the shared unit-list base presenter and relays the result to
 * a FeedIdeaListener. The overrides name the response class, URL path, request key and service
 * name that the base class uses, and the presenter registers itself as the base class's listener.
 * Both kinds of failure collapse into onFailed, which keeps only the refresh flag.
 */
package app.feed;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.feed.creative.bean.FeedCreativeListResponse;
import com.baidu.feed.unit.bean.BaseFeedListResponse;

import feed2.UnitListPresenter;

/**
 * 获取Feed创意列表Presenter
 */

public class FeedIdeaPresenter extends UnitListPresenter implements UnitListPresenter.UnitListListener {
    public FeedIdeaListener listener;

    public FeedIdeaPresenter(FeedIdeaListener listener) {
        this.listener = listener;
    }

    @Override
    public UnitListPresenter.UnitListListener getListener() {
        return this;
    }

    @Override
    public Class<? extends BaseFeedListResponse> getResponseClass() {
        return FeedCreativeListResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "FeedIdeaService/getIdea";
    }

    @Override
    public String getRequestKey() {
        // Keyed by the simple class name, so all instances share one key.
        return FeedIdeaPresenter.class.getSimpleName();
    }

    @Override
    public String getServiceName() {
        return "http://api.example:8910/json/mobile/v1/FeedIdeaService/getIdea";
    }

    @Override
    public void onFailure(int what, ResHeader header, boolean refresh) {
        if (listener != null) listener.onFailed(refresh);
    }

    @Override
    public void onIoFailure(int what, long errorCode, boolean refresh) {
        if (listener != null) listener.onFailed(refresh);
    }

    @Override
    public void onSuccess(int what, Object response, boolean refresh) {
        // The cast assumes the base class parsed the reply as FeedCreativeListResponse, the class
        // that getResponseClass returns; any other type throws here.
        if (listener != null) listener.onListReceived((FeedCreativeListResponse) response, refresh);
    }

    public interface FeedIdeaListener {
        void onListReceived(FeedCreativeListResponse response, boolean refresh);

        void onFailed(boolean refresh);
    }
}
