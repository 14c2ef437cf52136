package common;

import android.content.Context;
import android.content.pm.PackageManager;

import stat.StatEvent;

/**
 * Cashier helpers: whether the Alipay app is there to sign with, and the statistics event that
 * marks a channel request.
 */
public class ActivityUtils {

    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The event sent when the channel list is requested. */
    public static StatEvent createRequestParams() {
        return new StatEvent("16").put("t", System.currentTimeMillis());
    }
}
