/*
 * Sends changes to one or more keywords to KeywordService/updateWord on a background thread.
 * Results go to a weakly held ApiRequestListener. If that listener has been collected, the call
 * returns early without building a request. Otherwise it packs the array into an UpdateWordRequest
 * with the no-error server pattern and UpdateWordResponse as the response class. It then runs that
 * on a new thread with the caller's tag and status code.
 */
package com.baidu.commonlib.melvilix.presenter;

import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateWordRequest;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateWordResponse;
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
 * 修改关键词接口
 */
public class UpdateWordPresenter {
    /**
     * Relative endpoint path, combined with the DRAPISERVICE prefix when the request is assembled.
     */
    private static final String URL = "KeywordService/updateWord";


    // 默认状态码
    public static final int DEFAULT_STATUS_CODE = 0;
    // 控制器
    private WeakReference<ApiRequestListener> apiRequestListenerWeakReference;

    /**
     * 构造函数
     * @param listener ApiRequestListener回调
     */
    public UpdateWordPresenter(ApiRequestListener listener){
        // Weak, so a closed screen is not kept alive; once it is collected, updateWord does
        // nothing.
        apiRequestListenerWeakReference = new WeakReference<ApiRequestListener>(listener);
    }

    /**
     * 修改关键词
     * @param keywordTypes 关键词实体类
     */
    public void updateWord(KeywordType[] keywordTypes, String tag, int statusCode) {
        // 判断
        if(apiRequestListenerWeakReference == null || apiRequestListenerWeakReference.get() == null){
            // Nothing is sent and no callback fires, so the caller gets no signal that the update
            // was skipped.
            return ;
        }
        // Read once into a local so the task gets the same instance that passed the check.
        ApiRequestListener apiRequestListener = apiRequestListenerWeakReference.get();
        UpdateWordRequest request = new UpdateWordRequest();
        request.keywordTypes = keywordTypes;
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<>(URL, UrlPreType.DRAPISERVICE, request,
                        tag, UpdateWordResponse.class, false));
        // 运行子线程
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structuredProcesses,
                apiRequestListener, statusCode));
    }

    /**
     * Wraps one keyword in a one-element array; a null argument becomes an array holding a single
     * null.
     */
    public void updateWord(KeywordType keywordType, String tag, int statusCode){
        updateWord(new KeywordType[]{keywordType}, tag, statusCode);
    }
}
