/*
 * Keeps app-wide values in SPHelper under fixed keys: the current ucname and stime, an encoded
 * token string, a time correction, and timestamps for the last time sync, ignore, bind fetch and
 * switch check. It also holds version, switch, push and id values. Each value is one save/load
 * pair on one key. The timestamp savers store System.currentTimeMillis at the moment of the call,
 * and callers such as BindBiz later compare against those stored values.
 */
package com.baidu.securitycenter.model;

import android.content.Context;

import com.baidu.securitycenter.controller.api.SSLApi;
import com.baidu.securitycenter.utils.helper.SPHelper;

public class AppInfo {
    private Context context;
    private SPHelper spHelper;
    
    private static final String STIME_KEY = "stime";
    private static final String UCNAME_KEY = "ucname";
    private static final String TIME_CORRECT_KEY = "time_correct";
    private static final String LAST_SYNC_TIME_KEY = "last_sync_time";
    private static final String LAST_IGNORE_TIME_KEY = "last_ignore_time";
    /**
     * Keys keep their spelling exactly as stored. Renaming one would orphan any value already
     * saved under the old key.
     */
    private static final String LASTEST_VERSION_CODE_KEY = "lastest_version_code";
    private static final String LASTEST_VERSION_NAME_KEY = "lastest_version_name";
    private static final String LAST_GET_BIND_TIME_KEY = "last_get_bind_time";
    private static final String SWITCH_STATUS_KEY = "switch_status";
    private static final String LAST_CHECK_SWITCH_TIME_KEY = "last_check_switch_time";
    private static final String APPID_KEY = "appid";
    private static final String CHANNELID_KEY = "channelid";
    private static final String BIND_PUSH_STATUS_KEY = "bind_push_status";
    private static final String USERID_KEY = "userid";
    private static final String TOKEN_KEY = "token_info";
    
    /**
     * Static slot read by getInstance.
     */
    private static AppInfo appInfo;
    
    /**
     * When the slot is null, a fresh AppInfo with its own SPHelper is returned. The slot is never
     * assigned in this class, so each call builds a new object over the same keys.
     */
    public static synchronized AppInfo getInstance(Context context) {
        if (appInfo == null) {
            return new AppInfo(context);
        } else {
            return appInfo;
        }
    }
    
    private AppInfo(Context context) {
        this.context = context;
        spHelper = new SPHelper(context);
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
    
    public boolean saveTokenString(String tokenString) {
        // The token is packed by SSLApi before saving. getTokenString therefore returns the packed
        // form, not the string that was passed in.
        String encodedTokenString = new SSLApi(context).packToSecureString(tokenString);
        return spHelper.saveString(TOKEN_KEY, encodedTokenString);
    }
    
    public String getTokenString() {
        return spHelper.loadString(TOKEN_KEY);
    }
    
    public boolean saveTimeCorrect(long timeCorrect) {
        return spHelper.saveLong(TIME_CORRECT_KEY, timeCorrect);
    }
    
    public long getTimeCorrect() {
        return spHelper.loadLong(TIME_CORRECT_KEY);
    }
    
    /**
     * Takes no value. It records the current wall-clock time in milliseconds.
     */
    public boolean saveLastSyncTime() {
        long now = System.currentTimeMillis();
        return spHelper.saveLong(LAST_SYNC_TIME_KEY, now);
    }
    
    public long getLastSyncTime() {
        return spHelper.loadLong(LAST_SYNC_TIME_KEY);
    }
    
    public boolean saveLastIgnoreTime() {
        long now = System.currentTimeMillis();
        return spHelper.saveLong(LAST_IGNORE_TIME_KEY, now);
    }
    
    public long getLastIgnoreTime() {
        return spHelper.loadLong(LAST_IGNORE_TIME_KEY);
    }
    
    public boolean saveLastestVersionCode(int versionCode) {
        return spHelper.saveInt(LASTEST_VERSION_CODE_KEY, versionCode);
    }
    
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
     * Called by BindBiz.getAllBind after a successful server fetch. BindBiz.isGetAllBind measures
     * its one-day interval from this value.
     */
    public boolean saveLastGetBindTime() {
        long now = System.currentTimeMillis();
        return spHelper.saveLong(LAST_GET_BIND_TIME_KEY, now);
    }
    
    public long getLastGetBindTime() {
        return spHelper.loadLong(LAST_GET_BIND_TIME_KEY);
    }
    
    public boolean saveSwitchStatus(boolean status) {
        return spHelper.saveBoolean(SWITCH_STATUS_KEY, status);
    }
    
    public boolean getSwitchStatus() {
        return spHelper.loadBoolean(SWITCH_STATUS_KEY);
    }
    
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
    
    public boolean saveBindPushStatus(boolean status) {
        return spHelper.saveBoolean(BIND_PUSH_STATUS_KEY, status);
    }
    
    public boolean getBindPushStatus() {
        return spHelper.loadBoolean(BIND_PUSH_STATUS_KEY);
    }
    
    public boolean saveLastCheckSwitchTime() {
        long now = System.currentTimeMillis();
        return spHelper.saveLong(LAST_CHECK_SWITCH_TIME_KEY, now);
    }
    
    public long getLastCheckSwitchTime() {
        return spHelper.loadLong(LAST_CHECK_SWITCH_TIME_KEY);
    }
}
