/*
 * Stand-in for the Swan mini-app runtime's reader of the host's cookies (vendor SDK, not served by any
 * registry); one a host, picked by cookie.adapter.CookieHandlerRegistry.
 */
package cookiesync;

public interface CookieHandler {
    /** The host's cookies of the .baidu.com domain, as one cookie string. */
    String getCookie();
}
