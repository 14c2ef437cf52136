/*
 * Stand-in for the Swan mini-app runtime's switches of the newer config (vendor SDK, not served by any
 * registry). The runtime's cloud config is not loaded here, so the unlock API stays on.
 */
package switches;

public final class SwanSwitches {
    private SwanSwitches() {
    }

    public static boolean isUnlockEnabled() {
        return true;
    }
}
