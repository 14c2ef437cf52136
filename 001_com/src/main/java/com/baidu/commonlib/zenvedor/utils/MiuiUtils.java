/*
 * Detects Xiaomi hardware and MIUI builds, reads the MIUI version name, builds an intent for the
 * MIUI permission screen, and checks an app-op by reflection. getPermissionManagerIntent uses
 * getVersionName to choose between two targets. For V5 it opens the standard app-details settings
 * screen. For other versions it opens the security-center permission editor. The MIUI checks read
 * properties through BuildProperties and treat an IOException as an absent value.
 */
package com.baidu.commonlib.zenvedor.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;

import java.io.IOException;
import java.lang.reflect.Method;

public class MiuiUtils {
    private static final String TAG = "MiuiUtils";

    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    private static final String MIUI_V5 = "V5";
    private static final String MIUI_V6 = "V6";

    private static final String PKG_SECURITY_CENTER = "com.miui.securitycenter";

    public static boolean isXiaomiDevice() {
        String brand = Build.MANUFACTURER;
        LogUtil.D(TAG, brand);
        // Lowercasing makes the match case-insensitive, so "Xiaomi" and "XIAOMI" both count.
        return "xiaomi".equals(brand.toLowerCase());
    }

    public static Intent getPermissionManagerIntent(Context c, String pkgName) {
        String miuiVersionName = getVersionName();
        // An empty or null version name means no MIUI, so no intent is built.
        if (TextUtils.isEmpty(miuiVersionName) || c == null) {
            return null;
        }
        // Only the exact name "V5" takes this branch; "V6" and every other name fall through to
        // the security-center editor.
        if (MIUI_V5.equals(miuiVersionName)) {
            Uri packageURI = Uri.parse("package:" + pkgName);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            return intent;
        } else {
            try {
                // Confirms the security center package is installed; if the lookup throws, null is
                // returned rather than an intent naming a missing package.
                c.getPackageManager().getPackageInfo(PKG_SECURITY_CENTER, PackageManager.GET_ACTIVITIES);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName(PKG_SECURITY_CENTER, "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", pkgName);
            return intent;
        }
    }

    public static String getVersionName() {
        String version = "";
        try {
            BuildProperties prop = BuildProperties.newInstance();
            // The property is read twice: once for the log, once for the return value.
            LogUtil.D(TAG, prop.getProperty(KEY_MIUI_VERSION_NAME));
            return prop.getProperty(KEY_MIUI_VERSION_NAME);
        } catch (IOException e) {
            // The empty string returned here makes getPermissionManagerIntent return null.
            return version;
        }
    }

    /**
     * 判断系统是否是MIUI
     */
    public static boolean isMiuiOS() {
        boolean flag = false;
        try {
            BuildProperties prop = BuildProperties.newInstance();
            // Any one of the three keys being present counts as MIUI; null is the default, so an
            // absent key compares as null. An IOException leaves flag false.
            flag = prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
        } catch (IOException e) {
        }
        return flag;
    }

    /**
     * 判断是否开启悬浮框权限
     */
    public static boolean isFloatWindowOpAllowed(Context context) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class clazz = manager.getClass();
            // checkOp is looked up with the parameter types (int, int, String).
            Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // Op code 24 is checked for Binder.getCallingUid() and this app's package; any mode
            // other than MODE_ALLOWED yields false.
            int result = (Integer) method.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
            LogUtil.D(TAG, "MODE ==" + result);
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Any failure, including a missing method or a null manager, records a stat event and
            // then reports the op as allowed.
            StatWrapper.onEvent(context, "获取悬浮窗权限失败");
            return true;
        }
    }
}
