/*
 * Loads the user's list of sale events from the market service for a listener that implements
 * ISaleEventListFragment. getEventsListData sends the request on a new thread, and onSuccess
 * stores both the whole response and its first data element before telling the listener whether
 * loading worked. Server errors and IO failures go to separate listener callbacks, and the stored
 * values are read back through the two getters.
 */
package com.baidu.salesarea.presenter;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.salesarea.bean.SaleEventsListData;
import com.baidu.salesarea.bean.SaleEventsListRequest;
import com.baidu.salesarea.bean.SaleEventsListResponse;
import com.baidu.salesarea.iview.ISaleEventListFragment;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class SaleEventsPresenter extends SaleServiceBasePresenter {
    private static String TAG = "SaleEventsPresenter";
    private ISaleEventListFragment fragment;
    /**
     * Holds the last response of the expected type, including one whose data list is empty.
     */
    private SaleEventsListResponse response;
    /**
     * First element of the last non-empty data list; older values remain after an empty response.
     */
    private SaleEventsListData datas;

    public SaleEventsPresenter(ISaleEventListFragment fragment) {
        this.fragment = fragment;
    }

    public void getEventsListData() {
        // No request is made without a listener, so no callback ever fires in that case.
        if (fragment == null) {
            return;
        }
        SaleEventsListRequest request = new SaleEventsListRequest();
        request.uid = Utils.getUcid(UmbrellaApplication.getInstance());
        ServerPattern serverPattern = ServerPatternFactory
                .getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(
                serverPattern,
                new HttpConnectStructProcessContentAdapter<SaleEventsListResponse>(
                        "RuleService/getActivityList", UrlPreType.MARKET,
                        request, TAG, SaleEventsListResponse.class,
                        false));
        HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(
                process, this, 0);
        ThreadManager.runOnNewThread(threadTask);

    }

    @Override
    public void onSuccess(int taskId, Object result) {
        // A success that arrives after the listener is gone leaves both stored fields unchanged.
        if (fragment == null) {
            return;
        }
        if ((result instanceof SaleEventsListResponse)) {
            response = (SaleEventsListResponse) result;
            // Missing or empty data counts as a failed load, even though the response itself is
            // still stored.
            if (response.data == null || response.data.size() == 0) {
                fragment.onDataLoadFailed();
            } else {
                datas = response.data.get(0);
                fragment.onDataLoaded();
            }
        }
    }

    @Override
    public void onError(int taskId, ResHeader reshHeader) {
        super.onError(taskId, reshHeader);
        if (fragment != null) {
            fragment.onDataLoadFailed();
        }
    }

    @Override
    public void onIOException(int taskId, int failureCode) {
        super.onIOException(taskId, failureCode);
        if (fragment != null) {
            // Network failures go to onLoadException, separate from the server-error path in
            // onError.
            fragment.onLoadException();
        }
    }

    @Override
    public boolean isActivityNull() {
        // Returns false whatever the listener's state.
        return false;
    }

    /**
     * Null until the first success of the expected type.
     */
    public SaleEventsListResponse getSaleEventsListResponse() {
        return response;
    }

    public SaleEventsListData getSaleEventsListData() {
        return datas;
    }

}
