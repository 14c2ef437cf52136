/*
 * Builds an ad group query from field names, ids and an id type, and sends it to
 * AdgroupService/getAdgroup on a new worker thread. Replies go straight to the ApiRequestListener
 * given to the constructor, which this class holds only through a weak reference. If that listener
 * has already been collected, the call sends nothing. The single-id overload wraps its id in a
 * one-element array and calls the array form.
 */
package com.baidu.commonlib.fengchao.presenter;

import com.baidu.commonlib.melvilix.bean.interfacev4.GetAdgroupRequest;
import com.baidu.commonlib.melvilix.bean.interfacev4.GetAdgroupResponse;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.lang.ref.WeakReference;

public class GetAdgroupPresenter {

    private static final String URL = "AdgroupService/getAdgroup";
    /**
     * Public values for callers to pass as the idType argument of getAdgroup.
     */
    public static final int ID_TYPE_ADGROUP = 5;
    public static final int ID_TYPE_PLAN = 3;
    /**
     * Weak, so this presenter does not keep the listener alive; once it is collected, getAdgroup
     * does nothing and reports nothing.
     */
    private WeakReference<ApiRequestListener> apiRequestListenerWeakReference;

    public GetAdgroupPresenter(ApiRequestListener apiRequestListener) {
        this.apiRequestListenerWeakReference = new WeakReference<ApiRequestListener>(apiRequestListener);
    }

    public void getAdgroup(String[] adgroupFileds, Long[] adgroupIds, Integer idType, String tag, int taskId) {
        if (this.apiRequestListenerWeakReference != null && this.apiRequestListenerWeakReference.get() != null) {
            ApiRequestListener apiRequestListener = this.apiRequestListenerWeakReference.get();
            GetAdgroupRequest paramsGet = new GetAdgroupRequest();
            paramsGet.adgroupFields = adgroupFileds;
            paramsGet.ids = adgroupIds;
            paramsGet.idType = idType;
            ServerPattern pattern0 = ServerPatternFactory.getNoErrorDrapiPattern();
            // The adapter carries the service path, the DRAPISERVICE URL prefix, the request body,
            // the caller's tag and the class used to parse the reply.
            HttpConnectionStructuredProcesses processesGet = new HttpConnectionStructuredProcesses(pattern0, new HttpConnectStructProcessContentAdapter<>(URL, UrlPreType.DRAPISERVICE, paramsGet, tag, GetAdgroupResponse.class, false));
            // The caller's taskId is passed through, so the listener can tell which request a
            // callback belongs to.
            HttpConnectionThreadTask task4Qac = new HttpConnectionThreadTask(processesGet, apiRequestListener, taskId);
            ThreadManager.runOnNewThread(task4Qac);
        }
    }

    public void getAdgroup(String[] adgroupFileds, Long adgroupId, Integer idType, String tag, int taskId) {
        // For example, an id of 42 becomes the array {42}, and that array is sent with the same
        // fields, id type, tag and taskId.
        getAdgroup(adgroupFileds, new Long[] { adgroupId }, idType, tag, taskId);
    }
}
