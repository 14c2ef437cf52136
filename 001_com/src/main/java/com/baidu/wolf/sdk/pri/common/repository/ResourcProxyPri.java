package com.baidu.wolf.sdk.pri.common.repository;

import android.content.Context;

/**
 * Wolf: looks up the host app's resources by name, so that the modules need no R class.
 */
public class ResourcProxyPri {

	private ResourcProxyPri() {
	}

	/**
	 * The id of the app's resource of the given type ("string", "layout", "id", ...) and name;
	 * 0 when there is none.
	 */
	public static int getIdentifier(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * As getIdentifier, with the name first.
	 */
	public static int getResource(Context context, String name, String type) {
		return getIdentifier(context, type, name);
	}
}
