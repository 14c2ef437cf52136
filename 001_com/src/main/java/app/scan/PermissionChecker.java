/*
 * Contract for permission, privacy agreement and lock-screen checks on an activity or context.
 * checkPermission answers through a ResultCallback, while every other method returns its answer
 * directly.
 */
package app.scan;

import android.app.Activity;
import android.content.Context;

import node.ResultCallback;

public interface PermissionChecker {
    void checkPermission(Activity activity, ResultCallback<Boolean> callback);

    boolean isAllowed(Activity activity);

    boolean isPermitted(Context context);

    boolean isPrivacyAgreed(Activity activity);

    /** Lets activity show over the lock screen; true when that took effect. */
    boolean showWhenLocked(Activity activity);

    /** Stops activity from showing over the lock screen; true when that took effect. */
    boolean hideWhenLocked(Activity activity);

    /**
     * No-op checker: checkPermission reports TRUE at once on the calling thread, yet every boolean
     * method returns false, so the callback path grants while the direct queries deny. The
     * callback is called without a null check, so a null callback throws NullPointerException.
     */
    public static PermissionChecker NONE = new PermissionChecker(){

        @Override
        public void checkPermission(Activity activity, ResultCallback<Boolean> resultCallback) {
            resultCallback.onResult(Boolean.TRUE);
        }

        @Override
        public boolean isAllowed(Activity activity) {
            return false;
        }

        @Override
        public boolean isPermitted(Context context) {
            return false;
        }

        @Override
        public boolean isPrivacyAgreed(Activity activity) {
            return false;
        }

        @Override
        public boolean showWhenLocked(Activity activity) {
            return false;
        }

        @Override
        public boolean hideWhenLocked(Activity activity) {
            return false;
        }
    };

}
