/*
 * Stand-in for the cookie store interface of Baidu's searchbox HTTP library (vendor SDK, not served by any
 * registry).
 */
package com.baidu.searchbox.http.cookie;

import java.util.List;

public interface CookieManager {
    String getCookie(String domain);

    void storeCookie(String domain, List<String> cookies);
}
