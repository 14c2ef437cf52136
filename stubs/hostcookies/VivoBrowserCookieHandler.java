/*
 * Stand-in for the Swan mini-app runtime's reader of the VivoBrowser host's cookies (vendor SDK, not served by any
 * registry): that browser's own store is not here, so it reads the platform's, as DefaultCookieHandler.
 */
package hostcookies;

public class VivoBrowserCookieHandler extends DefaultCookieHandler {
}
