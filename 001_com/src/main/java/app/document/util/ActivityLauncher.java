package app.document.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity, returning false instead of throwing when nothing can handle the intent.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the activity is neither finishing nor destroyed. */
    public static boolean isActivityRunning(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
