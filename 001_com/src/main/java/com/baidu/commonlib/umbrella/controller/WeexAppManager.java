/*
 * Launches a local app in the Weex activity through the plugin manager. start checks three things
 * in order: the app info exists, the app is ready or its homepage starts with "http", and the
 * launch event has an activity. It then builds an intent with the caller's extras, the homepage, a
 * fromMenu flag and the app type, clears the app's new flag, and starts the activity. parseUrl
 * replaces the ${username}, ${userid}, ${platform} and ${sessionid} placeholders, ignoring case,
 * with URL-encoded values from DataManager.
 */
package com.baidu.commonlib.umbrella.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.commonlib.umbrella.iview.ILauncherEvent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class WeexAppManager extends AbstractAppManager {

    private static final String TAG = "WeexAppManager";

    private static final String UTF8 = "UTF-8";

    private LocalAppInfo appInfo;

    private ILauncherEvent event;

    /**
     * These are regexes with $ and the braces escaped, so each one matches its literal placeholder
     * text such as ${username}.
     */
    private static final String USERNAME = "\\$\\{username\\}";

    private static final String USERID = "\\$\\{userid\\}";

    private static final String PLATFORM = "\\$\\{platform\\}";

    private static final String SESSIONID = "\\$\\{sessionid\\}";

    /**
     * The value substituted for ${platform}.
     */
    private static final String ANDROID_PLATFORM = "1";

    /**
     * Here appInfo stays null, so start returns at once.
     */
    public WeexAppManager() {

    }

    public WeexAppManager(LocalAppInfo appInfo, ILauncherEvent event) {
        this.appInfo = appInfo;
        this.event = event;
    }

    @Override
    public void start(boolean fromMenu, Bundle extra) {

        if (appInfo == null || appInfo.appInfo == null) {
            return;
        }

        LogUtil.I(TAG, "Start Weex App ---> " + appInfo.appInfo.name + ", App id === " + appInfo.appInfo.getUid());

        if (!isWeexAppReady(appInfo)) {
            return;
        }

        if (event == null || event.getActivity() == null) {
            return;
        }

        event.getActivity();
        Intent mIntent = new Intent();
        // The extras go in first, so the fixed keys set below overwrite any caller extra with the
        // same name.
        if (extra != null && !extra.isEmpty()) {
            mIntent.putExtras(extra);
        }

        mIntent.setClassName(DataManager.getInstance().getContext(), "com.baidu.weex.WeexAppActivity");

        // The homepage is passed as stored, without placeholder substitution.
        mIntent.putExtra("INTENT_NETWORK_URL", appInfo.appInfo.getHomepage());
        if (fromMenu) {
            mIntent.putExtra("fromMenu", true);
        }

        // 清除新应用标记
        removeNewTag(appInfo);
        mIntent.putExtra("web_type", appInfo.appInfo.getType());
        PluginManager.getInstance().startActivity(mIntent);

    }

    /**
     * A "web" type gets its placeholders substituted, and "webtemplate" is returned unchanged. Any
     * other type, or null info, gives "".
     */
    private String initHomePage(AppInfo info) {

        if (info == null) {
            return "";
        }

        if ("web".equals(info.getType())) {
            return parseUrl(info.getHomepage());
        } else if ("webtemplate".equals(info.getType())) {
            return info.getHomepage();
        }

        return "";
    }

    private void removeNewTag(LocalAppInfo info) {

        if (info == null || info.appInfo == null) {
            return;
        }

        ArrayList<String> appList = new ArrayList<>();
        appList.add(info.appInfo.getUid());
        ArrayList<Object> newAppValues = new ArrayList<>();
        // Acts only once per new app. The flag is cleared in memory, then false is saved under key
        // "ae". run() is called directly, so the save happens on the calling thread.
        if (info.newApp) {
            info.newApp = false;
            newAppValues.add(info.newApp);
            new ConfigManagerThreadTask(null,
                    Constants.ACTION_UPDATE_APP_INFO, null,
                    appList, "ae", newAppValues,
                    4).run();
        }
    }


    private boolean isWeexAppReady(LocalAppInfo info) {

        if (info == null || info.appInfo == null) {
            return false;
        }

        return info.ready || (info.appInfo.getHomepage() != null && info.appInfo.getHomepage().startsWith("http"));
    }

    public static String parseUrl(String urlToBeParsed) {

        // Each replacement works on the result of the one before it.
        String parsedUrl = urlToBeParsed;
        try {
            String uname = DataManager.getInstance().getUserName();
            // An empty username leaves ${username} in place. Encoding turns "a b" into "a+b".
            if (!TextUtils.isEmpty(uname)) {
                uname = URLEncoder.encode(uname, UTF8);
                parsedUrl = ignoreCasesReplace(parsedUrl, USERNAME, uname);
            }

            String uidstr = URLEncoder.encode("" + DataManager.getInstance().getUCID(), UTF8);
            parsedUrl = ignoreCasesReplace(parsedUrl, USERID, uidstr);

            String platform = URLEncoder.encode(ANDROID_PLATFORM, UTF8);
            parsedUrl = ignoreCasesReplace(parsedUrl, PLATFORM, platform);

            String sessionStr = DataManager.getInstance().getSessionID();
            // Without a session id, ${sessionid} stays in the URL.
            if (sessionStr != null) {
                String sessionid = URLEncoder.encode(sessionStr, UTF8);
                parsedUrl = ignoreCasesReplace(parsedUrl, SESSIONID, sessionid);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return parsedUrl;

    }

    /**
     * 忽略大小写替换
     */
    private static String ignoreCasesReplace(String rawString, String regex, String replacement) {

        // replaceAll treats $ and \ in the replacement as special. URL encoding turns them into
        // %24 and %5C, so the encoded values are inserted literally.
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        return pattern.matcher(rawString).replaceAll(replacement);

    }
}
