/*
 * Exposes two System-module calls to the page: a synchronous query of the screen-lock state and an
 * asynchronous unlock request, both delegating to LockScreenHelper. The unlock call runs inside
 * invokeWithActivity and returns a pending response at once. The outcome arrives later through
 * sendCallback under the caller's callback id.
 */
package swan.lockscreen;

import node.ResultCallback;

import android.app.Activity;

import androidx.annotation.NonNull;

import ik.SwanApi;
import ik.SwanApiContext;

import org.json.JSONObject;

import swanapp.ActionExtras;

import apimeta.ApiAnnotation;

/**
 * 屏幕解锁
 */
public class LockScreenApi extends apibase.SwanBaseApi {

    public static final String API_NAME = "LockScreenApi";

    public static final String UNLOCK_WHITELIST = "swanAPI/unlockScreen";
    public static final String UNLOCK_METHOD = "unlockScreen";

    public static final String SYNC_LOCKED_WHITELIST = "swanAPI/isScreenLockedSync";
    public static final String SYNC_LOCKED_METHOD = "isScreenLockedSync";
    /**
     * Key under which queryScreenLockedSync stores the boolean lock state in its response.
     */
    public static final String LOCKED_KEY = "isScreenLocked";

    public LockScreenApi(@NonNull SwanApiContext context) {
        super(context);
    }

    @Override
    public String getLogTag() {
        return API_NAME;
    }

    @ApiAnnotation(module = "System", name = SYNC_LOCKED_METHOD,
            whitelistName = SYNC_LOCKED_WHITELIST)
    public ol.SwanResponse queryScreenLockedSync() {
        logInfo("#" + SYNC_LOCKED_METHOD, false);
        boolean isLocked = LockScreenHelper.isScreenLocked();
        // Status 0 with the lock flag attached; the query itself never reports failure.
        ol.SwanResponse response = new ol.SwanResponse(0);
        response.put(LOCKED_KEY, isLocked);
        return response;
    }

    @ApiAnnotation(module = "System", name = UNLOCK_METHOD,
            whitelistName = UNLOCK_WHITELIST)
    public ol.SwanResponse requestUnlockScreen(String callbackId) {
        logInfo("#" + UNLOCK_METHOD, false);
        return invokeWithActivity(callbackId, true, true, true, new SwanApi.ActionHandler() {
            @Override
            public ol.SwanResponse handle(ActionExtras extras,
                                                               Activity activity,
                                                               @NonNull JSONObject params,
                                                               String callbackId) {
                // NO_TIMEOUT means no timer races the result, and false keeps the unlock API
                // switch in force, so a disabled switch reports false.
                LockScreenHelper.requestScreenUnlock(activity,
                        LockScreenHelper.NO_TIMEOUT, false, new ResultCallback<Boolean>() {
                            @Override
                            public void onResult(Boolean unlocked) {
                                // An unlock maps to status 0; any false result, including a
                                // disabled switch, maps to 1001.
                                int statusCode = unlocked
                                        ? 0
                                        : 1001;
                                LockScreenApi.this.sendCallback(callbackId, new ol.SwanResponse(statusCode));
                            }
                        });
                // The real result comes later through sendCallback, so the immediate reply only
                // marks the call as pending.
                return ol.SwanResponse.pending();
            }
        });
    }
}
