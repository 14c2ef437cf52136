/*
 * Keeps app identifiers, menu type names, icon file names, a boolean switch and platform codes as
 * constants with no behaviour.
 */
package com.baidu.umbrella.constant;

/**
 * 应用中经常用到的字段
 */
public class UmbrellaConstants {

    /**
     * The identifiers are numeric strings, not numbers, so compare them with equals, and parse
     * them before doing any arithmetic.
     */
    public static final String UID_QIANDAO = "10334";
    public static final String UID_LIXIANBAO = "10344";
    public static final String UID_SHANGQIAO = "10333";
    public static final String UID_BAIDU_TONGJI = "10346";
    /**
     * String.valueOf(3) yields "3". Being a method call, it is not a compile-time constant, so
     * unlike its neighbours it cannot be a switch case label and is only set when the class
     * initialises.
     */
    public static final String UID_MELVILIX = String.valueOf(3);
    public static final String UID_SALES_SERVICE = "10348";

    public static final String CACHE_MENU_ADPATER = "cache_menu_adapter";
    /**
     * menu type
     */
    public static final String WEB_TYPE = "web";
    public static final String DYNAMIC_TYPE = "dynamic";
    public static final String NATIVE_TYPE = "native";
    public static final String EXTERNAL_TYPE = "external";

    /**
     * As a prefix, "http" also matches strings beginning with "https".
     */
    public static final String WEB_APP_ONLINE_TAG = "http";

    /**
     * constants for add btn
     */
    public static final String ADD_BTN_ICON = "add_button.png";
    public static final String ADD_BTN_PATH = "add_icon";
    public static final String DEFAULT_ICON = "default.png";

    public static final boolean UMBRELLA_SWITCH  = true;
    public static final String UMBRELLA_NAME = "umbrella";

    /**
     * Android is 1 and iOS is 2, and no other platform value is defined here.
     */
    public static final int PLATFORM_ANDROID = 1;
    public static final int PLATFORM_IOS = 2;
}
