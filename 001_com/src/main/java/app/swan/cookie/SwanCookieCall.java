package app.swan.cookie;

import android.os.Bundle;
import android.text.TextUtils;

import cookie.adapter.HostCookieSyncHelper;
import cookieutil.CookieUtils;
import cookieutil.SyncCookieNames;
import delegate.BaseCallHandler;

/**
 * 从宿主获取 domain = .baidu.com 的 cookie
 * <p>
 * 若客户端有 domain = .baidu.com 的 cookie，则把 {@link SyncCookieNames#COOKIE_NAMES} 中列出的 cookie
 * 写到 webcookie 中
 */
public class SwanCookieCall extends BaseCallHandler {

    /**
     * The incoming bundle is not read. Each listed cookie is written only when the store lacks it.
     * The raw host string is always returned under "cookie", even when empty or null.
     */
    @Override
    public Bundle execCall(Bundle bundle) {
        String hostCookies = HostCookieSyncHelper.getHandler(".baidu.com");
        if (!TextUtils.isEmpty(hostCookies)) {
            for (String cookieName : SyncCookieNames.COOKIE_NAMES) {
                WebViewCookieSync.getInstance().storeCookieIfMissing(cookieName, CookieUtils.getCookieValue(hostCookies, cookieName));
            }
        }
        mResult.putString("cookie", hostCookies);
        return mResult;
    }
}
