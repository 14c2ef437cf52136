/*
 * Adapts a HttpConnectionStructuredProcesses to IThreadTask: run executes the process on the
 * worker thread, and the stored listener and action tell the runner where to send the result.
 */
package com.baidu.umbrella.controller.thread;

import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.AsyncTaskController.ApiRequestListener;

public class HttpConnectionThreadTask implements IThreadTask {
    private HttpConnectionStructuredProcesses process;
    private ApiRequestListener handler;
    private int action;

    public HttpConnectionThreadTask(HttpConnectionStructuredProcesses process,
            ApiRequestListener handler, int action) {
        this.process = process;
        this.handler = handler;
        this.action = action;
    }

    /**
     * An AsyncTaskController built from this task copied the listener at construction and will not
     * see this change. ThreadWithWeightManager reads the listener only at completion.
     */
    public void setApiRequestListener(ApiRequestListener listener) {
        handler = listener;
    }

    public HttpConnectionStructuredProcesses getProcess() {
        return process;
    }

    @Override
    public Object run() {
        return process.execute();
    }

    @Override
    public ApiRequestListener getCallBack() {
        return handler;
    }

    @Override
    public int getAction() {
        return action;
    }

}
