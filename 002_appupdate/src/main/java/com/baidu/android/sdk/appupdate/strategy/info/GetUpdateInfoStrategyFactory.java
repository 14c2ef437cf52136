package com.baidu.android.sdk.appupdate.strategy.info;

import com.baidu.android.sdk.appupdate.core.AppUpdateConfiguration;

public class GetUpdateInfoStrategyFactory {

	/**
	 * @param name the strategy's name; there is only the default one
	 */
	public static IGetUpdateInfoStrategy getUpdateInfoStratage(String name, AppUpdateConfiguration config) {
		return new DefaultGetUpdateInfoStrategy(config);
	}
}
