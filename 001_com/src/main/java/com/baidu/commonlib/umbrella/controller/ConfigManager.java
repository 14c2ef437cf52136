/*
 * Loads and saves the full app list, the personal app list and their icons. Reads are served from
 * ResponseCacheManager's memory cache when it has data; otherwise a ConfigManagerThreadTask runs
 * off the calling thread. On a cache hit the result goes straight to the listener, synchronously
 * on the caller's thread; otherwise the task is handed that listener. Each operation uses a
 * ThreadWithWeightManager with a weight when one is set, and falls back to
 * ThreadManager.runOnNewThread when it is not. findMyApps and getIcons take their own manager and
 * weight as parameters, which shadow the fields.
 */
package com.baidu.commonlib.umbrella.controller;

import android.content.Context;

import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.dao.ResponseCacheManager;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;

import java.util.List;
import java.util.Map;

/**
 * 配置文件管理器，该处索引配置文件，需要和ApiManager的逻辑分开
 */
public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private ApiRequestListener listener;
    private Context context;

    /**
     * Both fields may be unset: the two-argument constructor stores null and 0, which selects the
     * plain ThreadManager path in every method that reads the fields.
     */
    private final ThreadWithWeightManager threadWithWeightManager;
    private final int taskWeight;

    public ConfigManager(Context context, ApiRequestListener listener) {
        this(context, null, 0, listener);
    }

    public ConfigManager(Context context, ThreadWithWeightManager threadWithWeightManager, int taskWeight, ApiRequestListener listener) {
        this.context = context;
        this.listener = listener;
        this.threadWithWeightManager = threadWithWeightManager;
        this.taskWeight = taskWeight;
    }


    /**
     * 获取所有应用信息，优先使用内存缓存
     */
    public void findAllApps() {
        // Only a non-empty List counts as a hit; an empty list, null or another type falls through
        // to the background task.
        Object allAppInfo = ResponseCacheManager.getInstance().getMemeryCache("cache_key_all_app_info");
        if (allAppInfo instanceof List && !((List) allAppInfo).isEmpty()) {
            // The cache-hit result is delivered before this method returns, unlike the background
            // path, which finishes later.
            listener.onSuccess(126, allAppInfo);
            return;
        }
        if (threadWithWeightManager != null) {
            threadWithWeightManager.runOnNewThreadWithWeight(new ConfigManagerThreadTask(context, Constants.ACTION_GET_ALL_APPS_FROM_LOCAL, listener), taskWeight);
        } else {
            ThreadManager.runOnNewThread(new ConfigManagerThreadTask(context, Constants.ACTION_GET_ALL_APPS_FROM_LOCAL, listener));
        }
    }

    /**
     * 保存所有应用
     *
     * @param appList 应用列表信息
     */
    public void saveAllApps(List<LocalAppInfo> appList) {
        // Saves always go to a background task; this method does not update the memory cache
        // itself.
        if (threadWithWeightManager != null) {
            threadWithWeightManager.runOnNewThreadWithWeight(new ConfigManagerThreadTask(context, Constants.ACTION_SAVE_ALL_APPS, listener, appList), taskWeight);
        } else {
            ThreadManager.runOnNewThread(new ConfigManagerThreadTask(context, Constants.ACTION_SAVE_ALL_APPS, listener, appList));
        }
    }

    /**
     * 获取我的应用列表，优先使用内存缓存
     */
    public void findMyApps(ThreadWithWeightManager threadWithWeightManager, int taskWeight) {
        Object myAppInfo = ResponseCacheManager.getInstance().getMemeryCache("cache_key_my_app_info");
        if (myAppInfo instanceof List && !((List) myAppInfo).isEmpty()) {
            LogUtil.D(TAG, "findMyApps, has cache data");
            listener.onSuccess(127, myAppInfo);
            return;
        }
        // This checks the parameter, not the field, so passing null uses ThreadManager even when
        // the constructor supplied a weighted manager.
        if (threadWithWeightManager != null) {
            threadWithWeightManager.runOnNewThreadWithWeight(new ConfigManagerThreadTask(context, Constants.ACTION_GET_MY_APPS_FROM_LOCAL, listener), taskWeight);
        } else {
            ThreadManager.runOnNewThread(new ConfigManagerThreadTask(context, Constants.ACTION_GET_MY_APPS_FROM_LOCAL, listener));
        }
    }

    /**
     * 保存我的应用
     *
     * @param appList 应用列表信息
     */
    public void saveMyApps(List<LocalAppInfo> appList) {
        if (threadWithWeightManager != null) {
            threadWithWeightManager.runOnNewThreadWithWeight(new ConfigManagerThreadTask(context, Constants.ACTION_SAVE_MY_APPS, listener, appList), taskWeight);
        } else {
            ThreadManager.runOnNewThread(new ConfigManagerThreadTask(context, Constants.ACTION_SAVE_MY_APPS, listener, appList));
        }
    }

    /**
     * 获取icon图片，缓存数量与应用数量一致时直接使用缓存
     */
    public void getIcons(List<LocalAppInfo> myAppList,ThreadWithWeightManager threadWithWeightManager,int taskWeight) {
        Object iconCache = ResponseCacheManager.getInstance().getMemeryCache("cache_key_icon");
        if (iconCache != null && iconCache instanceof Map) {
            Map iconMap = (Map) iconCache;
            if (!iconMap.isEmpty() && myAppList != null) {
                // The cache is used only when the counts match: for example, 5 cached icons for 5
                // apps is a hit, but 5 for 6 reloads. Only the counts are compared, not which apps
                // the icons belong to. A null myAppList always skips the cache.
                if (iconMap.size() == myAppList.size()) {
                    LogUtil.I(TAG, "Get Icon success from cache!");
                    listener.onSuccess(151, iconCache);
                    return;
                }
            }
        }
        // As in findMyApps, the parameters shadow the fields of the same names.
        if (threadWithWeightManager != null) {
            threadWithWeightManager.runOnNewThreadWithWeight(
                    new ConfigManagerThreadTask(context, Constants.ACTION_GET_ICONS, listener,myAppList),
                    taskWeight
            );
        }else{
            ThreadManager.runOnNewThread(
                    new ConfigManagerThreadTask(context, Constants.ACTION_GET_ICONS, listener,myAppList)
            );
        }
    }
}
