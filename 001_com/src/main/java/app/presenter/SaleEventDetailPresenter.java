/*
 * Loads the details of one sale event for a feed id and tells a list fragment whether loading
 * worked. loadActivityInfo sends the request for the current user on a new thread. onSuccess keeps
 * the first returned event in saleEvent, which getSaleEvent then exposes, and signals
 * onDataLoaded. Empty results and server errors signal onDataLoadFailed, while I/O failures signal
 * onLoadException.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.bean.SaleEventsData;
import com.baidu.commonlib.onesite.iview.ISaleEventListFragment;
import com.baidu.commonlib.onesite.presenter.SaleServiceBasePresenter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.SaleEventRefreshRequest;
import com.baidu.umbrella.bean.SaleEventRefreshResponse;

public class SaleEventDetailPresenter extends SaleServiceBasePresenter {
    public static String TAG = "SaleEventDetailPresenter";
    public ISaleEventListFragment listener;
    /**
     * Holds the last event loaded. It is null until a success with data arrives, and stays
     * unchanged when a later response is empty or fails.
     */
    public SaleEventsData saleEvent;


    public SaleEventDetailPresenter(ISaleEventListFragment listener) {
        this.listener = listener;
    }

    public void loadActivityInfo(Long feedId) {
        SaleEventRefreshRequest request = new SaleEventRefreshRequest();
        // The user id is read at call time from the context held by DataManager.
        request.uid = Utils.getUcid(DataManager.getInstance().getContext());
        request.feedId = feedId;
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<?> content = new HttpConnectStructProcessContentAdapter<>(
                "RuleService/getActivityInfo", UrlPreType.MARKET, request, TAG, SaleEventRefreshResponse.class, false);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(serverPattern, content);
        // Response action 0 is fixed, and the handlers below ignore it.
        HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(processes, this, 0);
        ThreadManager.runOnNewThread(httpConnectionThreadTask);
    }

    @Override
    public void onError(int responseAction, ResHeader resHeader) {
        super.onError(responseAction, resHeader);
        if (listener == null) {
            return;
        }
        // Server errors map to onDataLoadFailed, the same signal as an empty result, whereas I/O
        // failures get their own onLoadException.
        listener.onDataLoadFailed();
    }

    @Override
    public void onIOException(int responseAction, long timeout) {
        super.onIOException(responseAction, timeout);
        if (listener == null) {
            return;
        }
        listener.onLoadException();
    }

    @Override
    public void onSuccess(int responseAction, Object response) {
        super.onSuccess(responseAction, response);
        // A response of any other type produces no listener call.
        if (response instanceof SaleEventRefreshResponse) {
            SaleEventRefreshResponse resp = (SaleEventRefreshResponse) response;
            // An empty or missing data list is reported as a failed load; otherwise only the first
            // item is kept. It is stored before
            // the listener check, so getSaleEvent sees it even with no listener.
            if (resp.data == null || resp.data.isEmpty()) {
                if (listener != null) {
                    listener.onDataLoadFailed();
                }
                return;
            }
            saleEvent = resp.data.get(0);
            if (listener == null) {
                return;
            }
            listener.onDataLoaded();
        }
    }

    @Override
    public boolean isActivityNull() {
        return false;
    }

    /**
     * Returns null before the first non-empty response, and keeps returning the earlier event if a
     * later load fails or comes back empty.
     */
    public SaleEventsData getSaleEvent() {
        return saleEvent;
    }
}
