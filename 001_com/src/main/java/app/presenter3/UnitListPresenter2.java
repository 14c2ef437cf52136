/*
 * Provides the unit-list request settings (path, full endpoint, service name and response class)
 * to FcListPresenter, and registers itself as that base's ListCallback. Results are forwarded to a
 * Callback2 along with the isRefresh flag; when no callback is set, results are dropped.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.FcUnitListResponse;
import app.net.FcListPresenter;

public class UnitListPresenter2 extends FcListPresenter implements FcListPresenter.ListCallback {

    public Callback2 callback;

    public interface Callback2 {
        void onUnitList(FcUnitListResponse response, boolean isRefresh);

        void onFailed(boolean isRefresh);
    }

    public UnitListPresenter2(Callback2 callback) {
        this.callback = callback;
    }


    @Override
    public ListCallback getListener() {
        // Returning itself routes the base class's results to the overrides below.
        return this;
    }

    @Override
    public Class<FcUnitListResponse> getResponseClass() {
        return FcUnitListResponse.class;
    }

    @Override
    public String getUrl() {
        return "UniversalService/getUnits";
    }

    @Override
    public String getService() {
        // The service name is the simple class name, "UnitListPresenter2".
        return UnitListPresenter2.class.getSimpleName();
    }

    @Override
    public String getMethod() {
        // The full endpoint is a fixed base followed by getUrl's path.
        return "http://api.service.example:8910/json/mobile/v1/" + getUrl();
    }

    @Override
    public void onHeaderError(int requestId, ResHeader resHeader, boolean isRefresh) {
        if (callback != null) {
            callback.onFailed(isRefresh);
        }
    }

    @Override
    public void onIoError(int requestId, long failureCode, boolean isRefresh) {
        if (callback != null) {
            callback.onFailed(isRefresh);
        }
    }

    @Override
    public void onSuccess(int requestId, Object data, boolean isRefresh) {
        // Data of any other type is dropped without calling onFailed.
        if (callback != null && data instanceof FcUnitListResponse) {
            callback.onUnitList((FcUnitListResponse) data, isRefresh);
        }
    }
}
