/*
 * Turns a jump link into a screen. Swan links go to AiAppsLauncher.launch and http(s) links open
 * the in-app web page. appJump links are split into a host and a value that choose the web page,
 * AiAppsLauncher.launchFcSwan, or a tab of the main activity. Every screen is opened through
 * start, which names the activity class and launches it from the top activity or, when there is
 * none, from the DataManager context. The static isClearCookieSession flag, set by
 * saveIsClearCookieSession, is used up by the next web page opened, which first drops session
 * cookies.
 */
package com.baidu.commonlib.protocol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;

/**
 * 通用跳转协议：appJump://innerWeb?value=url（应用内网页）、appJump://smartApp?value=appKey/path（小程序）、
 * appJump://messageCenter、appJump://account（首页的消息、账户tab），fcapp://swan/...（小程序），
 * http(s) 地址在应用内网页打开。source 为跳转来源，只记日志。
 */
public class ProtocolParser {

    private static final String TAG = "ProtocolParser";
    public static final String SCHEME = "appJump://";
    private static final String SWAN_SCHEME = "fcapp://swan/";
    private static final String VALUE_KEY = "value=";
    private static final String MAIN_ACTIVITY = "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity";
    private static final String WEB_ACTIVITY = "com.baidu.melvilix.ui.WebAppActivity";

    /**
     * 下一次打开网页前是否清掉会话cookie
     */
    private static boolean isClearCookieSession;

    public static void parse(String source, String url) {
        parse(source, url, null);
    }

    /**
     * @param title 应用内网页的标题，可为空
     */
    public static void parse(String source, String url, String title) {
        LogUtil.D(TAG, "parse, source=" + source + ", url=" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith(SWAN_SCHEME)) {
            AiAppsLauncher.launch(url);
            return;
        }
        // Prefix checks are case-sensitive, so a scheme written in upper case falls through to the
        // unknown-protocol warning.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            openWeb(url, title);
            return;
        }
        if (!url.startsWith(SCHEME)) {
            LogUtil.W(TAG, "unknown protocol: " + url);
            return;
        }
        String rest = url.substring(SCHEME.length());
        int query = rest.indexOf('?');
        String host = query < 0 ? rest : rest.substring(0, query);
        String value = null;
        // The search starts at the question mark, so value= need not be the first parameter:
        // innerWeb?a=1&value=x gives value x.
        int valueIndex = rest.indexOf(VALUE_KEY, query < 0 ? 0 : query);
        if (query >= 0 && valueIndex >= 0) {
            // value is the rest of the link: an inner web address keeps its own query.
            value = rest.substring(valueIndex + VALUE_KEY.length());
        }
        // A link with no value reaches openWeb as null and is dropped there.
        if ("innerWeb".equals(host)) {
            openWeb(value, title);
        } else if ("smartApp".equals(host)) {
            if (!TextUtils.isEmpty(value)) {
                AiAppsLauncher.launchFcSwan(value);
            }
        } else if ("messageCenter".equals(host)) {
            // The tab index goes to the main activity under indexinintent: 2 for messageCenter, 3
            // for account.
            openMainTab(2);
        } else if ("account".equals(host)) {
            openMainTab(3);
        } else {
            LogUtil.W(TAG, "unknown page: " + url);
        }
    }

    /**
     * 清掉网页的会话cookie
     */
    public static void clearCookieSession() {
        try {
            // The null callback means the result of the removal is not reported; any exception
            // from the cookie store is only logged.
            CookieManager.getInstance().removeSessionCookies(null);
        } catch (Exception e) {
            LogUtil.W(TAG, "clear session cookies failed: " + e.getMessage());
        }
    }

    /**
     * 记下下一次由协议打开网页前是否清掉会话cookie
     */
    public static void saveIsClearCookieSession(boolean clear) {
        isClearCookieSession = clear;
    }

    private static void openWeb(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The flag is reset before clearing, so each saveIsClearCookieSession(true) affects
        // exactly one page open.
        if (isClearCookieSession) {
            isClearCookieSession = false;
            clearCookieSession();
        }
        Intent intent = new Intent();
        intent.putExtra("web_home_page", url);
        intent.putExtra("web_app_name", title == null ? "" : title);
        start(WEB_ACTIVITY, intent);
    }

    private static void openMainTab(int index) {
        Intent intent = new Intent();
        intent.putExtra("indexinintent", index);
        // CLEAR_TOP with SINGLE_TOP brings an existing main activity forward and drops the
        // activities above it, instead of stacking a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(MAIN_ACTIVITY, intent);
    }

    private static void start(String className, Intent intent) {
        Activity activity = DataManager.getTopActivity();
        // With neither a top activity nor a DataManager context, the jump is dropped without a
        // log.
        Context context = activity != null ? activity : DataManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        intent.setClassName(context, className);
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // activity.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
