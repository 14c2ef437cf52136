package com.baidu.wolf.sdk.greedyupdate;

import android.content.Context;

import com.baidu.wolf.sdk.common.util.NetworkUtil;

class Utils {

	private Utils() {
	}

	/**
	 * Whether the active network is a connected wifi network.
	 */
	static boolean isWifiConnected(Context context) {
		return NetworkUtil.isWifiConnected(context);
	}
}
