/*
 * Sends changes to one or more creatives to CreativeService/updateCreative on a background thread.
 * Results go to a weakly held ApiRequestListener. A request is built only while that listener is
 * still reachable. Otherwise the call returns without sending and no callback fires. The request
 * is wrapped with the no-error server pattern and UpdateCreativeResponse as the response class,
 * then run with the caller's tag and status code.
 */
package com.baidu.commonlib.melvilix.presenter;

import com.baidu.commonlib.melvilix.bean.CreativeType;
import com.baidu.commonlib.melvilix.bean.UpdateCreativeRequest;
import com.baidu.commonlib.melvilix.bean.UpdateCreativeResponse;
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
 * 修改创意
 */
public class UpdateCreativePresenter {
    /**
     * Relative endpoint path, combined with the DRAPISERVICE prefix when the request is assembled.
     */
    private static final String URL = "CreativeService/updateCreative";


    // 默认状态码
    public static final int DEFAULT_STATUS_CODE = 0;
    // 控制器
    private WeakReference<ApiRequestListener> apiRequestListenerWeakReference;

    /**
     * 构造函数
     * @param listener ApiRequestListener回调
     */
    public UpdateCreativePresenter(ApiRequestListener listener){
        // Weak, so this presenter does not keep the listener alive after its owner goes away.
        apiRequestListenerWeakReference = new WeakReference<ApiRequestListener>(listener);
    }

    /**
     * 创意修改
     */
    public void updateCreative(CreativeType[] creativeTypes, String tag, int statusCode) {

        // The request object is created only after the listener check, so nothing is built when
        // the listener is gone.
        if(apiRequestListenerWeakReference != null && apiRequestListenerWeakReference.get() != null){
            UpdateCreativeRequest request = new UpdateCreativeRequest();
            request.setCreativeTypes(creativeTypes);
            ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
            HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                    new HttpConnectStructProcessContentAdapter<>(URL, UrlPreType.DRAPISERVICE, request,
                            tag, UpdateCreativeResponse.class, false));
            // 运行子线程
            ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structuredProcesses,
                    apiRequestListenerWeakReference.get(), statusCode));
        }
    }

    /**
     * Wraps one creative in a one-element array; a null argument becomes an array holding a single
     * null.
     */
    public void updateCreative(CreativeType creativeType, String tag, int statusCode){
        updateCreative(new CreativeType[]{creativeType}, tag, statusCode);
    }
}
