package com.baidu.commonlib.umbrella.controller;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.FileManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.protocol.ProtocolParser;
import com.baidu.commonlib.umbrella.bean.AppData;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.commonlib.umbrella.iview.ILauncherEvent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.map.ObjectMapper;

public class WebAppManager extends AbstractAppManager {
    private static final String TAG = "WebAppManager";

    /**
     * These are regex patterns with '$' and braces escaped; with the case-insensitive flag,
     * "${UserName}" also matches.
     */
    private static final String USERNAME = "\\$\\{username\\}";
    private static final String USERID = "\\$\\{userid\\}";
    private static final String PLATFORM = "\\$\\{platform\\}";
    private static final String SESSIONID = "\\$\\{sessionid\\}";
    private static final String UTF8 = "UTF-8";
    private static final String ANDROID_PLATFORM = "1";

    /**
     * Both stay null after the no-argument constructor, and start then returns at once.
     */
    private LocalAppInfo appInfo = null;
    private ILauncherEvent event = null;

    public WebAppManager() {

    }

    public WebAppManager(LocalAppInfo localAppInfo, ILauncherEvent event) {
        this.appInfo = localAppInfo;
        this.event = event;
    }

    /**
     * replaceAll treats '$' and '\' in the target as special, but URLEncoder output contains
     * neither because it encodes them as %24 and %5C.
     */
    private static String ignoreCasesReplace(String source, String regex, String target) {
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(source);
        return matcher.replaceAll(target);
    }

    public static String parseUrl(String url) {
        try {
            // A null user name or session id leaves its placeholder in the URL unchanged.
            String username = DataManager.getInstance().getUserName();
            if (username != null) {
                username = URLEncoder.encode(username, UTF8);
                url = ignoreCasesReplace(url, USERNAME, username);
            }
            // Joining with "" turns the id into text, so the ${userid} placeholder is always
            // replaced, for example by "12345".
            String userId = DataManager.getInstance().getUCID() + "";
            userId = URLEncoder.encode(userId, UTF8);
            url = ignoreCasesReplace(url, USERID, userId);
            url = ignoreCasesReplace(url, PLATFORM, URLEncoder.encode(ANDROID_PLATFORM, UTF8));
            String sessionId = DataManager.getInstance().getSessionID();
            if (sessionId != null) {
                sessionId = URLEncoder.encode(sessionId, UTF8);
                url = ignoreCasesReplace(url, SESSIONID, sessionId);
            }
        } catch (Exception e) {
            // An exception stops the substitution partway, and the URL is returned with only the
            // replacements done so far.
            e.printStackTrace();
        }
        return url;
    }

    private boolean isWebAppReady(LocalAppInfo info) {
            return !(null == info || null == info.appInfo) && (info.ready || (info.appInfo.getHomepage() != null &&
                            (info.appInfo.getHomepage().startsWith("http") ||
                                    info.appInfo.getHomepage().startsWith("appJump://innerWeb")))
            );
    }

    // 根据类型获得首页地址
    private String initHomePage(AppInfo appInfo) {
        if (appInfo == null) {
            return "";
        }
        // Only "web" gets placeholders filled and "webtemplate" is returned as is; any other type
        // gives "", so an http page of that type launches with an empty URL.
        if ("web".equals(appInfo.getType())) {
            // webapp
            return parseUrl(appInfo.getHomepage());
        } else if ("webtemplate".equals(appInfo
                .getType())) {
            // webservice
            return appInfo.getHomepage();
        }

        return "";
    }

    // 去掉新标签
    private void removeNewTag(LocalAppInfo localAppInfo) {
        if (null == localAppInfo || null == localAppInfo.appInfo) {
            return;
        }
        ArrayList<String> uids = new ArrayList<String>();
        uids.add(localAppInfo.appInfo.getUid());

        ArrayList<Object> values = new ArrayList<Object>();

        // The flag is saved only when it was set, so later opens write nothing.
        if (localAppInfo.newApp) {
            localAppInfo.newApp = false;
            values.add(localAppInfo.newApp);
            new ConfigManagerThreadTask(null, Constants.ACTION_UPDATE_APP_INFO, null, uids,
                    "ae", values, 4).run();
        }

    }

    /**
     * {@inheritDoc}
     *
     * @see com.baidu.commonlib.umbrella.controller.AbstractAppManager#start(boolean, android.os.Bundle)
     */
    @Override
    public void start(boolean fromMenu, Bundle bundle) {
        LocalAppInfo info = this.appInfo;
        /*
         * if the app info is null, then return.
         */
        if (info == null || info.appInfo == null) {
            return;
        }
        /*
         * get the app info.
         */
        LocalAppInfo local_app_info = (LocalAppInfo) info;
        LogUtil.I(TAG, "Start Web App ---> " + local_app_info.appInfo.name + ", App id === " + local_app_info.appInfo.getUid());
        /*
         * start the web app if it is ready.
         */
        if (isWebAppReady(local_app_info)) {
            Intent intent = new Intent();
            // 合并传过来的参数
            if (bundle != null && !bundle.isEmpty()) {
                intent.putExtras(bundle);
            }

            String className = "com.baidu.melvilix.ui.WebAppActivity";
            // A description of "feed", in any case, selects the feed activity instead of the
            // default one.
            if ("feed".equalsIgnoreCase(local_app_info.appInfo.getDescription())) {
                className = "com.baidu.melvilix.ui.FeedWebAppActivity";
            }
            intent.setClassName(DataManager.getInstance().getContext(), className);

            String homePageUrl = "";
            if (local_app_info.appInfo.getHomepage().startsWith("http")) {
                homePageUrl += initHomePage(local_app_info.appInfo);
            } else if (local_app_info.appInfo.getHomepage().startsWith("appJump://innerWeb")) {
                // For a protocol link the new flag is cleared and the link is parsed under
                // "more_service"; no activity is started here.
                removeNewTag(local_app_info);
                ProtocolParser.parse("more_service", local_app_info.appInfo.getHomepage());
                return;
            } else {
                homePageUrl += "file://" + FileManager.getInstance().getAppDir(local_app_info.appInfo.getUid())
                        + local_app_info.appInfo.getHomepage();
            }
            LogUtil.I(TAG, "Web app home url = " + homePageUrl);
            intent.putExtra("web_home_page", homePageUrl);
            // The raw home page, before substitution, is passed next to the built URL.
            intent.putExtra("web_home_original_page", local_app_info.appInfo.getHomepage());
            intent.putExtra("web_app_name", local_app_info.appInfo.name);
            /*
             * add the tag for if the request is from menu.
             */
            if (fromMenu) {
                intent.putExtra("fromMenu", true);
            }
            /*
             * delete red dot for menu.
             */
            removeNewTag(local_app_info);

            intent.putExtra("web_type", local_app_info.appInfo.getType());

            if ("webtemplate".equals(local_app_info.appInfo.getType())) {
                HashMap<String, String> appHash = getAppInfoDetail(local_app_info.appInfo);
                // If the details cannot be parsed, nothing is launched, although the new flag has
                // already been cleared above.
                if (null == appHash) {
                    return;
                }
                intent.putExtra("web_service", appHash.get("wtservice"));
                intent.putExtra("web_method", appHash.get("wtmethod"));
                intent.putExtra("web_params", appHash.get("wtparams"));
            }

            PluginManager.getInstance().startActivity(intent);
        }
    }

    private HashMap<String, String> getAppInfoDetail(AppInfo appInfo) {
        HashMap<String, String> appHash = null;
        if (appInfo != null && appInfo.getExtraData() != null && !appInfo.getExtraData().isEmpty()) {
            try {
                // Only the first extra data element is used; it is cast to AppData and its extra
                // string is read as a JSON object, such as
                // {"wtservice":"s","wtmethod":"m","wtparams":"p"}.
                String extra = ((AppData) appInfo.getExtraData().get(0)).getExtra();

                ObjectMapper om = new ObjectMapper();

                appHash = om.readValue(extra, HashMap.class);
                return appHash;
            } catch (Exception e) {
                // Any failure while casting or parsing makes the method return null.
                e.printStackTrace();
            }
        }
        return null;
    }
}
