/*
 * Checks a runtime permission on the given context; the result is true only when the check returns
 * PERMISSION_GRANTED.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
