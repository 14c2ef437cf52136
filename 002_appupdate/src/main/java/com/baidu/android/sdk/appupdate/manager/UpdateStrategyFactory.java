package com.baidu.android.sdk.appupdate.manager;

import com.baidu.android.sdk.appupdate.core.AppUpdateConfiguration;

/**
 * Makes a new strategy for each update, so that it reads the configuration as it is then.
 */
public class UpdateStrategyFactory {

	/**
	 * @param name the strategy's name; there is only the default one
	 */
	public static IUpdateStrategy getUpdateStratage(String name, AppUpdateConfiguration config) {
		return new DefaultUpdateStrategy(config);
	}
}
