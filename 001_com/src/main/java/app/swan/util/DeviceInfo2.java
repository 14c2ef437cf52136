/*
 * Reads device facts: screen size and density from the application context's display metrics, the
 * network kind from ConnectivityManager, and the OS version from DeviceHolder. Each getter returns
 * a fallback value (0, "no", "unknown" or "0.0") instead of throwing when its source is missing.
 * Callers must read those values as "not known", not as real measurements.
 */
package app.swan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.AppContext;
import deviceinfo.DeviceHolder;

public class DeviceInfo2 {
    public static final String OS_NAME = "Android";

    /**
     * Returns 0 when getDisplayMetrics2 yields null, which happens when there is no application
     * context.
     */
    public static int getDensityDpi() {
        DisplayMetrics displayMetrics = getDisplayMetrics2();
        if (displayMetrics != null) {
            return displayMetrics.densityDpi;
        }
        return 0;
    }

    public static int getScreenHeight() {
        DisplayMetrics displayMetrics = getDisplayMetrics2();
        if (displayMetrics != null) {
            return displayMetrics.heightPixels;
        }
        return 0;
    }

    /**
     * Shared source for the three screen getters. It is null only when AppContext has no context,
     * and each getter turns that into 0.
     */
    public static DisplayMetrics getDisplayMetrics2() {
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        DisplayMetrics displayMetrics = getDisplayMetrics2();
        if (displayMetrics != null) {
            return displayMetrics.widthPixels;
        }
        return 0;
    }

    /**
     * wifi-WiFi
     * 2g-2G
     * 3g-3G
     * 4g-4G
     * 5g-5G
     * no network-"no"
     * other-"unknown"
     */
    public static String getNetworkType() {
        NetworkInfo activeNetworkInfo;
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "no";
        }
        // An exception from getActiveNetworkInfo is handled like having no active network, so the
        // method reports "no" instead of failing.
        try {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            activeNetworkInfo = null;
        }
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return "no";
        }
        // Wi-Fi is checked before the cellular subtype. Any transport that is neither Wi-Fi nor
        // mobile, for example Ethernet, yields "unknown".
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WiFi";
        }
        if (activeNetworkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        // Maps the cellular subtype to a generation label: NETWORK_TYPE_EDGE gives "2G" and
        // NETWORK_TYPE_LTE gives "4G". Any subtype not listed falls through to "unknown".
        switch (activeNetworkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "unknown";
        }
    }

    /**
     * 系统的版本号
     */
    public static String getOsVersion(){
        // A null or empty version becomes "0.0", and every underscore becomes a hyphen, so "8_1"
        // is returned as "8-1".
        String osVersion = DeviceHolder.info.getOsVersion();
        if(TextUtils.isEmpty(osVersion)){
            osVersion = "0.0";
        }
        return osVersion.replace("_","-");
    }

    /**
     * 操作系统名称
     */
    public static String getOsName(){
        return "Android";
    }
}
