/*
 * Loads the sale-event list for the current user and signals an ISaleEventListFragment.
 * getEventsListData sends the request on a new thread. onSuccess keeps the whole response and its
 * first data entry, then calls onDataLoaded. Errors and empty lists call onDataLoadFailed, and IO
 * exceptions call onLoadException. The fragment callbacks carry no data; the loaded values are
 * exposed through the two getters.
 */
package com.baidu.commonlib.onesite.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.bean.SaleEventsListData;
import com.baidu.commonlib.onesite.bean.SaleEventsListRequest;
import com.baidu.commonlib.onesite.bean.SaleEventsListResponse;
import com.baidu.commonlib.onesite.iview.ISaleEventListFragment;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.List;

public class SaleEventsPresenter extends SaleServiceBasePresenter {
    private ISaleEventListFragment fragment;
    private static String TAG = "SaleEventsPresenter";
    /**
     * Latest response of the expected type, stored even when its data list is empty.
     */
    private SaleEventsListResponse response;
    /**
     * First entry of the last non-empty data list. An empty response leaves the previous value in
     * place, so this can disagree with response. It is null until a load with data succeeds.
     */
    private SaleEventsListData datas;

    public SaleEventsPresenter(ISaleEventListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean isActivityNull() {
        return false;
    }

    @Override
    public void onError(int netId, ResHeader resHeader) {
        super.onError(netId, resHeader);
        if (fragment == null) {
            return;
        }
        fragment.onDataLoadFailed();
    }

    @Override
    public void onIOException(int netId, long errno) {
        super.onIOException(netId, errno);
        if (fragment == null) {
            return;
        }
        fragment.onLoadException();
    }

    @Override
    public void onSuccess(int netId, Object responseObj) {
        if (fragment == null) {
            return;
        }
        // A response of any other type leaves both fields unchanged and calls nothing on the
        // fragment.
        if (responseObj instanceof SaleEventsListResponse) {
            response = (SaleEventsListResponse) responseObj;
            List<SaleEventsListData> list = response.data;
            // Example: a response with data = [] is kept in response, but datas stays as it was
            // and the fragment gets onDataLoadFailed.
            if (list == null || list.size() == 0) {
                fragment.onDataLoadFailed();
                return;
            }
            datas = response.data.get(0);
            fragment.onDataLoaded();
        }
    }

    public void getEventsListData() {
        // With no fragment, no request is sent.
        if (fragment == null) {
            return;
        }

        SaleEventsListRequest request = new SaleEventsListRequest();
        request.uid = Utils.getUcid(DataManager.getInstance().getContext());
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter("RuleService/getActivityList", UrlPreType.MARKET, request, TAG, SaleEventsListResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    public SaleEventsListData getSaleEventsListData() {
        return datas;
    }

    public SaleEventsListResponse getSaleEventsListResponse() {
        return response;
    }
}
