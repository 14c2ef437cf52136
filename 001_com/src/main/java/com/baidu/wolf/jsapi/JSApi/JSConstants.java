/*
 * String constants for the JavaScript bridge. INJECTED_FILE_NAME names the asset script that
 * WebAppInitializer injects into each finished page, and WEB_APP_LOG_TAG tags the bridge's log
 * lines. The rest are uppercase keys for values exchanged with the page.
 */
package com.baidu.wolf.jsapi.JSApi;

public class JSConstants {

    public static final String INJECTED_FILE_NAME = "api.js";
    public static final String APP_VERSION = "APPVERSION";
    public static final String JAVA_SCRIPT = "JAVA_SCRIPT";
    public static final String URL_STRING_KEY = "URL_STRING";
    public static final String LEFT_MENU_SCROLL_ENABLED = "LEFT_MENU_SCROLL_ENABLED";
    public static final String USERID = "USERID";
    public static final String USERNAME = "USERNAME";
    public static final String DEVICE_INFO = "DEVICEINFO";
    public static final String OS_TIME = "OSTIME";
    public static final String IS_SHOW_KEY = "IS_SHOW";
    public static final String ERROR_MSG = "MSG";
    public static final String TRACKER = "TRACKER";
    public static final String PICTURE_URLS = "PICTURE_URLS";
    public static final String WEB_APP_LOG_TAG = "webAppLogTag";

}
