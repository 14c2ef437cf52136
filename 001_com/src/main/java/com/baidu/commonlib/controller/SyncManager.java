/*
 * Fetches the "my apps" list on a worker thread, passes each result on to a listener supplied by
 * the caller, and stores a successful list through ConfigManager. getInstance must be called
 * first, because it builds the single shared instance and the static ConfigManager. getMyApps
 * keeps the listener and starts a MyAppThreadTask that reports back to this object. onError,
 * onIOException and onSuccess then forward to that listener. Only one listener is held, so a
 * second getMyApps call made before the first finishes changes who receives both results.
 */
package com.baidu.commonlib.controller;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.bean.GetMyAppsRequest;
import com.baidu.commonlib.umbrella.bean.GetMyAppsResponse;
import com.baidu.commonlib.umbrella.controller.ConfigManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;

import java.util.List;

public class SyncManager implements ApiRequestListener {
	
	private static SyncManager                 instance;
	private static ConfigManager               configManager;
	private ApiRequestListener                 listener;
	private static final String TAG = "SyncManager";
	
	private SyncManager() {}
	
	/**
	 * The method is synchronized so that two threads cannot each create an instance. The Context
	 * is used only on the first call, to build the ConfigManager.
	 */
	public synchronized static SyncManager getInstance(Context mContext){
		if(instance == null){
			instance = new SyncManager();
			// ConfigManager is built with the shared instance and kept in a static field, so every
			// later saveMyApps call goes through the manager made here.
			configManager = new ConfigManager(mContext, instance);
		}
		return instance;
	}
	
	/**
	 * weight is used only when threadManager is non-null; with null the task goes to
	 * ThreadManager.runOnNewThread and weight is ignored.
	 */
	public void getMyApps(GetMyAppsRequest request, ApiRequestListener listener, ThreadWithWeightManager threadManager, int weight) {
		this.listener = listener;
		LogUtil.D(TAG, "begin getMyApps");
		if (threadManager != null) {
			// The task is given this object rather than the caller's listener, so its results
			// first reach onSuccess, onError or onIOException below.
			threadManager.runOnNewThreadWithWeight(new MyAppThreadTask(this, Constants.ACTION_GET_MY_APPS, "253"), weight);
		} else {
			ThreadManager.runOnNewThread(new MyAppThreadTask(this, Constants.ACTION_GET_MY_APPS, "253"));
		}
	}
	
	@Override
	public void onError(int requestCode, ResHeader header) {
		LogUtil.D(TAG, "getMyApps onError");
		// Forwards to whichever listener the most recent getMyApps call stored.
		listener.onError(requestCode, header);
	}

	@Override
	public void onIOException(int requestCode, long id) {
		LogUtil.D(TAG, "getMyApps onIOException");
		listener.onIOException(requestCode, id);
	}

	@Override
	public void onSuccess(int requestCode, Object obj) {
		// A callback with another request code, or whose object is not a GetMyAppsResponse, is
		// dropped and the listener hears nothing.
		if (requestCode == Constants.ACTION_GET_MY_APPS && obj instanceof GetMyAppsResponse) {
			LogUtil.D(TAG, "getMyApps onSuccess");
			List<LocalAppInfo> list = ((GetMyAppsResponse)obj).getLocalData();
			// When the local list is null, the listener is told of an error.
			if (list != null) {
				// The listener is notified before the list is saved.
				listener.onSuccess(requestCode, obj);
				// 保存我的Apps
				configManager.saveMyApps(list);
			} else {
				listener.onError(requestCode, null);
			}
		}
	}
}
