/*
 * Request body for fetching ad activities by slot, carrying a fixed token, slot and activity
 * labels, and the app version name read from the shared context at construction.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.ConfigEnvironAttributes;

public class AdActiveRequest implements INonProguard {

    /**
     * Known slot keys; grooveKey may hold several joined by commas.
     */
    public static final String GROOVEKEY_SPLASH = "appkaiping";

    public static final String GROOVEKEY_HOME_BANNER = "apphomebanner";

    public static final String GROOVE_KEY_EDU_MOBILE_BANNER = "yingxiao_edu_mobile_banner";

    /**
     * token置死
     */
    public String token = "token_app";

    /**
     * 活动标签，用逗号分隔
     */
    public String activityLabels;

    /**
     * 槽位标签，用逗号分隔
     */
    public String grooveKey;

    public String appVersion;

    public AdActiveRequest(){
        appVersion = ConfigEnvironAttributes.getAppVersionName(DataManager.getInstance().getContext());
    }
}
