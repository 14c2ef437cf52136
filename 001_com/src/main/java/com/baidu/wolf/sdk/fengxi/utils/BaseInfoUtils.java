/*
 * Collects device, app and network attributes as plain strings. Most helpers reach the system
 * through the Application held by the FengxiActivityManager singleton, and each catches its own
 * exceptions and returns a fallback value instead of throwing. getNetModel maps the connectivity
 * type and subtype names onto the constants declared at the bottom of the class. getDeviceId
 * caches its result in a private SharedPreferences file so that later calls skip the telephony
 * lookup.
 */
package com.baidu.wolf.sdk.fengxi.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.baidu.wolf.sdk.fengxi.activity.FengxiActivityManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 获取常用信息工具类。
 */
public class BaseInfoUtils {

    /**
     * Possible results of getNetModel; for network types other than wifi or mobile, getNetModel
     * returns the raw type name instead.
     */
    public static final String NET_WIFI = "WIFI";
    public static final String NET_2G = "2G";
    public static final String NET_3G = "3G";
    public static final String NET_4G = "4G";
    public static final String NET_NOT_WIFI = "notWIFI";
    public static final String NET_OFF = "offNetWork";

    /**
     * Private preferences file and key where getDeviceId stores its cached id.
     */
    private static final String PREFS_FILE = "device_id_new.xml";
    private static final String PREFS_DEVICE_ID = "device_id_new";

    private BaseInfoUtils() {
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取系统版本
     *
     * @return 系统版本
     */
    public static String getOSVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * @return 获取操作平台
     */
    public static String getPlatform() {
        return "a";
    }

    /**
     * 获取语言
     *
     * @return 返回app语言
     */
    public static String getLang() {
        // getLanguage gives only the language code, for example "zh" for a zh_CN locale, without
        // the country part.
        Locale locale = Locale.getDefault();
        String lang = "";
        if (locale != null) {
            lang = locale.getLanguage();
        }
        return lang;
    }

    /**
     * 获取app的versionName
     *
     * @return app的versionName
     */
    public static String getSoftVersion() {
        try {
            // Flag 0 requests no extra package data. A missing Application or an unknown package
            // ends in the catch, which returns "".
            return FengxiActivityManager
                    .getInstance()
                    .getApplication()
                    .getPackageManager()
                    .getPackageInfo(
                            FengxiActivityManager.getInstance().getApplication().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取平台
     *
     * @return Android
     */
    public static String getOS() {
        return "Android";
    }

    /**
     * 获取当前网络连接状态
     *
     * @return WIFI 或者 2G、3G、4G、notWIFI、offNetWork，其他类型返回网络类型名
     */
    public static String getNetModel() {
        // If the service lookup throws, networkInfo stays null and the result remains offNetWork.
        String netModel = NET_OFF;
        ConnectivityManager connectManager = null;
        NetworkInfo networkInfo = null;
        try {
            connectManager = (ConnectivityManager) FengxiActivityManager
                    .getInstance()
                    .getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == networkInfo) {
            netModel = NET_OFF;
        } else {
            String typeName = networkInfo.getTypeName();
            // Type names are lowercased with Locale.US before comparison, so "WIFI" or "MOBILE"
            // match the lowercase constants on any device locale.
            if (typeName.toLowerCase(Locale.US).equals(WIFI)) {
                netModel = NET_WIFI;
            } else if (typeName.toLowerCase(Locale.US).equals(MOBILE)) {
                String subTypeName = networkInfo.getSubtypeName();
                // The checks run as 2G, then 3G, then 4G. For example "HSPA+" lowercases to
                // "hspa+", which is not equal to "hspa", so it falls through to 4G. CDMA uses
                // startsWith, so any subtype name beginning with "cdma" counts as 3G.
                if (subTypeName.toLowerCase().equals(GSM)
                        || subTypeName.toLowerCase().equals(GPRS)
                        || subTypeName.toLowerCase().equals(EDGE)) {
                    netModel = NET_2G;
                } else if (subTypeName.toLowerCase().startsWith(CDMA)
                        || subTypeName.toLowerCase().equals(UMTS)
                        || subTypeName.toLowerCase().equals(ONEXRTT)
                        || subTypeName.toLowerCase().equals(EHRPD)
                        || subTypeName.toLowerCase().equals(HSUPA)
                        || subTypeName.toLowerCase().equals(HSDPA)
                        || subTypeName.toLowerCase().equals(HSPA)) {
                    netModel = NET_3G;
                } else if (subTypeName.toLowerCase().equals(LTE)
                        || subTypeName.toLowerCase().equals(UMB)
                        || subTypeName.toLowerCase().equals(HSPA_PLUS)) {
                    netModel = NET_4G;
                } else {
                    // Any mobile subtype not listed, including an empty name, is reported as
                    // notWIFI.
                    netModel = NET_NOT_WIFI;
                }
            } else {
                // Other connection types, such as Ethernet, are returned exactly as getTypeName
                // reports them, without lowercasing.
                netModel = typeName;
            }
        }
        return netModel;
    }

    /**
     * 获取网络运营商名称
     *
     * @return 网络运营商名称
     */
    public static String getNetProvider() {
        // The default text survives only if the lookup throws; an empty operator name from the
        // service is returned as is.
        String ret = "No carrier found";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) FengxiActivityManager
                    .getInstance()
                    .getApplication()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            ret = telephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取经纬度信息
     *
     * @return 经纬度用“/”分割
     */
    public static String getLocation() {
        String latLon = "";
        try {
            LocationManager service = (LocationManager) FengxiActivityManager
                    .getInstance()
                    .getApplication()
                    .getSystemService(Context.LOCATION_SERVICE);
            // An empty Criteria sets no requirements, and enabledOnly=false lets getBestProvider
            // pick a disabled provider. The last known fix may therefore be stale or absent, which
            // gives "".
            Criteria criteria = new Criteria();

            if (null == service) {
                return latLon;
            }
            Location location = service.getLastKnownLocation(service.getBestProvider(criteria, false));
            if (null == location) {
                return latLon;
            }
            // Result has the form "latitude/longitude", for example "12.5/-3.25".
            latLon = location.getLatitude() + "/" + location.getLongitude();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latLon;
    }

    /**
     * 获取IP
     *
     * @return ip
     */
    public static String getIP() {
        String hostIp = null;
        try {
            // Returns the first address, IPv4 or IPv6, that is neither loopback nor link-local, in
            // the order the interfaces enumerate. It returns null when none is found or the
            // enumeration fails.
            Enumeration<?> nis = NetworkInterface.getNetworkInterfaces();
            InetAddress ia = null;

            while (nis.hasMoreElements()) {
                NetworkInterface ni = (NetworkInterface) nis.nextElement();
                Enumeration<?> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    ia = (InetAddress) ias.nextElement();
                    // 过滤掉127段的ip地址或者link-local地址
                    if (!ia.isLoopbackAddress() && !ia.isLinkLocalAddress()) {
                        hostIp = ia.getHostAddress().toString();
                        return hostIp;
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.d("IP Address ex", ex.toString());
        }
        return hostIp;
    }

    /**
     * 获取分辨率
     *
     * @return 分辨率
     */
    public static String getDisplayMetrics() {
        // Produces "width*height" in pixels as reported by Display.getMetrics, for example
        // "1080*1920", or "" on failure.
        try {
            WindowManager wm = (WindowManager) FengxiActivityManager
                    .getInstance()
                    .getApplication()
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            StringBuilder builder = new StringBuilder();
            builder.append(dm.widthPixels).append("*")
                    .append(dm.heightPixels);
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取 DeviceId
     *
     * @param context 上下文
     * @return DeviceId
     */
    public static String getDeviceId(Context context) {
        // Lookup order: cached value, then ANDROID_ID if READ_PHONE_STATE is not granted,
        // otherwise the IMEI or device id, falling back to ANDROID_ID. Only the last path writes
        // the cache.
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_FILE, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(PREFS_DEVICE_ID, null);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String androidid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The no-permission branch returns without caching, so a later call checks the permission
        // again and can pick up the telephony id once it is granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            return androidid == null ? "" : androidid;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceid = "";
        try {
            // getImei exists from API 26 (O); older releases use getDeviceId. A SecurityException
            // or similar is caught and leaves deviceid as "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                deviceid = tm.getImei();
            } else {
                deviceid = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(deviceid)) {
            deviceid = androidid;
        }
        // commit writes synchronously. If both ids are empty or null, storing null removes the
        // key, and the empty check at the top makes the next call recompute.
        prefs.edit().putString(PREFS_DEVICE_ID, deviceid).commit();
        return deviceid == null ? "" : deviceid;
    }

    /**
     * Lowercase type names compared against the lowercased values from NetworkInfo in getNetModel.
     */
    public static final String MOBILE = "mobile";
    public static final String WIFI = "wifi";
    /**
     * 取mobile的名称
     */
    public static final String GSM = "gsm";                 //2G
    public static final String GPRS = "gprs";               //2G
    public static final String EDGE = "edge";               //2G
    public static final String CDMA = "cdma";               //3G
    public static final String UMTS = "umts";               //3G
    public static final String HSPA = "hspa";               //3G
    public static final String HSUPA = "hsupa";             //3G
    public static final String HSDPA = "hsdpa";             //3G
    public static final String ONEXRTT = "1xrtt";           //3G
    public static final String EHRPD = "ehrpd";             //3G
    public static final String LTE = "lte";                 //4G
    public static final String HSPA_PLUS = "hspa+";         //4G
    public static final String UMB = "umb";                 //4G
}
