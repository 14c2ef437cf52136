/*
 * Stand-in for the Swan mini-app runtime's ids of the browser hosts it runs in (vendor SDK, not served by
 * any registry), named like the ids the host's code writes out ("mibrowser", "vivobrowser").
 */
package hostconfig;

public final class BrowserIds {
    public static final String OPPO_BROWSER = "oppobrowser";
    /** A host that is none of the browsers (such as this app). */
    public static final String DEFAULT = "default";

    private BrowserIds() {
    }
}
