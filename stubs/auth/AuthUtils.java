/*
 * Stand-in for the Swan mini-app runtime's helpers of a scope authorisation (vendor SDK, not served by any registry).
 */
package auth;

import scope.AuthResults;

public final class AuthUtils {
    private AuthUtils() {
    }

    public static boolean isAuthorized(AuthResponse<?> response) {
        return response != null && AuthResults.isSuccess(response.getErrorCode());
    }

    /** The message of an authorisation's result code. */
    public static String getErrorMessage(int errorCode) {
        return errorCode == AuthResults.GRANTED ? "success"
                : errorCode == AuthResults.DENIED ? "user deny" : "authorize fail";
    }
}
