/*
 * Stand-in for the Swan mini-app runtime's list of the host's cookies that the mini-app WebViews take over
 * (vendor SDK, not served by any registry): the one the app's own pages take from it (BAIDUID).
 */
package cookieutil;

public final class SyncCookieNames {
    public static final String[] COOKIE_NAMES = {"BAIDUID"};

    private SyncCookieNames() {
    }
}
