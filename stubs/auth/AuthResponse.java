/*
 * Stand-in for the Swan mini-app runtime's answer to a scope authorisation (vendor SDK, not served by any
 * registry): its result code (scope.AuthResults) and the data of the grant.
 */
package auth;

public class AuthResponse<T> {
    private final int errorCode;
    private final T data;

    public AuthResponse(int errorCode, T data) {
        this.errorCode = errorCode;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public T getData() {
        return data;
    }
}
