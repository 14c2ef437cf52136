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

    /** Android 7.0 (N) itself. */
    public static boolean isNougat() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N;
    }

    /** Android 7.1 (N_MR1) itself. */
    public static boolean isNougatMr1() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    /** From Android 13 (T) on, the system itself confirms a copy to the clipboard. */
    public static boolean isHighLevel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
