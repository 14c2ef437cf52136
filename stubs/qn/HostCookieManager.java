/*
 * Stand-in for the host browser's cookie manager that the Swan mini-app SDK bundles (vendor code,
 * not served by any registry). It works on the system WebView's cookie store: getCookie reads the
 * cookies of a URL or domain, storeCookie sets each given cookie string for name (a URL or domain).
 */
package qn;

import android.webkit.CookieManager;

import java.util.List;

public class HostCookieManager {
    public String getCookie(String domain) {
        String cookie = CookieManager.getInstance().getCookie(domain);
        return cookie == null ? "" : cookie;
    }

    public void storeCookie(String name, List<String> data) {
        if (data == null) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        for (String cookie : data) {
            manager.setCookie(name, cookie);
        }
    }
}
