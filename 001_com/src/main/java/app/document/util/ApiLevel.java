package app.document.util;

import android.os.Build;

/**
 * Checks of the device's Android version.
 */
public final class ApiLevel {
    private ApiLevel() {
    }

    /** From Android 7 (N) on, a file:// Uri must not leave the app: share a content:// Uri. */
    public static boolean needsContentUri() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** From Android 13 (T) on, the system itself confirms a copy to the clipboard. */
    public static boolean isHighLevel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
