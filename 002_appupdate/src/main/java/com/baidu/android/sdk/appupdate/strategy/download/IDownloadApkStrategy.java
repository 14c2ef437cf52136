package com.baidu.android.sdk.appupdate.strategy.download;

import com.baidu.android.sdk.appupdate.bean.AppUpdateInfo;

/**
 * 下载策略
 */
public interface IDownloadApkStrategy {

	void downloadApk(AppUpdateInfo info, IDownloadApkCallback callback);

	interface IDownloadApkCallback {
		/**
		 * @param errorCode 1 downloaded and verified, 2 download error, 3 failed or not verified
		 */
		void onDownloadApkFinish(int errorCode);
	}
}
