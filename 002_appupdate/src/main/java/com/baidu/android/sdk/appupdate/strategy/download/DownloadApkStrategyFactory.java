package com.baidu.android.sdk.appupdate.strategy.download;

import com.baidu.android.sdk.appupdate.core.AppUpdateConfiguration;

public class DownloadApkStrategyFactory {

	/**
	 * @param name the strategy's name; there is only the default one
	 */
	public static IDownloadApkStrategy getDownloadApkStratage(String name, AppUpdateConfiguration config) {
		return new DefaultDownloadApkStrategy(config);
	}
}
