/*
 * Stand-in for the Swan mini-app runtime's server switch of page-data prefetch (vendor SDK, not served by any
 * registry): no switch server answers here, so it stays off.
 */
package switches;

public final class PrefetchSwitch {
    private PrefetchSwitch() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
