/*
 * Static helpers that gather app and device details (app version, APK channel, model, OS release,
 * network type, a hashed device id) and convert values for transport as URL-encoded query strings
 * or reflection-built JSON. The version, model, OS and device-id getters keep their first
 * successful result in static fields, so later calls return the cached value without another
 * lookup. Failures are printed and turned into "" or null rather than thrown, so callers must cope
 * with empty results.
 */
package com.baidu.wolf.sdk.feedback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

import wi.WifiMacReader;
import device.DeviceIdUtil;
import wi.SecureSettingsUtil;

class Utils {
    private Utils(){}
    private static String sDeviceId;
    private static String sOsVersion;
    private static String sModel;
    private static String sAppVersion;
    private static final String UTF8 = "UTF-8";
    public static Map<String, String> infoMap = new HashMap<String, String>();

    /**
     * Returns "" if the package lookup throws; because the cache is set only after a successful
     * lookup, the next call tries again.
     */
    public static String getAppVersion(Context context) {

        if (sAppVersion != null) {
            return sAppVersion;
        }
        PackageManager pm = context.getApplicationContext().getPackageManager();
        String packageName = context.getPackageName();
        String version = "";
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            version = info.versionName;
            sAppVersion = version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Scans the installed APK's entries for the first name containing "dtchannel" and takes the
     * text after its last underscore; for example an entry "META-INF/dtchannel_abc" gives "abc".
     * With no matching entry, or a name without an underscore, the result is "".
     */
    private static String getChannelFromMetaInfo(Context context) {
        String resultString = "";

        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entryElement = (ZipEntry) entries.nextElement();
                String entryName = entryElement.getName();
                if (entryName.contains("dtchannel")) {
                    resultString = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the APK file even when reading the entries throws.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any name containing UPDATE_CHECKING_CHANNEL short-circuits to that fixed value before
        // splitting, so its own underscores never split it.
        if (resultString.contains("UPDATE_CHECKING_CHANNEL")) {
            return "UPDATE_CHECKING_CHANNEL";
        }

        String[] split = resultString.split("_");

        String channel = "";

        if (split != null && split.length >= 2) {
            channel = split[split.length - 1].trim();
        }

        return channel;
    }


    /**
     * Hashes the values from DeviceIdUtil.getImei, the build string below, ANDROID_ID and
     * WifiMacReader.getMacAddress with MD5 into 32 uppercase hex characters. Cached only
     * on success. If any step throws, "" is returned and the next call tries again.
     */
    public static String getDeviceID(Context context) {

        if (sDeviceId != null) {
            return sDeviceId;
        }

        StringBuilder sb = new StringBuilder();
        try {
            Context c = context.getApplicationContext();
            TelephonyManager tm = (TelephonyManager) c
                    .getApplicationContext().getSystemService(
                            Context.TELEPHONY_SERVICE);
            String imei = DeviceIdUtil.getImei(tm);
            // "35" followed by 13 digits, each the length of one Build field modulo 10; for
            // example a MODEL twelve characters long contributes the digit 2. A null field here
            // would throw, and the method would return "".
            String ua = "35" + (Build.BOARD.length() % 10)
                    + (Build.BRAND.length() % 10)
                    + (Build.CPU_ABI.length() % 10)
                    + (Build.DEVICE.length() % 10)
                    + (Build.DISPLAY.length() % 10)
                    + (Build.HOST.length() % 10) + (Build.ID.length() % 10)
                    + (Build.MANUFACTURER.length() % 10)
                    + (Build.MODEL.length() % 10)
                    + (Build.PRODUCT.length() % 10)
                    + (Build.TAGS.length() % 10)
                    + (Build.TYPE.length() % 10)
                    + (Build.USER.length() % 10);
            String ANDROID_ID = SecureSettingsUtil.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);

            WifiManager wifiMgr = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            String wifiAddress = WifiMacReader.getMacAddress(wifiInfo);
            // String concatenation turns any null part into the text "null", so a missing IMEI or
            // MAC still yields an id.
            String id = imei + ua + ANDROID_ID + wifiAddress;

            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(id.getBytes(), 0, id.length());
            byte[] digests = digest.digest();
            for (int i = 0; i < digests.length; i++) {
                int value = digests[i] & 0xFF;
                // Each byte is written as two hex digits: toHexString(10) alone gives "a", so
                // values up to 0x0F get a leading "0" to become "0a".
                if (value <= 0x0F) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(value));
            }
            sDeviceId = sb.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Joins the entries as key=value pairs separated by "&", URL-encoding only the values; {"a":
     * "x y"} gives "a=x+y". The trailing "&" is dropped, a null or empty map gives "", pair order
     * follows the map's iteration order, and a null value appears as the text "null".
     */
    public static String getEncodeString(Map<String, String> httpheader) {

        if (httpheader == null) {
            return "";
        }
        String encodeStr = "";
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, String> map : httpheader.entrySet()) {
            if (map != null) {
                String key = map.getKey();
                String value = safeEncode(map.getValue());
                String postfix = key + "=" + value + "&";
                stringBuffer.append(postfix);
            }
        }
        if (stringBuffer.length() > 0 && stringBuffer.lastIndexOf("&") == (stringBuffer.length() - 1)) {
            encodeStr = stringBuffer.substring(0, stringBuffer.length() - 1);
        }
        return encodeStr;
    }

    /**
     * Caches Build.MODEL on the first call; getOsVersion does the same with Build.VERSION.RELEASE.
     */
    public static String getModel() {
        if (sModel != null) {
            return sModel;
        }
        try {
            sModel = Build.MODEL;
            return sModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the NetTypeUtils code as decimal text, or null if that call throws.
     */
    public static String getNetType(Context mContext) {
        try {
            int a = NetTypeUtils.getNetworkType(mContext);
            return a + "";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 当前网络类型
     *
     * @param mContext
     * @return
     */
    public static String getNetTypeStr(Context mContext) {
        // Maps codes 0 to 5 to labels; any other code gives "", and an exception leaves type at 0
        // so it is reported as "disconnected".
        String netType = "";

        int type = 0;
        try {
            type = NetTypeUtils.getNetworkType(mContext);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        switch (type) {
            case 0:
                netType = "disconnected";
                break;
            case 1:
                netType = "WIFI";
                break;
            case 2:
                netType = "2G";
                break;
            case 3:
                netType = "3G";
                break;
            case 4:
                netType = "4G";
                break;
            case 5:
                netType = "error";
                break;
        }
        return netType;
    }

    public static String getOsVersion() {

        if (sOsVersion != null) {
            return sOsVersion;
        }
        try {
            sOsVersion = Build.VERSION.RELEASE;
            return sOsVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String nullToEmpty(String origin) {
        String target = "";
        if (origin == null) {
            return target;
        }
        return origin;
    }

    /**
     * Builds a JSON object from the public instance fields declared directly on the object's
     * class, keyed by field name; inherited and static fields are skipped, and primitives such as
     * a long userid are boxed. Any failure, including a null object, returns null.
     */
    public static String objectToJsonString(Object object) {
        try {
            Field[] fields = object.getClass().getDeclaredFields();
            JSONObject jsonObject = new JSONObject();
            for (Field field : fields) {
                int modifier = field.getModifiers();
                // 筛选掉非共有和静态的域
                if (Modifier.isStatic(modifier) || !Modifier.isPublic(modifier)) {
                    continue;
                }
                Object value = field.get(object);
                // JSONObject.put with a null value removes the key, so null fields are left out of
                // the output instead of appearing as JSON null.
                if (value == null) {
                    jsonObject.put(field.getName(), null);
                } else {
                    jsonObject.put(field.getName(), value);
                }
            }
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * URL-encodes with UTF-8, so "a b&c" becomes "a+b%26c"; null input, or an encoding error,
     * returns null.
     */
    public static String safeEncode(String source) {
        if (source == null) {
            return null;
        }
        String target;
        try {
            target = URLEncoder.encode(source, UTF8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return target;
    }
}
