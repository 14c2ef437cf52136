/*
 * Fetches the details of one sale event, identified by a feed id, for a listener that implements
 * ISaleEventListFragment. refresh sends the request on a new thread; onSuccess keeps the first
 * element of the response's data list and notifies the listener, while errors and IO failures are
 * reported through separate listener callbacks. The stored event is read back later through
 * getData.
 */
package com.baidu.salesarea.presenter;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.salesarea.bean.SaleEventRefreshRequest;
import com.baidu.salesarea.bean.SaleEventRefreshResponse;
import com.baidu.salesarea.bean.SaleEventsData;
import com.baidu.salesarea.iview.ISaleEventListFragment;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class SaleEventDetailPresenter extends SaleServiceBasePresenter {

    /**
     * May be null; every callback checks it before notifying.
     */
    private ISaleEventListFragment activity;
    private static String TAG = "SaleEventDetailPresenter";
    private SaleEventsData data;
    public SaleEventDetailPresenter(ISaleEventListFragment fragment) {
        this.activity = fragment;
    }

    /**
     * Each call starts a new request, and a later success replaces data from an earlier one.
     */
    public void refresh(Long feedId) {
        SaleEventRefreshRequest request = new SaleEventRefreshRequest();
        request.uid = Utils.getUcid(UmbrellaApplication.getInstance());
        request.feedId = feedId;
        ServerPattern serverPattern = ServerPatternFactory
                .getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(
                serverPattern,
                new HttpConnectStructProcessContentAdapter<SaleEventRefreshResponse>(
                        "RuleService/getActivityInfo", UrlPreType.MARKET,
                        request, TAG, SaleEventRefreshResponse.class,
                        false));
        HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(
                process, this, 0);
        ThreadManager.runOnNewThread(threadTask);

    }

    @Override
    public void onSuccess(int taskId, Object result) {
        super.onSuccess(taskId, result);
        // A result of another type is ignored: data is unchanged and the listener gets no
        // callback.
        if (result instanceof SaleEventRefreshResponse) {
            SaleEventRefreshResponse response = (SaleEventRefreshResponse) result;
            // An empty or missing data list is reported as a failed load; otherwise only the first
            // element of response.data is kept. data is stored before the activity check, so
            // getData sees it even without a listener.
            if (response.data == null || response.data.isEmpty()) {
                if (activity != null) {
                    activity.onDataLoadFailed();
                }
                return;
            }
            data = response.data.get(0);
            if (activity != null) {
                activity.onDataLoaded();
            }
        }
    }

    @Override
    public void onError(int taskId, ResHeader reshHeader) {
        // The base class may first show a toast for some server failure codes; the listener is
        // told the load failed in every case.
        super.onError(taskId, reshHeader);
        if (activity != null) {
            activity.onDataLoadFailed();
        }
    }

    @Override
    public void onIOException(int taskId, int failureCode) {
        super.onIOException(taskId, failureCode);
        if (activity != null) {
            // IO failures use onLoadException rather than onDataLoadFailed, so the listener can
            // treat network trouble differently from server errors.
            activity.onLoadException();
        }
    }

    @Override
    public boolean isActivityNull() {
        // Returns false whatever the listener's state, so this presenter always reports that an
        // activity is present.
        return false;
    }

    /**
     * Null until a successful response with data arrives; a failed or empty load keeps the
     * previous value.
     */
    public SaleEventsData getData() {
        return data;
    }
}
