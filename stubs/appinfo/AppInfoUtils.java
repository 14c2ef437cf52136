/*
 * Stand-in for the app info utility bundled with the Swan mini-app SDK (vendor SDK, not served by any registry).
 * The host app's info as the runtime reports it: its package name and version name, "package/version";
 * "" when the app's context or its package is not there.
 */
package appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.AppContext;

public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    public static String getAppInfo() {
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.packageName + "/" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
