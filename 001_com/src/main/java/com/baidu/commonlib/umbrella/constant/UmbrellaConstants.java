/*
 * Shared framework constants: platform codes, a master switch, cache and icon names, per-app uid
 * strings, app type tags and home-page card group ids.
 */
package com.baidu.commonlib.umbrella.constant;

/**
 * 框架中使用到的常量
 */
public class UmbrellaConstants {
    //定义直达号所属平台
    public static final int PLATFORM_ANDROID = 1;
    public static final int PLATFORM_IOS = 2;

    /**
     * A compile-time constant true, inlined where it is used, so flipping it takes a rebuild of
     * the code that reads it.
     */
    public static final boolean UMBRELLA_SWITCH = true; // 直达号框架总开关
    // 框架使用到的对外常量
    public static final String UMBRELLA_NAME = "umbrella";
    public static final String CACHE_MENU_ADPATER="cache_menu_adapter";         //缓存菜单数据常量

    // 图标名字常量
    public static final String DEFAULT_ICON = "default.png";
    public static final String ADD_BTN_ICON = "add_button.png";
    public static final String ADD_BTN_PATH = "add_icon";

    //定义直达号所属uid
    public static final String UID_SHANGQIAO = "10333";// 商桥
    public static final String UID_QIANDAO = "10334";// 签到
    public static final String UID_SALES_SERVICE = "10348";// 销售服务
    /**
     * Its value is "3", but because it is built with String.valueOf it is not a constant
     * expression, unlike the other uids, and is not inlined at compile time.
     */
    public static final String UID_MELVILIX = String.valueOf(3);// 推广
    public static final String UID_LIXIANBAO = "10344";// 离线宝
    public static final String UID_BAIDU_TONGJI = "10346";// 百度统计
    public static final String UID_FEED="422";

    /**
     * These type tags are plain lowercase strings, so any comparison against them is
     * case-sensitive.
     */
    public static final String DYNAMIC_TYPE = "dynamic";        // 动态应用的类型
    public static final String NATIVE_TYPE = "native";          // 原生应用的类型
    public static final String WEB_TYPE = "web";                // 网页应用的类型
    public static final String EXTERNAL_TYPE = "external";      // 外部应用
    public static final String APAPPS_TYPE = "aiapps";
    public static final String WEB_TEMPLATE = "webtemplate";    // 模版应用的类型

    /**
     * The value is only the scheme text http, not a full address.
     */
    public static final String WEB_APP_ONLINE_TAG = "http";     // 线上webapp

    //定义直达号首页CardGroup
    public static final int CARDGROUP_ALL_HOME = 3;         //所有客户
    public static final int CARDGROUP_FC_HOME = 4;          //凤巢客户
    public static final int CARDGROUP_FEED_HOME = 5;         //FEED客户
    /**
     * The FEED and FC overview groups share one label but have distinct ids, 8 and 9.
     */
    public static final int CARDGROUP_FEED_OVERVIEW = 8;         //客户概览
    public static final int CARDGROUP_FC_OVERVIEW = 9;         //客户概览

}
