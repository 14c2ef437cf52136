/*
 * Stand-in for the Swan mini-app runtime's request of the user's permission log (vendor SDK, not served by
 * any registry): the log is kept on the runtime's server, which is not here, so each request fails and
 * the callback gets null, as on a failed request.
 */
package permissionlog;

public final class PermissionLogRequester {
    private PermissionLogRequester() {
    }

    public interface Callback {
        void onResult(PermissionLogData data);
    }

    public static void requestLogs(int page, Callback callback) {
        callback.onResult(null);
    }
}
