/*
 * Creates ad groups on the server and passes the outcome to a NetCallBack held by weak reference.
 * addAdgroups builds the request, runs it on a new thread and registers the presenter itself as
 * the listener. Its onError, onIOException and onSuccess overrides then call the base class and
 * forward a result or failure code to the callback while it is still reachable. The caller's
 * activityHashCode is passed to the task and comes back in every callback.
 */
package com.baidu.commonlib.melvilix.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.AddAdgroupRequest;
import com.baidu.commonlib.melvilix.bean.interfacev4.AddAdgroupResponse;
import com.baidu.commonlib.melvilix.bean.interfacev4.AdgroupType;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.lang.ref.WeakReference;

public class AddAdgroupPresenter extends UmbrellaBasePresent {

    private final static String URL = "AdgroupService/addAdgroup";

    /**
     * Weak, so a pending request does not keep the caller alive; a collected callback just gets no
     * notification.
     */
    private WeakReference<NetCallBack<AddAdgroupResponse>> netCallBackWeakReference;

    public AddAdgroupPresenter(NetCallBack<AddAdgroupResponse> netCallBack) {
        netCallBackWeakReference = new WeakReference<NetCallBack<AddAdgroupResponse>>(netCallBack);
    }

    public void addAdgroup(AdgroupType adgroupType, String requestTag, int activityHashCode) {
        // Wraps one ad group in an array and delegates.
        AdgroupType[] adgroupTypes = {adgroupType};
        addAdgroups(adgroupTypes, requestTag, activityHashCode);
    }

    public void addAdgroups(AdgroupType[] adgroupTypes, String requestTag, int activityHashCode) {
        AddAdgroupRequest bean = new AddAdgroupRequest();
        bean.adgroupTypes = adgroupTypes;

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<AddAdgroupResponse> structProcessContentAdapter =
                new HttpConnectStructProcessContentAdapter<AddAdgroupResponse>(
                        URL, UrlPreType.DRAPISERVICE, bean, requestTag, AddAdgroupResponse.class, false);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(serverPattern, structProcessContentAdapter);

        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, activityHashCode));
    }

    @Override
    public void onError(int activityHashCode, ResHeader resHeader) {
        super.onError(activityHashCode, resHeader);
        if (netCallBackWeakReference != null && netCallBackWeakReference.get() != null) {
            // Forwards the header's failure code, with -3 handed to getFailureCode as the
            // fallback.
            netCallBackWeakReference.get().onReceivedDataFailed(resHeader.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int activityHashCode, long responseCode) {
        super.onIOException(activityHashCode, responseCode);
        if (netCallBackWeakReference != null && netCallBackWeakReference.get() != null) {
            netCallBackWeakReference.get().onReceivedDataFailed(responseCode);
        }
    }

    @Override
    public void onSuccess(int activityHashCode, Object response) {
        // The base onSuccess runs only while the callback is alive, unlike the error paths, which
        // always call super first.
        if (netCallBackWeakReference != null && netCallBackWeakReference.get() != null) {
            NetCallBack<AddAdgroupResponse> listener = netCallBackWeakReference.get();
            super.onSuccess(activityHashCode, response);
            if (response instanceof AddAdgroupResponse) {
                listener.onReceivedData((AddAdgroupResponse) response);
            } else {
                // A response of any other type, null included, is reported as failure code -3, the
                // same fallback the error path uses.
                listener.onReceivedDataFailed(-3L);
            }
        }
    }
}
