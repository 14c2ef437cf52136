/*
 * Stand-in for the host's common URL parameters of the Swan mini-app glue (searchbox common
 * params, vendor code not served by any registry). No common parameters are configured here.
 */
package common;

public final class CommonParams {
    private CommonParams() {
    }

    public static String process(String url, boolean encode) {
        return url;
    }
}
