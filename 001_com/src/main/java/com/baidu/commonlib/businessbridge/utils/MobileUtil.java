package com.baidu.commonlib.businessbridge.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.WindowDisplay;

/**
 * Facts about the phone and the installed app: network, ids, version, brand and screen size.
 */
public class MobileUtil {

    private static final String UUID_PRE = "android_";

    private static Context getContext() {
        return DataManager.getInstance().getContext();
    }

    /**
     * Type of the active network, as Utils.getNetWorkType gives it ("none" when offline).
     */
    public static String getNetworkStatus() {
        return Utils.getNetWorkType(getContext());
    }

    /**
     * The device's IMEI, "" when it cannot be read.
     */
    public static String getImei() {
        return com.baidu.ucopen.util.SystemInfoUtil.getImei(getContext());
    }

    /**
     * The device's Android id.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The app's install id, the uuid sent with every request.
     */
    public static String getUuid() {
        return Utils.getUuid(getContext());
    }

    /**
     * The install id with the platform in front of it.
     */
    public static String getUuidWithPreString(Context context) {
        return UUID_PRE + Utils.getUuid(context);
    }

    /**
     * Id of this installation of the software.
     */
    public static String getSoftwareUUID(Context context) {
        return Utils.getUuid(context);
    }

    public static String getVersionName() {
        try {
            Context context = getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static int getScreenHeightIntPx() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the whole display, system bars included.
     */
    public static int getScreenRealHeightIntPx() {
        return WindowDisplay.getRealHeight(getContext());
    }
}
