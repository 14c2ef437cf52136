package com.baidu.android.sdk.appupdate.strategy.install;

import com.baidu.android.sdk.appupdate.bean.AppUpdateInfo;

/**
 * 安装策略
 */
public interface IInstallApkStrategy {

	void installApk(AppUpdateInfo info, IInstallApkCallback callback);

	interface IInstallApkCallback {
		/**
		 * @param errorCode 1 install started, 2 install cancelled, 3 apk not downloaded yet,
		 *                  4 no activity or controller, 5 stopped by the dialog controller
		 */
		void onInstallApkFinish(int errorCode);
	}
}
