/*
 * Sends changes to one or more ad groups to AdgroupService/updateAdgroup on a background thread.
 * The caller's listener is held weakly. A request is built and started only while that listener is
 * still reachable; otherwise the call does nothing and no callback fires. Each call packs the
 * array into an UpdateAdgroupRequest and wraps it with the no-error server pattern and the
 * UpdateAdgroupResponse class. It then hands that, the listener and the caller's status code to a
 * new thread task.
 */
package com.baidu.commonlib.melvilix.presenter;

import com.baidu.commonlib.melvilix.bean.interfacev4.AdgroupType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateAdgroupRequest;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateAdgroupResponse;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.lang.ref.WeakReference;

/**
 * 修改单个或多个推广组
 */
public class UpdateAdgroupPresenter {
    /**
     * Relative endpoint path; it is sent with the DRAPISERVICE URL prefix when the request is
     * assembled.
     */
    private static final String URL = "AdgroupService/updateAdgroup";


    // 默认状态码
    public static final int DEFAULT_STATUS_CODE = 0;
    // 控制器
    private WeakReference<ApiRequestListener> apiRequestListenerWeakReference;

    /**
     * 构造函数
     * @param listener ApiRequestListener回调
     */
    public UpdateAdgroupPresenter(ApiRequestListener listener){
        // Weak, so this presenter does not keep its listener alive; the listener may be collected
        // before a later updateAdgroup call.
        apiRequestListenerWeakReference = new WeakReference<ApiRequestListener>(listener);
    }

    /**
     * 推广组修改
     */
    public void updateAdgroup(AdgroupType[] adgroupTypes, String tag, int statusCode) {
        UpdateAdgroupRequest request = new UpdateAdgroupRequest();
        request.adgroupTypes = adgroupTypes;
        // get() returns null once the listener has been collected, and then nothing is sent.
        if(apiRequestListenerWeakReference != null && apiRequestListenerWeakReference.get() != null){
            // Kept in a local so the task receives the same strong reference that passed the
            // check.
            ApiRequestListener apiRequestListener = apiRequestListenerWeakReference.get();
            ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
            HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                    new HttpConnectStructProcessContentAdapter<>(URL, UrlPreType.DRAPISERVICE, request,
                            tag, UpdateAdgroupResponse.class, false));
            // 运行子线程
            ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structuredProcesses,
                    apiRequestListener, statusCode));
        }
    }

    /**
     * Wraps one ad group in a one-element array; a null argument becomes an array holding a single
     * null.
     */
    public void updateAdgroup(AdgroupType adgroupType, String tag, int statusCode){
        updateAdgroup(new AdgroupType[]{adgroupType}, tag, statusCode);
    }
}
