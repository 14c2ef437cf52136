/*
 * Stand-in for the Swan mini-app runtime's API whitelist check (vendor SDK, not served by any registry).
 * first: whether the call is refused; second: the answer then. No whitelist is loaded here.
 */
package pl;

import android.util.Pair;

import ol.ApiResult;

public final class ApiPermissionChecker {
    private ApiPermissionChecker() {
    }

    public static Pair<Boolean, ApiResult> checkPermission(Object api, String whitelistName) {
        return new Pair<>(false, null);
    }
}
