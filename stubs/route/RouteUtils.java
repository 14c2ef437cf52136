/*
 * Stand-in for the Swan mini-app runtime's page-route helpers (vendor SDK, not served by any registry): a page
 * path without its query and without a leading slash.
 */
package route;

public final class RouteUtils {
    private RouteUtils() {
    }

    public static String normalize(String path) {
        if (path == null) {
            return "";
        }
        int q = path.indexOf('?');
        String p = q < 0 ? path : path.substring(0, q);
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }
}
