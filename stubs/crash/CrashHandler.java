/*
 * Stand-in for the crash handler of the Swan mini-app runtime (one shared object).
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package crash;

public final class CrashHandler {
    public static final CrashHandler INSTANCE = new CrashHandler();

    private CrashHandler() {
    }
}
