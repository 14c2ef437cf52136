/*
 * Gives typed access to saved app settings through SPHelper, each value under its own fixed key.
 * The settings cover the account name and stime, the token, the server time offset, the latest
 * version, push ids and several timestamps in milliseconds. Every save returns SPHelper's success
 * flag. The timestamp savers take no argument because they record System.currentTimeMillis at the
 * time of the call. BindBiz reads the last get-bind time to decide whether a daily bind sync is
 * due, and getAllBind writes it.
 */
package com.baidu.commonlib.securitycenter.model;

import android.content.Context;

import com.baidu.securitycenter.controller.api.SSLApi;
import com.baidu.commonlib.securitycenter.utils.helper.SPHelper;

public class AppInfo {

    private static AppInfo appInfo;

    private Context context;

    private SPHelper spHelper;

    /**
     * These strings are the stored key names; renaming one makes values saved under the old name
     * unreadable through this class.
     */
    private static final String STIME_KEY = "stime";
    private static final String UCNAME_KEY = "ucname";
    private static final String TOKEN_KEY = "token_info";
    private static final String LAST_SYNC_TIME_KEY = "last_sync_time";
    private static final String LAST_IGNORE_TIME_KEY = "last_ignore_time";
    private static final String TIME_CORRECT_KEY = "time_correct";
    //最新应用版本号
    private static final String LASTEST_VERSION_CODE_KEY = "lastest_version_code";
    //最新应用版本名称
    private static final String LASTEST_VERSION_NAME_KEY = "lastest_version_name";
    //上次请求更新的时间
    private static final String LAST_GET_BIND_TIME_KEY = "last_get_bind_time";
    //绑定总开关
    private static final String SWITCH_STATUS_KEY = "switch_status";

    //云端推送应用id
    private static final String APPID_KEY = "appid";
    //云端推送频道id
    private static final String CHANNELID_KEY = "channelid";
    //云端推送用户id
    private static final String USERID_KEY = "userid";
    //绑定推送状态
    private static final String BIND_PUSH_STATUS_KEY = "bind_push_status";
    //上次检查总开关的时间
    private static final String LAST_CHECK_SWITCH_TIME_KEY = "last_check_switch_time";

    /**
     * SPHelper is built from the given context, and every read and write of this instance goes
     * through it.
     */
    private AppInfo(Context context) {
        this.context = context;
        spHelper = new SPHelper(context);
    }

    public static synchronized AppInfo getInstance(Context context) {
        if (appInfo == null) return new AppInfo(context);
        return appInfo;
    }

    public boolean saveStime(long stime) {
        return spHelper.saveLong(STIME_KEY, stime);
    }

    public long getStime() {
        return spHelper.loadLong(STIME_KEY);
    }

    public boolean saveUcname(String ucname) {
        return spHelper.saveString(UCNAME_KEY, ucname);
    }

    public String getUcName() {
        return spHelper.loadString(UCNAME_KEY);
    }

    public boolean saveTokenString(String token) {
        // The token is packed by SSLApi before it is stored, so the stored value is the packed
        // form, not the argument.
        token = new SSLApi(context).packToSecureString(token);
        return spHelper.saveString(TOKEN_KEY, token);
    }

    /**
     * 服务器时间与本地时间差
     */
    public boolean saveTimeCorrect(long time) {
        return spHelper.saveLong(TIME_CORRECT_KEY, time);
    }

    public long getTimeCorrect() {
        return spHelper.loadLong(TIME_CORRECT_KEY);
    }

    /**
     * Returns the stored string as it is, which is the packed form written by saveTokenString.
     */
    public String getTokenString() {
        return spHelper.loadString(TOKEN_KEY);
    }

    public boolean saveLastSyncTime() {
        // Records the current time in milliseconds; getLastSyncTime returns it so callers can
        // measure the time since the last sync.
        Long time = System.currentTimeMillis();
        return spHelper.saveLong(LAST_SYNC_TIME_KEY, time);
    }

    public long getLastSyncTime() {
        return spHelper.loadLong(LAST_SYNC_TIME_KEY);
    }

    public boolean saveLastIgnoreTime() {
        // Stores the current time under the ignore key; getLastIgnoreTime returns it for later
        // comparison.
        Long time = System.currentTimeMillis();
        return spHelper.saveLong(LAST_IGNORE_TIME_KEY, time);
    }

    public long getLastIgnoreTime() {
        return spHelper.loadLong(LAST_IGNORE_TIME_KEY);
    }

    /**
     * 云端中记录的版本号
     */
    public boolean saveLastestVersionCode(int versionCode) {
        return spHelper.saveInt(LASTEST_VERSION_CODE_KEY, versionCode);
    }

    /**
     * 云端中记录的版本号
     */
    public int getLastestVersionCode() {
        return spHelper.loadInt(LASTEST_VERSION_CODE_KEY);
    }

    public boolean saveLastestVersionName(String versionName) {
        return spHelper.saveString(LASTEST_VERSION_NAME_KEY, versionName);
    }

    public String getLastestVersionName() {
        return spHelper.loadString(LASTEST_VERSION_NAME_KEY);
    }

    /**
     * 上次更新绑定时间
     */
    public boolean saveLastGetBindTime() {
        // BindBiz.getAllBind calls this only after the server list was stored, so a failed fetch
        // leaves the previous time in place.
        Long time = System.currentTimeMillis();
        return spHelper.saveLong(LAST_GET_BIND_TIME_KEY, time);
    }

    /**
     * BindBiz.isGetAllBind compares this with the current time, and a difference of 86400000 ms or
     * more starts a new fetch.
     */
    public long getLastGetBindTime() {
        return spHelper.loadLong(LAST_GET_BIND_TIME_KEY);
    }

    public boolean saveSwitchStatus(boolean switchStatus) {
        return spHelper.saveBoolean(SWITCH_STATUS_KEY, switchStatus);
    }

    /**
     * 云端开关状态
     */
    public boolean getSwitchStatus() {
        return spHelper.loadBoolean(SWITCH_STATUS_KEY);
    }

    /**
     * 关于云推送
     */
    public boolean saveAppid(String appid) {
        return spHelper.saveString(APPID_KEY, appid);
    }

    public String getAppid() {
        return spHelper.loadString(APPID_KEY);
    }

    public boolean saveChannelid(String channelid) {
        return spHelper.saveString(CHANNELID_KEY, channelid);
    }

    public String getChannelid() {
        return spHelper.loadString(CHANNELID_KEY);
    }

    public boolean saveUserid(String userid) {
        return spHelper.saveString(USERID_KEY, userid);
    }

    public String getUserid() {
        return spHelper.loadString(USERID_KEY);
    }

    public boolean saveBindPushStatus(boolean bindPushStatus) {
        return spHelper.saveBoolean(BIND_PUSH_STATUS_KEY, bindPushStatus);
    }

    /**
     * 是否接收一般的绑定通知
     */
    public boolean getBindPushStatus() {
        return spHelper.loadBoolean(BIND_PUSH_STATUS_KEY);
    }

    public boolean saveLastCheckSwitchTime() {
        // Stores the moment of the call so callers can compare it with getLastCheckSwitchTime.
        Long time = System.currentTimeMillis();
        return spHelper.saveLong(LAST_CHECK_SWITCH_TIME_KEY, time);
    }

    /**
     * 上次检查总开关的时间
     */
    public long getLastCheckSwitchTime() {
        return spHelper.loadLong(LAST_CHECK_SWITCH_TIME_KEY);

    }

}
