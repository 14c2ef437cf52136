/*
 * Stand-in for the Swan mini-app runtime's helpers of scope authorisation (vendor SDK, not served by any registry).
 */
package authorize;

import scope.AuthResults;

public final class AuthorizeUtils {
    private AuthorizeUtils() {
    }

    /** Whether the result of a scope check (Setting.checkOrAuthorize) grants the scope. */
    public static boolean isAuthorized(int result) {
        return AuthResults.isSuccess(result);
    }
}
