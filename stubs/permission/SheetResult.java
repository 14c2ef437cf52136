/*
 * Stand-in for the Swan mini-app runtime's results of its authorisation sheet (vendor SDK, not served by any
 * registry): the grant of one scope.
 */
package permission;

public final class SheetResult {
    private SheetResult() {
    }

    /** The grant the user gave (or refused) to a scope. */
    public static class AuthInfo {
        public final String scope;
        public final boolean granted;

        public AuthInfo(String scope, boolean granted) {
            this.scope = scope;
            this.granted = granted;
        }
    }
}
