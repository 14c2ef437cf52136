/*
 * Stand-in for the Swan mini-app runtime's helpers about the running mini-app (vendor SDK, not served by any
 * registry). The runtime's package info that marks an agent (smart-agent) mini-app is not here, so none is one.
 */
package util;

public final class SwanAppUtils {
    private SwanAppUtils() {
    }

    public static boolean isAgentApp() {
        return false;
    }
}
