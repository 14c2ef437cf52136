/*
 * Supplies the plan-list settings that the inherited UnitListPresenter hooks ask for, and
 * registers itself as the listener for the results. It then passes each outcome on to a
 * FeedListCallback. Failures carry only the refresh flag, and a success reaches the callback only
 * when its payload is a FeedPlansListResponse.
 */
package app.feed.plan;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.feed.plan.bean.FeedPlansListResponse;
import com.baidu.feed.unit.bean.BaseFeedListResponse;

import feed2.UnitListPresenter;

/**
 * @discription: 获取Feed计划列表实现类
 */
public class FeedPlanListPresenter extends UnitListPresenter implements UnitListPresenter.UnitListListener {
    /**
     * Receiver of results. When it is null, every success and failure is dropped without notice.
     */
    public FeedListCallback presenter;

    public FeedPlanListPresenter(FeedListCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public UnitListListener getListener() {
        // Returns this object, so the onFailure, onIoFailure and onSuccess overrides below are the
        // ones that handle the outcomes.
        return this;
    }

    @Override
    public Class<? extends BaseFeedListResponse> getResponseClass() {
        return FeedPlansListResponse.class;
    }

    @Override
    public String getUrlPath() {
        return "FeedPlanService/getPlan";
    }

    @Override
    public String getServiceName() {
        return "http://api.feed.example:8910/gateway/json/mobile/v1/FeedPlanService/getPlan";
    }

    @Override
    public String getRequestKey() {
        // The key is the plain class name, "FeedPlanListPresenter", so every instance shares the
        // same key.
        return FeedPlanListPresenter.class.getSimpleName();
    }

    @Override
    public void onFailure(int responseCode, ResHeader resHeader, boolean isRefresh) {
        if (presenter != null) {
            presenter.onFailed(isRefresh);
        }
    }

    @Override
    public void onIoFailure(int responseCode, long errorCode, boolean isRefresh) {
        if (presenter != null) {
            presenter.onFailed(isRefresh);
        }
    }

    @Override
    public void onSuccess(int responseCode, Object object, boolean isRefresh) {
        if (presenter != null) {
            // A payload of any other type, or null, fails this check, and then no callback is made
            // at all.
            if (object instanceof FeedPlansListResponse) {
                presenter.onSuccess((FeedPlansListResponse) object, isRefresh);
            }
        }
    }

    public interface FeedListCallback {
        void onSuccess(FeedPlansListResponse reportData, boolean isRefresh);
        void onFailed(boolean isRefresh);
    }

}
