/*
 * Background task that, for one action, fetches data through Utils.getMyApps using its tracker
 * value. It also exposes its listener and action to whatever runs it.
 */
package com.baidu.umbrella.controller;

import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.IThreadTask;

public class MyAppThreadTask implements IThreadTask {

    /**
     * All three fields are fixed at construction, so a given instance always repeats the same
     * request.
     */
    private final String tracker;
    private final AsyncTaskController.ApiRequestListener listener;
    private final int action;

    public MyAppThreadTask(AsyncTaskController.ApiRequestListener listener, int action, String tracker) {
        this.listener = listener;
        this.tracker = tracker;
        this.action = action;
    }

    /**
     * Main method to execute the thread task
     */
    @Override
    public Object run() {
        Object result = null;

        // Any action other than ACTION_GET_MY_APPS does no work and yields null.
        if (action == Constants.ACTION_GET_MY_APPS) {
            result = Utils.getMyApps(tracker);
        }
        return result;
    }

    /**
     * call back listener. It could be null.
     */
    @Override
    public AsyncTaskController.ApiRequestListener getCallBack() {
        return listener;
    }

    /**
     * Thread will be execute depends on this action
     */
    @Override
    public int getAction() {
        return action;
    }

}
