package com.baidu.android.sdk.appupdate.strategy.info;

import com.baidu.android.sdk.appupdate.bean.AppUpdateInfo;

/**
 * 获取更新信息策略
 */
public interface IGetUpdateInfoStrategy {

	void getUpdateInfo(IGetUpdateInfoCallback callback);

	interface IGetUpdateInfoCallback {
		/**
		 * @param errorCode 1 an update, 2 no update, 3 no update info
		 */
		void onGetUpdateInfoFinish(int errorCode, AppUpdateInfo appUpdateInfo);
	}
}
