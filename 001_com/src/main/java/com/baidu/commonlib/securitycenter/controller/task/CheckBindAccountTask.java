/*
 * Background task that asks the server whether a bind for the given account name and time has gone
 * through. It waits two seconds before BindBiz.isBindServer starts its own retry loop. run maps
 * the server result onto ReturnCode values. The listener reports code 0 as success and every other
 * code as an error, both tagged with request, which is 1.
 */
package com.baidu.commonlib.securitycenter.controller.task;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.securitycenter.bean.CheckBindRequest;
import com.baidu.securitycenter.bean.ReturnCode;
import com.baidu.commonlib.securitycenter.controller.biz.BindBiz;
import com.baidu.commonlib.securitycenter.utils.Common;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.AsyncTaskController;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;

public class CheckBindAccountTask implements IThreadTask {

    private TaskListener taskListener;
    private Context context;
    //请求，根据请求的不同操作不同的功能
    private int request;
    //请求参数
    private CheckBindRequest param;
    private ApiRequestListener handler;

    public CheckBindAccountTask(TaskListener taskListener, Context context,
                                CheckBindRequest param) {
        this.context = context;
        this.taskListener = taskListener;
        request = 1;
        this.param = param;
        handler = new ApiRequestListener() {

            @Override
            public void onSuccess(int action, Object result) {
                if (result instanceof ReturnCode) {
                    int errno = ((ReturnCode) result).getCode();
                    // Only ReturnCode 0 is a success; run returns no other type, so the 999 branch
                    // covers unexpected objects.
                    if (errno == 0) {
                        CheckBindAccountTask.this.taskListener.onSuccess(request, result);
                    } else {
                        CheckBindAccountTask.this.taskListener.onError(request, errno);
                    }
                } else {
                    CheckBindAccountTask.this.taskListener.onError(request, 999);
                }
            }

            @Override
            public void onIOException(int action, long delay) {

            }

            @Override
            public void onError(int action, ResHeader status) {

            }
        };
    }

    @Override
    public Object run() {
        if (param != null)
            if (Common.isNetWorkConnected(context)) {
                // Counting the sleep here and those in isBindServer, run can block its thread for
                // about seven seconds.
                try {
                    //等待2s后再向服务器检查
                    Thread.sleep(2000);
                    BindBiz bindBiz = new BindBiz(context);
                    // Server codes map 0 to 0, 101 to 7, 102 to 2 and 8 to 11. Anything else, such
                    // as 1 still pending after the retries run out, becomes 5.
                    switch (bindBiz.isBindServer(param.getUcname(), param.getStime())) {
                        case 0:
                            return new ReturnCode(0);
                        case 101:
                            return new ReturnCode(7);
                        case 102:
                            return new ReturnCode(2);
                        case 8:
                            return new ReturnCode(11);
                        default:
                            return new ReturnCode(5);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return new ReturnCode(999);
                }
            } else return new ReturnCode(3);
        return new ReturnCode(4);
    }

    @Override
    public ApiRequestListener getCallBack() {
        return handler;
    }

    @Override
    public int getAction() {
        return request;
    }

}
