/*
 * Background task that polls the server for whether a ucname was bound after a given time, and
 * reports the result to a TaskListener under action 1. run waits two seconds, then lets
 * BindBiz.isBindServer retry and store a successful binding locally. It converts the server code
 * into a ReturnCode, and the listener built in the constructor splits that into success or error.
 */
package com.baidu.securitycenter.controller.task;

import android.content.Context;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.securitycenter.bean.CheckBindRequest;
import com.baidu.securitycenter.bean.ReturnCode;
import com.baidu.securitycenter.controller.biz.BindBiz;
import com.baidu.securitycenter.utils.Common;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.IThreadTask;

public class CheckBindAccountTask implements IThreadTask {
    private Context context;
    private AsyncTaskController.ApiRequestListener handler;
    private TaskListener taskListener;
    private int request;
    private CheckBindRequest param;
    
    public CheckBindAccountTask(TaskListener taskListener, Context context, CheckBindRequest param) {
        this.context = context;
        this.taskListener = taskListener;
        this.request = 1;
        this.param = param;
        handler = new AsyncTaskController.ApiRequestListener() {
            @Override
            public void onSuccess(int method, Object obj) {
                if (obj instanceof ReturnCode) {
                    int code = ((ReturnCode) obj).getCode();
                    // Only code 0 counts as success, and the ReturnCode object itself is passed on
                    // as the result.
                    if (code == 0) {
                        CheckBindAccountTask.this.taskListener.onSuccess(request, obj);
                    } else {
                        CheckBindAccountTask.this.taskListener.onError(request, code);
                    }
                } else {
                    // Anything that is not a ReturnCode is reported as code 999.
                    CheckBindAccountTask.this.taskListener.onError(request, 999);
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
        if (param != null) {
            if (!Common.isNetWorkConnected(context)) {
                resultObj = new ReturnCode(3);
            } else {
        		try {
                    // A fixed two-second wait comes before the first query. Together with
                    // isBindServer's one-second sleeps, one run can block for about seven seconds
                    // plus server time.
                    Thread.sleep(2000);
                    BindBiz bindBiz = new BindBiz(context);
                    int result = bindBiz.isBindServer(param.getUcname(), param.getStime());
                    // Server codes map to ReturnCodes as follows: 0 to 0, 101 to 7, 102 to 2, and
                    // 8 (still returned after the retries) to 11. Anything else becomes 5,
                    // including a 1 left after the retries.
                    switch (result) {
                    case 0:
                        resultObj = new ReturnCode(0);
                        break;
                    case 101:
                        resultObj = new ReturnCode(7);
                        break;
                    case 102:
                        resultObj = new ReturnCode(2);
                        break;
                    case 8:
                        resultObj = new ReturnCode(11);
                        break;
                    default:
                        resultObj = new ReturnCode(5);
                        break;
                    }
				} catch (InterruptedException e) {
					e.printStackTrace();
					resultObj = new ReturnCode(999);
				}

            }
        } else {
            // A null request yields code 4 without touching the network.
            resultObj = new ReturnCode(4);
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
