package app.document.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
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

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    /** The height of the status bar in pixels, from context's resources. */
    public static int getStatusBarHeight(Context context) {
        return com.baidu.commonlib.melvilix.util.Utils.getStatusBarHeight(
                context != null ? context : AppContext.getAppContext());
    }

    public static int getDisplayWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The screen's width when held in landscape: its longer side. */
    public static int getLandscapeWidth(Context context) {
        return Math.max(getDisplayWidth(context), getDisplayHeight(context));
    }

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : AppContext.getAppContext();
        return c.getResources().getDisplayMetrics();
    }

    private static volatile boolean portraitMode;

    /** Pixels to whole dp at the app's display density. */
    public static int pxToDp(int px) {
        return Math.round(px / AppContext.getAppContext().getResources().getDisplayMetrics().density);
    }

    /** Whether the app's configuration is landscape now. */
    public static boolean isLandscape() {
        return AppContext.getAppContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The height of the status bar in pixels, 0 when the platform names none. */
    public static int getStatusBarHeight() {
        return getStatusBarHeight(null);
    }

    /**
     * Whether a near-square screen lays its pages out as portrait (true) or as landscape; the
     * page-orientation code sets it for the activity that shows the pages.
     */
    public static void setPortraitMode(Activity activity, boolean portrait) {
        portraitMode = portrait;
    }
}
