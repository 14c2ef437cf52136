/*
 * Reads the default input method from secure settings, resolves it to a package and reports
 * whether that package carries the system or updated-system flag.
 */
package com.baidu.commonlib.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Tells whether the default input method is a trusted one, that is, one that comes with the
 * system image.
 */
public class KeyboardChecker {

    public static boolean isTrustedKeyboardEnabled(Context context) {
        String ime = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        // An unset or empty setting counts as a pass, so the method returns true.
        if (TextUtils.isEmpty(ime)) {
            return true;
        }
        ComponentName component = ComponentName.unflattenFromString(ime);
        // A value that does not parse as a component name gives false.
        if (component == null) {
            return false;
        }
        // A package that cannot be looked up, or any other exception, gives false.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(component.getPackageName(), 0);
            // Either flag is enough, so a system keyboard that has been updated still passes.
            return (info.flags & (ApplicationInfo.FLAG_SYSTEM
                    | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
