package app;

/**
 * The switch of the mini-app unlock-screen API (swan.lockscreen.LockScreenHelper asks it before it unlocks). No
 * configuration turns the API off, so it is on.
 */
public final class ApiSwitch {
    private static final ApiSwitch INSTANCE = new ApiSwitch();
    public static ApiSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return true;
    }
}
