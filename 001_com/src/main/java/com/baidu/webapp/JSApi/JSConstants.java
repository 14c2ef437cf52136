/*
 * String constants grouped under numbered headings: a log tag, uppercase key strings and a script
 * file name; being compile-time constants, their values are inlined into code that reads them.
 */
package com.baidu.webapp.JSApi;

public class JSConstants {
	public static final String WEB_APP_LOG_TAG = "webAppLogTag";
	//[2]key
		public static final String IS_SHOW_KEY = "IS_SHOW";
		public static final String URL_STRING_KEY = "URL_STRING";
	//[3]msg
		public static final String ERROR_MSG = "MSG";
	//[4]javaScriptTag
		public static final String JAVA_SCRIPT = "JAVA_SCRIPT";
	//[5]Tracker
		public static final String TRACKER = "TRACKER";
	//[6]deviceInfo
		public static final String DEVICE_INFO = "DEVICEINFO";	
		/**
		 * Values here drop the underscore that the constant names contain, so lookups must use
		 * exact strings such as "APPVERSION".
		 */
		public static final String APP_VERSION = "APPVERSION";
		public static final String OS_TIME = "OSTIME";
		public static final String USERNAME = "USERNAME";
		public static final String USERID = "USERID";
	//[11]leftMenuScrollTag
		public static final String LEFT_MENU_SCROLL_ENABLED = "LEFT_MENU_SCROLL_ENABLED";
	//[12]bringImageShow
		public static final String PICTURE_URLS = "PICTURE_URLS";
		/**
		 * Unlike its neighbours, this value is a file name rather than an uppercase key.
		 */
		public static final String INJECTED_FILE_NAME = "api.js";

}
