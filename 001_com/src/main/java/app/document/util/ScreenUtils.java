package app.document.util;

import android.content.Context;
import android.util.DisplayMetrics;

import app.AppContext;

/**
 * Screen sizes and dp conversion, from the display metrics.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** dp to whole pixels at the app's display density. */
    public static int dpToPx(float dp) {
        return Math.round(dp * AppContext.getAppContext().getResources().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int getDisplayWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : AppContext.getAppContext();
        return c.getResources().getDisplayMetrics();
    }
}
