/*
 * Loads the user's app list for an AppsCallBack. It answers first from the memory cache and then
 * always requests the list from the network through SyncManager. Responses come back through the
 * onSuccess, onError and onIOException overrides. The resulted flag lets the callback hear at most
 * one outcome per getUmbrellaApps call, so after a cache hit a newer network list only refreshes
 * the cache and HomePageDataManager. Callers should start a load with getUmbrellaApps, because it
 * resets the flag; getUmbrellaAppsFromNet alone does not.
 */
package com.baidu.commonlib.onesite.presenter;

import com.baidu.commonlib.controller.SyncManager;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.ResponseCacheManager;
import com.baidu.commonlib.umbrella.bean.GetMyAppsRequest;
import com.baidu.commonlib.umbrella.bean.GetMyAppsResponse;
import com.baidu.commonlib.umbrella.controller.ConfigManager;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;

import java.util.List;

public class UmbrellaAppsPresenter extends BaseCancellablePresent {

	/**
	 * Set once the callback has been told success or error; cleared only in getUmbrellaApps.
	 */
	private boolean resulted;

	private AppsCallBack callBack;

	private ThreadWithWeightManager threadWithWeightManager;

	private ConfigManager configManager;

	public UmbrellaAppsPresenter(ThreadWithWeightManager threadWithWeightManager, AppsCallBack callBack) {
		this.callBack = callBack;
		this.threadWithWeightManager = threadWithWeightManager;
		// ConfigManager is handed this presenter, so its results can arrive through the overrides
		// below.
		configManager = new ConfigManager(DataManager.getInstance().getContext(), this);
	}

	/**
	 * Returns null when nothing is cached, the cached object is not a List, or the list is empty.
	 * The cast is unchecked, so elements are not verified as LocalAppInfo.
	 */
	private List<LocalAppInfo> getUmbrellaAppsFromMemery() {
		Object object = ResponseCacheManager.getInstance().getMemeryCache("cache_key_my_app_info");
		if (object instanceof List) {
			List<LocalAppInfo> list = (List<LocalAppInfo>) object;
			if (!list.isEmpty()) {
				return list;
			}
		}
		return null;
	}

	public void getUmbrellaApps() {
		cancel();
		// Resetting here lets this call deliver a fresh outcome to the callback.
		resulted = false;
		List<LocalAppInfo> localAppInfos = getUmbrellaAppsFromMemery();
		// A cache hit answers at once; a later network error or newer list is then not reported to
		// the callback.
		if (localAppInfos != null && callBack != null) {
			HomePageDataManager.getInstance().setAppInfos(localAppInfos);
			onSuccess(localAppInfos);
		}
		getUmbrellaAppsFromNet();
	}

	public void getUmbrellaAppsFromNet() {
		SyncManager.getInstance(DataManager.getInstance().getContext()).getMyApps(new GetMyAppsRequest(), this, threadWithWeightManager, 9);
	}

	@Override
	public void onError(int requestType, ResHeader res) {
		// Later failures after a delivered result are dropped, so the callback never gets both
		// success and error.
		if (callBack != null && !resulted) {
			resulted = true;
			callBack.onError();
		}
	}

	@Override
	public void onIOException(int requestType, long elapseTime) {
		if (callBack != null && !resulted) {
			resulted = true;
			callBack.onError();
		}
	}

	@Override
	public void onSuccess(int requestType, Object response) {
		super.onSuccess(requestType, response);
		// With no callback, responses are not cached or pushed to HomePageDataManager either.
		if (callBack == null) {
			return;
		}
		switch (requestType) {
			case Constants.ACTION_GET_MY_APPS:
				if (response != null) {
					GetMyAppsResponse resp = (GetMyAppsResponse) response;
					List<LocalAppInfo> appInfos = resp.getLocalData();
					// A response without local data changes nothing, and the callback gets no
					// answer for it.
					if (appInfos != null) {
						ResponseCacheManager.getInstance().saveMemeryCache("cache_key_my_app_info", appInfos);
						HomePageDataManager.getInstance().setAppInfos(appInfos);
						onSuccess(appInfos);
					}
				} else {
					// A null response is reported as an IO failure with zero elapsed time.
					onIOException(requestType, 0);
				}
				break;
			case Constants.ACTION_GET_MY_APPS_FROM_LOCAL:
				// A non-empty local list is delivered first; the network fetch below runs in every
				// case.
				if (response instanceof List) {
					List list = (List) response;
					if (!list.isEmpty()) {
						HomePageDataManager.getInstance().setAppInfos(list);
						onSuccess(list);
					}
				}
				getUmbrellaAppsFromNet();
				break;
		}
	}

	private void onSuccess(List<LocalAppInfo> appInfos) {
		if (callBack != null && !resulted) {
			resulted = true;
			callBack.onSuccess(appInfos);
		}
	}

	private void getUmbrellaAppsFromDB() {
		configManager.findMyApps(threadWithWeightManager, 9);
	}

	public interface AppsCallBack {
		public void onSuccess(List<LocalAppInfo> localAppInfos);

		public void onError();
	}
}
