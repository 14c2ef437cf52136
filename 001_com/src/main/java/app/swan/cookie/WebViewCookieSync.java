/*
 * Moves cookies both ways between the host cookie store and the mini-program WebView for one fixed
 * domain. syncCookieToSwan goes through applyHostCookies, which fetches the host cookie string
 * through SwanDelegation and HostCookieCall. It then copies each name in
 * SyncCookieNames.COOKIE_NAMES with storeCookieIfMissing. syncCookieToWise goes through
 * syncCuidFromSwitch, which reads a JSON switch and hands its fields to writeSwanInfoCookies. That
 * method writes sid and CUID entries through the adapter chosen by BrowserAdapterRegistry.
 */
package app.swan.cookie;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.http.cookie.CookieManager;

import app.cookie.CookieStore;
import app.document.SwitchConfig;
import app.facade.SwanAppServices;
import en.SwanLog;
import config.BuildFlags;
import hostcookie.HostCookieManager;
import cookieutil.CookieUtils;
import cookieutil.SyncCookieNames;
import ipc.SwanDelegation;
import feature.FeatureGate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宿主 Cookie 与小程序 WebView Cookie 同步对外管理
 */

public class WebViewCookieSync {
    public static final String TAG = "OpenSwanWebViewCookieSyncManager";
    public static volatile WebViewCookieSync instance = null;

    /**
     * Double-checked locking on the volatile field yields one instance even when threads race on
     * first use.
     */
    public static WebViewCookieSync getInstance() {
        if (instance == null) {
            synchronized (WebViewCookieSync.class) {
                if (instance == null) {
                    instance = new WebViewCookieSync();
                }
            }
        }
        return instance;
    }

    /**
     * Builds at most two entries and stores them in one call; the existing cookie is read first so
     * present sid and CUID values can be checked.
     */
    public final void writeSwanInfoCookies(boolean writeCuid, String sid, String secureSSID, boolean isReset) {
        CookieStore adapter = BrowserAdapterRegistry.getCurrentAdapter();
        if (adapter == null) {
            return;
        }
        String cookieDataWise = adapter.getCookie(".baidu.com");
        String browserWise = CookieUtils.getCookieValue(cookieDataWise, "BROWSER_W_SIDS");
        SwanLog.i(TAG, "syncSwanInfoToHostCookie write cookieDataWise is " + cookieDataWise);

        List<String> list = new ArrayList<>(2);
        String sidAll;
        // A sid is added only if non-empty and not already in the stored BROWSER_W_SIDS value.
        // With no stored value a full entry with expiry is made; otherwise the sid is appended
        // after a hyphen, so stored "a" and sid "b" give "a-b".
        if (!TextUtils.isEmpty(sid) && !browserWise.contains(sid)) {
            if (TextUtils.isEmpty(browserWise)) {
                sidAll = "BROWSER_W_SIDS=" + sid + ";expires=" + CookieUtils.getExpires();
            } else {
                sidAll = browserWise + "-" + sid;
            }
            SwanLog.i(TAG, "syncSwanInfoToHostCookie write sid success， sid is " + sidAll);
            list.add(sidAll);
        }
        // The CUID entry is built when asked for and either no BAIDUCUID value exists or a reset
        // is requested; a non-empty secureSSID is appended after "; " as an extra attribute.
        if (writeCuid && (TextUtils.isEmpty(CookieUtils.getCookieValue(cookieDataWise, "BAIDUCUID")) || isReset)) {
            sidAll = "BAIDUCUID=" + SwanAppServices.provideAccountService().getCuid(SwanAppServices.getApplication()) + "; expires=" + CookieUtils.getExpires();
            String cuid = null;
            if (!TextUtils.isEmpty(secureSSID)) {
                cuid = sidAll + "; " + secureSSID;
            }
            if (cuid == null) {
                cuid = sidAll;
            }
            list.add(cuid);
            SwanLog.i(TAG, "syncSwanInfoToHostCookie write cuid success");
        }
        // Nothing is stored when neither entry was built.
        if (list .isEmpty()) {
            return;
        }
        adapter.storeCookie(".baidu.com", list);
    }

    /**
     * 将宿主 Cookie 同步至 Swan
     */
    @SuppressLint("LongLogTag")
    public void syncCookieToSwan() {
        SwanLog.i(TAG, "syncCookieToSwan start!");

        applyHostCookies();

        SwanLog.i(TAG, "syncCookieToSwan end!");
    }

    /**
     * 将小程序的 sid 与 cuid 写到宿主 Cookie 里
     */
    @SuppressLint("LongLogTag")
    public void syncCookieToWise() {
        SwanLog.i(TAG, "syncCookieToWise start!");

        syncCuidFromSwitch();

        SwanLog.i(TAG, "syncCookieToWise end!");
    }

    /**
     * 将宿主登录态相关的 cookie 同步到小程序的 cookie
     */
    @SuppressLint("LongLogTag")
    public final void applyHostCookies() {
        // HostCookieCall puts the host cookie string under the "cookie" key, so a null bundle or
        // an empty string ends the sync with a warning.
        Bundle bundle = SwanDelegation.call(SwanAppServices.getApplication(), HostCookieCall.class, null).result;
        if (bundle == null) {
            SwanLog.w(TAG, "SwanHostWebViewCookieSyncDelegation return null");
            return;
        }

        String cookie = bundle.getString("cookie");
        if (TextUtils.isEmpty(cookie)) {
            SwanLog.w(TAG, "parse cookie failed: " + cookie);
            return;
        }

        // Each listed name is written only where storeCookieIfMissing finds no value yet, so
        // values already present are kept.
        for (String cookieName : SyncCookieNames.COOKIE_NAMES) {
            storeCookieIfMissing(cookieName, CookieUtils.getCookieValue(cookie, cookieName));
        }
    }

    /**
     * 按 "swan_open_cuid_add_cookie" 开关的配置写入 sid 与 cuid
     */
    @SuppressLint("LongLogTag")
    public final void syncCuidFromSwitch() {
        // Both the feature gate and a non-empty switch string are needed before anything is
        // written.
        if (!FeatureGate.isEnabled()) {
            return;
        }
        SwitchConfig SessionStore = SwanAppServices.provideSessionStore();
        String abValue = SessionStore.getSwitch("swan_open_cuid_add_cookie", "");
        SwanLog.i(TAG, "syncSwanInfoToHostCookie abValue is " + abValue);
        if (!TextUtils.isEmpty(abValue)) {
            boolean value;
            String sid;
            String secureSSID;
            boolean isReset;
            // Missing JSON keys fall back to false or empty. Malformed JSON sets all four fields
            // the same way, and writeSwanInfoCookies is still called; it then builds no entry and
            // returns without storing.
            try {
                JSONObject json = new JSONObject(abValue);
                value = json.optBoolean("value", false);
                sid = json.optString("sid", "");
                secureSSID = json.optString("SecureExt", "");
                isReset = json.optBoolean("resetCuid", false);
            } catch (JSONException e) {
                if (BuildFlags.DEBUG) {
                    e.printStackTrace();
                }
                value = false;
                sid = "";
                secureSSID = "";
                isReset = false;
                SwanLog.e(TAG, "syncSwanInfoToHostCookie exception, abValue is : " + abValue);
                SwanLog.e(TAG, "syncSwanInfoToHostCookie exception : " + Log.getStackTraceString(e));
            }

            this.writeSwanInfoCookies(value, sid, secureSSID, isReset);
        }

    }

    /**
     * Stores value plus an expiry from CookieUtils only when the domain's whole cookie is empty or
     * has no value under key.
     */
    public void storeCookieIfMissing(String key, String value) {

        CookieManager manager = new HostCookieManager();
        String cookie = manager.getCookie(".baidu.com");
        if (TextUtils.isEmpty(cookie) || TextUtils.isEmpty(CookieUtils.getCookieValue(cookie, key))) {
            List<String> list = new ArrayList<>(1);
            list.add(value + ";expires=" + CookieUtils.getExpires());
            manager.storeCookie(".baidu.com", list);
        }
    }
}
