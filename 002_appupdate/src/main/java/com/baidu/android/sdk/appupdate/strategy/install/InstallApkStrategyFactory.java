package com.baidu.android.sdk.appupdate.strategy.install;

import com.baidu.android.sdk.appupdate.core.AppUpdateConfiguration;

public class InstallApkStrategyFactory {

	/**
	 * @param name the strategy's name; there is only the default one
	 */
	public static IInstallApkStrategy getInstallApkStratage(String name, AppUpdateConfiguration config) {
		return new DefaultInstallApkStrategy(config);
	}
}
