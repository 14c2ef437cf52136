/*
 * Stand-in for the Swan mini-app runtime's switch of the unlock-screen API (vendor SDK, not served by any
 * registry). The runtime's cloud config that may turn the API off is not loaded here, so it stays on.
 */
package app;

public final class ApiSwitch {
    private static final ApiSwitch INSTANCE = new ApiSwitch();
    public static ApiSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return true;
    }
}
