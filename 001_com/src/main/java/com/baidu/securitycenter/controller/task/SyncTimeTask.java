/*
 * Background task that synchronizes time through SSLApi and reports to a TokenPresenter. run
 * returns ReturnCode 3 without a network, 0 when SSLApi.syncTime succeeds, 10 when it fails and
 * 999 on an exception. The listener sends code 0 to the presenter's onSuccess and every other code
 * to onError.
 */
package com.baidu.securitycenter.controller.task;

import android.content.Context;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.securitycenter.bean.ReturnCode;
import com.baidu.securitycenter.controller.api.SSLApi;
import com.baidu.securitycenter.presenter.TokenPresenter;
import com.baidu.securitycenter.utils.Common;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.IThreadTask;

public class SyncTimeTask implements IThreadTask {
    private AsyncTaskController.ApiRequestListener handler;
    private Context context;
    private int request;
    private TokenPresenter presenter;
    
    /**
     * Passed unchanged as the second argument of SSLApi.syncTime.
     */
    private static final int syncTimeout = 5;
    
    public SyncTimeTask(TokenPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        this.request = 1;
        handler = new AsyncTaskController.ApiRequestListener() {
            @Override
            public void onSuccess(int method, Object obj) {
                // Objects that are not a ReturnCode are dropped without any presenter call.
                if (obj instanceof ReturnCode) {
                    int code = ((ReturnCode) obj).getCode();
                    if (code == 0) {
                        // Forwards the controller's method argument, not the request field, as the
                        // action.
                        SyncTimeTask.this.presenter.onSuccess(method, obj);
                    } else {
                        SyncTimeTask.this.presenter.onError(method, code);
                    }
                }
            }
            
            @Override
            public void onIOException(int method, int statusCode) {
                
            }
            
            @Override
            public void onError(int method, ResHeader mReshHeader) {
                
            }
        };
    }
    
    @Override
    public Object run() {
        Object resultObj = null;
        try {
            if (!Common.isNetWorkConnected(context)) {
                resultObj = new ReturnCode(3);
            } else {
                // Hands SSLApi the application context rather than the context held by the task.
                if (SSLApi.syncTime(context.getApplicationContext(), syncTimeout)) {
                    resultObj = new ReturnCode(0);
                } else {
                    resultObj = new ReturnCode(10);
                }
            }
        } catch (Exception e) {
            resultObj = new ReturnCode(999);
        }
        return resultObj;
    }

    @Override
    public AsyncTaskController.ApiRequestListener getCallBack() {
        return handler;
    }

    @Override
    public int getAction() {
        return request;
    }

}
