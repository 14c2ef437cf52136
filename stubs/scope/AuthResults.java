/*
 * Stand-in for the Swan mini-app runtime's scope-authorisation results (vendor SDK, not served by any registry).
 */
package scope;

public final class AuthResults {
    public static final int GRANTED = 0;
    public static final int DENIED = 10003;

    private AuthResults() {
    }

    public static boolean isSuccess(int result) {
        return result == GRANTED;
    }
}
