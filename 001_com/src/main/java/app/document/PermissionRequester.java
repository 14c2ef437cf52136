/*
 * Requests permissions and returns the outcome through PermissionCallback, whose arguments match
 * Android's onRequestPermissionsResult and carry back the same requestCode.
 */
package app.document;

import android.content.Context;

/**
 * Permission-request strategy.
 */
public interface PermissionRequester {

    interface PermissionCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    void requestPermissions(Context context, int requestCode, String[] permissions, PermissionCallback callback);
}
