/*
 * Configures a UnitListPresenter to fetch the unit list (path, request key, response type) and
 * serves as its own UnitListListener, passing results to a UnitListCallback together with the
 * loadMore flag.
 */
package feed2;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.feed.unit.bean.FeedUnitListResponse;

/**
 * 获取单元列表
 */
public class UnitListPresenter2 extends UnitListPresenter implements UnitListPresenter.UnitListListener{
    /**
     * May be null; each callback checks it first and does nothing when it is missing.
     */
    public UnitListCallback callback;

    public UnitListPresenter2(UnitListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(int eventTag, ResHeader resHeader, boolean loadMore) {
        if (callback != null) {
            callback.onFailed(loadMore);
        }
    }

    @Override
    public void onIoFailure(int eventTag, long errorCode, boolean loadMore) {
        if (callback != null) {
            callback.onFailed(loadMore);
        }
    }

    @Override
    public void onSuccess(int eventTag, Object result, boolean loadMore) {
        // A success with a result of another type triggers neither onUnitsLoaded nor onFailed, so
        // the callback gets no notice of that request.
        if (callback != null && result instanceof FeedUnitListResponse) {
            callback.onUnitsLoaded((FeedUnitListResponse) result, loadMore);
        }
    }

    @Override
    public String getUrlPath() {
        return "FeedUnitService/getUnit";
    }

    @Override
    public String getRequestKey() {
        return UnitListPresenter2.class.getSimpleName();
    }

    @Override
    public String getServiceName() {
        return "http://10.100.66.196:8843/gateway/json/mobile/v1/FeedUnitService/getUnit";
    }

    @Override
    public UnitListPresenter.UnitListListener getListener() {
        return this;
    }

    @Override
    public Class<FeedUnitListResponse> getResponseClass() {
        return FeedUnitListResponse.class;
    }


    public interface UnitListCallback {
        void onUnitsLoaded(FeedUnitListResponse data, boolean loadMore);

        void onFailed(boolean loadMore);
    }
}
