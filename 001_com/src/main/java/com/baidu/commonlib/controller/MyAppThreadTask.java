/*
 * Task object that carries a listener, an action code and a tracker string. run computes the
 * result, while getAction and getCallBack return the action code and listener given to the
 * constructor.
 */
package com.baidu.commonlib.controller;

import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;

public class MyAppThreadTask implements IThreadTask {

    private final ApiRequestListener listener;
    private final String tracker;
    private final int action;

    /**
     *
     * @param listener ApiRequestListener
     * @param Action Action
     * @param tracker tracker
     */
    public MyAppThreadTask(ApiRequestListener listener, final int Action, String tracker){
        this.listener = listener;
        this.tracker = tracker;
        this.action = Action;
    }

    @Override
    public Object run() {
        // 117: 获取我的应用
        if(action == Constants.ACTION_GET_MY_APPS){
            return Utils.getMyApps(tracker);
        }
        return null;
    }

    @Override
    public int getAction(){
        return action;
    }

    @Override
    public ApiRequestListener getCallBack() {
        return listener;
    }
}
