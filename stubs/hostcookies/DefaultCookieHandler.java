/*
 * Stand-in for the Swan mini-app runtime's reader of a host's cookies for a host that is no browser (vendor
 * SDK, not served by any registry): the host's cookies are the platform's WebView cookie store.
 */
package hostcookies;

import android.webkit.CookieManager;

import cookiesync.CookieHandler;

public class DefaultCookieHandler implements CookieHandler {
    @Override
    public String getCookie() {
        return CookieManager.getInstance().getCookie(".baidu.com");
    }
}
