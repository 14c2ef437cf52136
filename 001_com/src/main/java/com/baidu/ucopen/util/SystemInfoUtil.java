/*
 * Gathers device and network details: a per-install device id kept in the private "uc_uuid"
 * preferences file, the local IPv4 address, the IMEI, brand plus model, and the OS release.
 * getDeviceId is the entry point for the id: it reads the "uc_uuid_new" key and, if that is empty,
 * takes the value from generateDeviceUuid (which reuses the older "uuid" key when present) and
 * stores it under "uc_uuid_new". Every helper here is static and keeps no state of its own; the
 * only shared state is that preferences file.
 */
package com.baidu.ucopen.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

import device.DeviceIdUtil;

public class SystemInfoUtil {

    /**
     * 将整形的IP地址转化为标准的IP地址格式
     */
    public static String intToIpAddress(int ipAddress) {

        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
    }

    /**
     * 获取设备id
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        //优先读取新的uuid
        String sdkRandomDeviceId = getNewUUID(context);
        // An id stored by an earlier call is returned as it is, so the id stays the same across
        // calls and restarts until removeNewUUID clears it.
        if (!TextUtils.isEmpty(sdkRandomDeviceId)) {
            return sdkRandomDeviceId;
        }
        //生成新的uuid
        sdkRandomDeviceId = generateDeviceUuid(context);
        // generateDeviceUuid calls getSharedPreferences on the context directly, so unlike
        // getNewUUID this path needs a non-null context.
        saveNewUUID(context, sdkRandomDeviceId);
        return sdkRandomDeviceId;
    }

    /**
     * 获取本机ip
     *
     * @param context 上下文
     * @return 本机ip字符串
     */
    public static String getIPAddress(Context context) {

        // Stays "" when there is no active connected network, when the type is neither mobile nor
        // Wi-Fi, or when no address is found.
        String address = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {

            // On mobile data the first non-loopback IPv4 address across all interfaces is
            // returned, in the order the system lists them; IPv6 addresses are passed over.
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                    while (en != null && en.hasMoreElements()) {
                        NetworkInterface intf = en.nextElement();
                        Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses();
                        while (enumIpAddress != null && enumIpAddress.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddress.nextElement();
                            if (!inetAddress.isLoopbackAddress()) {
                                if (inetAddress instanceof Inet4Address) {
                                    address = inetAddress.getHostAddress();
                                    return address;
                                }
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                try {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // On Wi-Fi the address comes from WifiInfo as an int and is formatted by
                    // intToIpAddress; any failure here resets the result to "".
                    address = intToIpAddress(wifiInfo.getIpAddress());
                } catch (Exception e) {
                    address = "";
                    e.printStackTrace();
                }
            }

        }

        return address;

    }

    /**
     * 获得设备的imi
     *
     * @param context 上下文
     * @return imi
     */
    @Deprecated
    public static String getImei(Context context) {

        // Returns "" before touching TelephonyManager when READ_PHONE_STATE is not granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        try {
            imei = DeviceIdUtil.getImei(telephonyManager);
        } catch (Exception e) {
            imei = "";
            e.printStackTrace();
        }
        // A null from the lookup is turned into "", so callers only ever get a non-null string.
        if (imei == null) {
            imei = "";
        }

        return imei;
    }

    /**
     * 获取新的uuid
     *
     * @param context 上下文
     * @return uuid
     */
    public static String getNewUUID(Context context) {

        if (context == null) {
            return "";
        }
        // A null context yields "", which getDeviceId treats the same as "no id stored yet".
        SharedPreferences preferences = context.getSharedPreferences("uc_uuid", Context.MODE_PRIVATE);
        return preferences.getString("uc_uuid_new", "");
    }

    /**
     * 删除新的uuid
     */
    public static void removeNewUUID(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("uc_uuid", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove("uc_uuid_new");
        edit.apply();
    }

    /**
     * 保存新的uuid
     */
    public static void saveNewUUID(Context context, String uuid) {
        if (context == null) {
            return;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getNewUUID already sees the new value.
        SharedPreferences preferences = context.getSharedPreferences("uc_uuid", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("uc_uuid_new", uuid);
        edit.apply();
    }

    /**
     * 获取到的uuid，短时间设备不会变化
     *
     * @param context 上下文
     * @return uuid
     */
    @Deprecated
    public static String generateDeviceUuid(Context context) {

        String uuid = "uc_uuid";
        SharedPreferences sharedPreferences = context.getSharedPreferences("uc_uuid", Context.MODE_PRIVATE);
        // Reads the older "uuid" key; when it holds a value that value is reused, otherwise a new
        // random UUID is made.
        String mUUID = sharedPreferences.getString("uuid", "");

        if (TextUtils.isEmpty(mUUID)) {
            UUID uuidObject = UUID.randomUUID();
            if (uuidObject != null) {
                uuid = uuidObject.toString();
            }
        } else {
            uuid = mUUID;
        }

        // The value is written back on each call, so the "uuid" key always holds the last id this
        // method returned.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("uuid", uuid);
        edit.apply();
        return uuid;
    }

    /**
     * 获取设备的名字，包含手机品牌和手机型号
     *
     * @return 手机品牌和手机型号
     */
    public static String getDeviceName() {

        // Brand and model joined by one space.
        return android.os.Build.BRAND + " " + android.os.Build.MODEL;
    }

    /**
     * 获取android OS 的版本
     *
     * @return android OS 的版本
     */
    public static String getOs() {

        return Build.VERSION.RELEASE;
    }
}
