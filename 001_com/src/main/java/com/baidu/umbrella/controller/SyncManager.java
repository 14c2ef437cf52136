/*
 * A single shared instance fetches the user's app list in the background and passes the result to
 * a caller's listener. getMyApps stores the listener and starts a MyAppThreadTask with action 117,
 * either on the given weighted manager or on a new thread. The task reports back to this object,
 * which forwards success, error and IO-failure callbacks. When the response is successful, it also
 * saves the local app list through ConfigManager. Only one listener field exists, so the callbacks
 * go to the listener from the most recent call.
 */
package com.baidu.umbrella.controller;

import android.content.Context;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.bean.GetMyAppsRequest;
import com.baidu.commonlib.umbrella.bean.GetMyAppsResponse;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.controller.thread.ThreadWithWeightManager;

import java.util.List;

public class SyncManager implements AsyncTaskController.ApiRequestListener {

    private static final String TAG = "SyncManager";
    private static SyncManager instance = null;
    /**
     * Built once, on the first getInstance call, with that call's context; contexts passed on
     * later calls are not used.
     */
    private static ConfigManager configManager = null;

    private AsyncTaskController.ApiRequestListener listener;

    private SyncManager() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static SyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new SyncManager();
            configManager = new ConfigManager(context, instance);
        }

        return instance;
    }

    public void getMyApps(GetMyAppsRequest req, AsyncTaskController.ApiRequestListener rl,
                          ThreadWithWeightManager manager, int weight) {
        // Replaces any listener stored by an earlier call that has not yet finished.
        this.listener = rl;
        LogUtil.D(TAG, "begin getMyApps");
        if (manager != null) {
            // Action 117 must match the case handled in onSuccess, or the result is never
            // forwarded.
            manager.runOnNewThreadWithWeight(new MyAppThreadTask(this,
                    117,
                    "253"), weight);
        } else {
            ThreadManager.runOnNewThread(new MyAppThreadTask(this,
                    117,
                    "253"));
        }

    }

    @Override
    public void onSuccess(int action, Object res) {
        switch (action) {
            case 117:
                // Results of any other type or action are dropped without telling the listener.
                if (res != null && res instanceof GetMyAppsResponse) {
                    LogUtil.D(TAG, "getMyApps onSuccess");
                    GetMyAppsResponse myAppResponse = (GetMyAppsResponse) res;
                    List<LocalAppInfo> localApps = myAppResponse.getLocalData();
                    // The response is forwarded whatever its code, so the caller can report a
                    // failed one. The apps are saved only for code 0 with local data present,
                    // after the caller is notified.
                    listener.onSuccess(action, res);
                    if (myAppResponse.getCode() != null
                            && myAppResponse.getCode().intValue() == 0
                            && localApps != null) {
                        configManager.saveMyApps(localApps);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int action, ResHeader resHeader) {
        LogUtil.D(TAG, "getMyApps onError");
        listener.onError(action, resHeader);

    }

    @Override
    public void onIOException(int action, int networkCode) {
        LogUtil.D(TAG, "getMyApps onIOException");
        listener.onIOException(action, networkCode);
    }

}
