package com.baidu.umbrella.controller;

import android.content.Context;

import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.dao.ResponseCacheManager;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.controller.thread.ThreadWithWeightManager;

import java.util.List;
import java.util.Map;

/**
 * Management of APP information, serves it from the memory cache or
 * loads/saves it on worker threads.
 */
public class ConfigManager {
    private final static String TAG = "ConfigManager";

    private Context context;
    private AsyncTaskController.ApiRequestListener listener;

    /**
     * Constructor
     * @param ctx context
     * @param listener call back for main thread ui operation
     */
    public ConfigManager(Context ctx, AsyncTaskController.ApiRequestListener listener) {
        this.context = ctx;
        this.listener = listener;
    }

    /**
     * Find all the application information, from the memory cache if present,
     * otherwise on a new thread.
     */
    public void findAllApps() {
        // On a cache hit the listener is called directly on the calling thread; on a miss it is
        // left to a worker task, so the listener must cope with both.
        Object result = ResponseCacheManager.getInstance()
                .getMemeryCache("cache_key_all_app_info");

        // all apps cached in memory
        if (result instanceof List<?> && !((List<?>) result).isEmpty()) {
            // The same action code as the worker task below, so the listener sees one code whether
            // the data came from memory or from a load.
            listener.onSuccess(Constants.ACTION_GET_ALL_APPS_FROM_LOCAL, result);
        } else {
            ConfigManagerThreadTask task = new ConfigManagerThreadTask(context,
                    Constants.ACTION_GET_ALL_APPS_FROM_LOCAL, listener);
            ThreadManager.runOnNewThread(task);
        }
    }

    /**
     * Save all APPs on a new thread
     *
     * @param appList the whole APP list including APPs' id, name and other information.
     */
    public void saveAllApps(List<LocalAppInfo> appList) {
        ConfigManagerThreadTask task = new ConfigManagerThreadTask(context, Constants.ACTION_SAVE_ALL_APPS,
                listener, appList);
        ThreadManager.runOnNewThread(task);
    }

    /**
     * Find my APP information
     *
     * @param weightManaer ConfigManager 对于Thread进行了单独的优先级控制
     * @param weight       weight priority
     */
    public void findMyApps(ThreadWithWeightManager weightManaer, int weight) {
        Object result = ResponseCacheManager.getInstance()
                .getMemeryCache("cache_key_my_app_info");

        // Same cache rule as findAllApps. Without a weight manager the load falls back to a plain
        // new thread and the weight is ignored.
        if (result instanceof List<?> && !((List<?>) result).isEmpty()) {
            LogUtil.D(TAG, "findMyApps, has cache data");
            listener.onSuccess(Constants.ACTION_GET_MY_APPS_FROM_LOCAL, result);
        } else if (weightManaer != null) {
            weightManaer.runOnNewThreadWithWeight(new ConfigManagerThreadTask(context, Constants.ACTION_GET_MY_APPS_FROM_LOCAL, listener), weight);
        } else {
            ConfigManagerThreadTask task = new ConfigManagerThreadTask(context, Constants.ACTION_GET_MY_APPS_FROM_LOCAL,
                    listener);
            ThreadManager.runOnNewThread(task);
        }

    }

    /**
     * Save my APPs on a new thread
     *
     * @param myApps my APP list.
     */
    public void saveMyApps(List<LocalAppInfo> myApps) {
        ConfigManagerThreadTask task = new ConfigManagerThreadTask(context, Constants.ACTION_SAVE_MY_APPS,
                listener, myApps);
        ThreadManager.runOnNewThread(task);
    }

    /**
     * Get icon by local APP information list
     *
     * @param appInfoList app icon to be return.
     * @param threadManager 线程管理器
     * @param weight        线程调度权限
     */
    public void getIcons(List<LocalAppInfo> appInfoList, ThreadWithWeightManager threadManager, int weight) {
        Object result = ResponseCacheManager.getInstance()
                .getMemeryCache("cache_key_icon");

        // The icon cache counts only when it holds exactly one entry per requested APP. For
        // example, 10 cached icons for 12 APPs makes a full reload. A null list always skips the
        // cache.
        if (result instanceof Map<?, ?> && !((Map<?, ?>) result).isEmpty()
                && appInfoList != null && ((Map<?, ?>) result).size() == appInfoList.size()) {
            LogUtil.I(TAG, "Get Icon success from cache!");
            listener.onSuccess(Constants.ACTION_GET_ICONS, result);
        } else if (threadManager != null) {
            // The list is passed on even when null; how the task treats that is up to the task.
            threadManager.runOnNewThreadWithWeight(new ConfigManagerThreadTask(context, Constants.ACTION_GET_ICONS, listener, appInfoList), weight);
        } else {
            ConfigManagerThreadTask task = new ConfigManagerThreadTask(context, Constants.ACTION_GET_ICONS,
                    listener, appInfoList);
            ThreadManager.runOnNewThread(task);
        }
    }

    /**
     * Update specific information of apps
     *
     * @param appUidList  APP uid filter
     * @param keyName     specified column name
     * @param keyValueLst corresponding column value
     * @param controlId   operate method
     */
    public void updateAppInfo(List<String> appUidList, String keyName,
                              List<Object> keyValueLst, int controlId) {
        ConfigManagerThreadTask task = new ConfigManagerThreadTask(context,
                Constants.ACTION_UPDATE_APP_INFO, listener, appUidList, keyName, keyValueLst, controlId);
        ThreadManager.runOnNewThread(task);
    }

    /**
     * Update specific information of apps
     *
     * @param appUidList  APP uid filter
     * @param keyName     specified column name
     * @param keyValueLst corresponding column value
     */
    public void updateAppInfo(List<String> appUidList, String keyName,
                              List<Object> keyValueLst) {
        // Uses control id 0 when none is given.
        updateAppInfo(appUidList, keyName, keyValueLst, 0);
    }

}
