/*
 * Holds the client key and app value strings, matching AoConstants' KEY_CLIENT and
 * VALUE_CLIENT_APP.
 */
package com.baidu.melvilix.bean.ao;

public interface KeyValueConstants {
	public static String CLIENT_KEY = "client";
	public static String APP_CLIENT_VALUE = "app";
}
