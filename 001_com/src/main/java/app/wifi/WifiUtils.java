/*
 * Builds, finds and checks Wi-Fi network configurations for the app's connect parameters.
 * createConfiguration classifies the parameters through WifiSecurity, then fills a new
 * WifiConfiguration with the quoted SSID and the credentials. The two find methods fetch the
 * device's saved networks through queryConfiguredNetworks and match them by SSID with surrounding
 * quotes removed. isValidSsid gates createConfiguration and both find methods, so an empty,
 * placeholder or non-encodable SSID yields null rather than a configuration.
 */
package app.wifi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import en.SwanLog;

import connect.WifiConnectParams;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * WIFI 助手类
 * <p>
 * 该类提供若干静态方法，用于构造 WIFI 配置、查询已配置的网络以及校验 SSID
 */
public class WifiUtils {

    /**
     * 创建新的 WifiConfiguration 配置
     *
     * @param params WIFI 参数
     * @return WifiConfiguration
     */
    public static WifiConfiguration createConfiguration(WifiConnectParams params) {
        // The security kind comes from which credentials are present, not from the network itself.
        final int security = WifiSecurity.typeFromParams(params);
        if (!isValidSsid(params.ssid)) {
            // 返回空代表 SSID 不合法
            return null;
        }
        //构造WifiConfiguration
        WifiConfiguration configuration = new WifiConfiguration();
        // WifiConfiguration expects a plain-text SSID wrapped in double quotes, so Home is stored
        // as "Home"; the WEP key and pre-shared key below are quoted the same way.
        configuration.SSID = "\"" + params.ssid + "\"";
        // BSSID is set only when given; otherwise the configuration is not tied to one access
        // point.
        if (!TextUtils.isEmpty(params.bssid)) {
            configuration.BSSID = params.bssid;
        }

        switch (security) {
            case WifiSecurity.OPEN:
                WifiSecurity.applySecurity(configuration, WifiSecurity.OPEN);
                break;
            case WifiSecurity.WEP:
                WifiSecurity.applySecurity(configuration, WifiSecurity.WEP);
                configuration.wepKeys[0] = "\"" + params.password + "\"";
                break;
            case WifiSecurity.PSK:
                WifiSecurity.applySecurity(configuration, WifiSecurity.PSK);
                configuration.preSharedKey = "\"" + params.password + "\"";
                break;
            case WifiSecurity.EAP:
                // Enterprise networks use PEAP, with the identity and password passed as given,
                // unquoted.
                WifiSecurity.applySecurity(configuration, WifiSecurity.EAP);
                WifiEnterpriseConfig enterpriseConfig = new WifiEnterpriseConfig();
                enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.PEAP);
                enterpriseConfig.setIdentity(params.identity);
                enterpriseConfig.setPassword(params.password);
                configuration.enterpriseConfig = enterpriseConfig;
                break;
            // For UNKNOWN, such as an identity without a password, the configuration comes back
            // with only SSID and BSSID set.
            default:
                // Do nothing.
                break;
        }
        return configuration;
    }

    /**
     * 根据给定参数查询可能已连接过的网络
     *
     * @return 当参数合法且查询到匹配网络时返回匹配的网络，否则返回 null
     */
    public static WifiConfiguration findConfiguredBySsid(Context context, WifiManager manager,
                                                         WifiConnectParams params) {
        if (params == null || !isValidSsid(params.ssid)) {
            // 当参数为空，或 SSID 为空，或 SSID 不合法时，返回查询未匹配（null）
            return null;
        }
        List<WifiConfiguration> networks = queryConfiguredNetworks(context, manager);
        if (networks != null) {
            for (WifiConfiguration network : networks) {
                // Saved SSIDs carry quotes while params.ssid is plain, so only the saved side is
                // stripped; the first match wins.
                if (TextUtils.equals(stripQuotes(network.SSID), params.ssid)) {
                    // SSID 相同（去除双引号后），代表查询匹配
                    return network;
                }
            }
        }
        // 未查询到匹配的网络时返回 null
        return null;
    }

    /**
     * 根据给定参数查询可能已连接过的网络
     *
     * @return 当参数合法且查询到匹配网络时返回匹配的网络，否则返回 null
     */
    public static WifiConfiguration findConfiguredByInfo(Context context, WifiManager manager,
                                                         WifiInfo info) {
        if (info == null || !isValidSsid(info.getSSID())) {
            // 当参数为空，或 SSID 为空，或 SSID 不合法时，返回查询未匹配（null）
            return null;
        }
        List<WifiConfiguration> networks = queryConfiguredNetworks(context, manager);
        if (networks != null) {
            for (WifiConfiguration network : networks) {
                // WifiInfo reports UTF-8 names in quotes, so both sides are stripped before
                // comparing.
                if (TextUtils.equals(stripQuotes(network.SSID), stripQuotes(info.getSSID()))) {
                    // SSID 相同（去除双引号后），代表查询匹配
                    return network;
                }
            }
        }
        // 未查询到匹配的网络时返回 null
        return null;
    }

    /**
     * Returns the saved networks, or null when there is no manager, fine location permission is
     * not granted, or the call throws. Errors are logged, not passed on, and callers treat null as
     * no match.
     */
    public static List<WifiConfiguration> queryConfiguredNetworks(Context context,
                                                                  WifiManager manager) {
        if (manager == null) {
            return null;
        }
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            return manager.getConfiguredNetworks();
        } catch (Exception e) {
            SwanLog.error("SwanWifiUtils", Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Removes one pair of surrounding quotes, so "Home" with its quotes becomes Home. A lone
     * quote, an unquoted name, null or an empty string come back unchanged.
     */
    public static String stripQuotes(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            final int length = ssid.length();
            // Strip quotes if SSID begins and ends with them.
            if (length > 1 && ssid.charAt(0) == '"' && ssid.charAt(length - 1) == '"') {
                return ssid.substring(1, length - 1);
            }
        }
        return ssid;
    }

    public static boolean isValidSsid(String ssid) {
        // Rejects empty names and the "<unknown ssid>" placeholder the platform reports when no
        // network name is known.
        if (TextUtils.isEmpty(ssid) || ssid.equals("<unknown ssid>")) {
            return false;
        } else {
            // Otherwise the name is valid only if it can be encoded as UTF-8, which fails for
            // strings with unpaired surrogate characters.
            return StandardCharsets.UTF_8.newEncoder().canEncode(ssid);
        }
    }

}
