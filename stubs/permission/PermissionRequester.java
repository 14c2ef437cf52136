/*
 * Stand-in for the Swan mini-app runtime's permission request of a mini-app (vendor SDK, not served by any
 * registry). The runtime's prompt is not here: permissions the platform has granted are granted, the others
 * denied.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionRequester {
    private PermissionRequester() {
    }

    public static void requestPermissions(String[] permissions, int requestCode, Context context,
                                          PermissionCallback callback) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(PackageManager.PERMISSION_DENIED, permission + " denied");
                return;
            }
        }
        callback.onGranted("granted");
    }
}
