/*
 * Turns cookie strings into Cookie objects for a URL. setCookie checks the runtime sync switch and
 * the URL, builds a WebAddress, and passes it to parseCookie. parseCookie caps the length, gets
 * the default domain and path from CookieParser, and keeps the first result of parseCookies.
 * syncCookieByName feeds setCookie one value read from the host cookie manager. The public methods
 * are static and return the parsed cookie, or null.
 */
package app.swan.cookie;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.baidu.webkit.net.WebAddress;

import swanlog.SwanLog;
import config.BuildFlags;
import hostcookie.HostCookieManager;
import cookieutil.CookieUtils;
import cookieparse.Cookie;
import cookieparse.CookieParser;
import runtime.SwanAppRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CookieSetter {

    public static final String TAG = "OpenSwanCookieSyncManager";
    public static final char PATH_SEPARATOR = '/';
    public static final int MAX_VALUE_LENGTH = 4096;
    public static final boolean DEBUG = BuildFlags.DEBUG;
    public final Map<String, Cookie> cookieCache = new HashMap<>(2);

    public static volatile CookieSetter instance = null;

    /**
     * 获取单例
     *
     * @return Cookie同步管理单例
     */
    public static synchronized CookieSetter getInstance() {
        if (instance == null) {
            instance = new CookieSetter();
        }
        return instance;
    }

    @SuppressLint("LongLogTag")
    public static ArrayList<Cookie> parseCookies(String[] mallocsize, String req) {
        ArrayList<Cookie> cookies = null;
        if (mallocsize != null && !TextUtils.isEmpty(req)) {
            // When the defaults hold two parts and the path is longer than one character, the path
            // is cut at its last slash: "/a/b" becomes "/a", "/a" (slash at index 0) becomes "/",
            // and "ab" becomes "".
            if (mallocsize.length == 2 && mallocsize[1].length() > 1) {
                int lastIndex = mallocsize[1].lastIndexOf(PATH_SEPARATOR);
                mallocsize[1] = mallocsize[1].substring(0, lastIndex <= 0 ? lastIndex + 1 : lastIndex);
            }

            // Parse errors are logged and swallowed, so null comes back both for such input and
            // for null defaults or an empty request.
            try {
                cookies = CookieParser.parse(mallocsize[0], mallocsize[1], req);
            } catch (Exception e) {
                // the req maybe an illegal string, ignore it!
                SwanLog.w(TAG, "parse cookie failed: " + req);
            }
        }
        return cookies;
    }

    @SuppressLint("LongLogTag")
    public static Cookie parseCookie(WebAddress siteAddr, String req) {
        Cookie cookie = null;
        if (siteAddr != null && !TextUtils.isEmpty(req)) {
            // Values over 4096 characters are rejected before any parsing.
            if (req.length() > MAX_VALUE_LENGTH) {
                SwanLog.w(TAG, "setCookie value is too large");
                return null;
            }

            String[] defaults = CookieParser.getDefaults(siteAddr);
            if (defaults == null) {
                return null;
            }

            ArrayList<Cookie> cookies = parseCookies(defaults, req);
            // Only the first parsed cookie is returned; further ones from the same string are
            // dropped.
            if (cookies != null && cookies.size() > 0) {
                cookie = cookies.get(0);
            }
        }
        return cookie;
    }

    /**
     * Set cookie
     *
     * @param sreq  请求
     * @param value value
     */
    @SuppressLint("LongLogTag")
    public static Cookie setCookie(String sreq, String value) {
        // Returns null without parsing when cookie sync is off in the runtime config, when
        // CookieParser rejects the URL, or when the WebAddress constructor throws.
        if (!SwanAppRuntime.getConfig().isCookieSyncOpen()) {
            return null;
        }
        if (!CookieParser.isValidUrl(sreq)) {
            return null;
        }
        WebAddress site = null;
        try {
            site = new WebAddress(sreq);
        } catch (Exception e) {
            SwanLog.w(TAG, "setCookie with bad address: " + sreq);
            return null;
        }
        return parseCookie(site, value);
    }

    /**
     * 从宿主 Cookie 同步对应属性到 Swan Cookie
     *
     * @param cookieKey Cookie 属性名
     */
    @SuppressLint("LongLogTag")
    public static Cookie syncCookieByName(String cookieKey) {

        HostCookieManager hostCookieManager = new HostCookieManager();
        String hostCookie = hostCookieManager.getCookie(".baidu.com");
        Cookie c = null;
        // Only a non-empty value for the key is forwarded, with an expiry from CookieUtils
        // appended, and it is parsed against a fixed HTTPS site; otherwise null is returned.
        if (!TextUtils.isEmpty(CookieUtils.getCookieValue(hostCookie, cookieKey))) {
            c = setCookie(
                    "https://baidu.com",
                    CookieUtils.getCookieValue(hostCookie, cookieKey) + ";expires=" + CookieUtils.getExpires()
            );
        }

        return c;
    }

    /**
     * Plain alias for syncCookieByName.
     */
    public static Cookie syncCookie(String cookieName) {
        return syncCookieByName(cookieName);
    }
}
