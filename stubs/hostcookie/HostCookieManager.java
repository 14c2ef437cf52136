/*
 * Stand-in for the Swan mini-app runtime's cookie store of the mini-app WebViews (vendor SDK, not served by
 * any registry): the platform's WebView cookie store.
 */
package hostcookie;

import com.baidu.searchbox.http.cookie.CookieManager;

import java.util.List;

public class HostCookieManager implements CookieManager {
    @Override
    public String getCookie(String domain) {
        return android.webkit.CookieManager.getInstance().getCookie(domain);
    }

    @Override
    public void storeCookie(String domain, List<String> cookies) {
        for (String cookie : cookies) {
            android.webkit.CookieManager.getInstance().setCookie(domain, cookie);
        }
    }
}
