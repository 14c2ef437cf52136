/*
 * Maps Wi-Fi security kinds to five int constants. It reads a kind from three sources: the app's
 * connect parameters, a saved WifiConfiguration, and a scan result's capabilities string.
 * applySecurity goes the other way, writing the allowed-flag bit sets that make a
 * WifiConfiguration of a given kind. The IntDef annotation lets lint check that annotated
 * parameters and returns use only these constants.
 */
package app.wifi;

import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import connect.WifiConnectParams;

/**
 * WIFI 安全等级助手类
 */
public class WifiSecurity {

    /**
     * 无效的安全等级值。
     */
    public static final int UNKNOWN = -1;

    /**
     * 开放式网络。
     */
    public static final int OPEN = 0;

    /**
     * WEP 保护.
     */
    public static final int WEP = 1;

    /**
     * WPA & WPA2 PSK 保护.
     */
    public static final int PSK = 2;

    /**
     * EAP 保护.
     */
    public static final int EAP = 3;

    @IntDef({
            UNKNOWN,
            OPEN,
            WEP,
            PSK,
            EAP
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SecurityTypeDef {}

    /**
     * 根据 WIFI 参数推断安全等级
     *
     * @param params WIFI 参数
     * @return 安全等级
     */
    public static int typeFromParams(WifiConnectParams params) {
        // Decides only by which credentials are filled in: neither gives OPEN, both give EAP, a
        // password alone gives PSK, and an identity alone gives UNKNOWN. WEP is never inferred
        // here.
        if (params == null) {
            return UNKNOWN;
        }
        if (TextUtils.isEmpty(params.identity) && TextUtils.isEmpty(params.password)) {
            return OPEN;
        } else if (!TextUtils.isEmpty(params.identity) && !TextUtils.isEmpty(params.password)) {
            return EAP;
        } else if (!TextUtils.isEmpty(params.password)) {
            return PSK;
        }
        return UNKNOWN;
    }

    /**
     * 获取一个 WIFI 配置的安全等级值
     *
     * @param configuration WIFI 配置
     * @return 安全等级
     */
    @SecurityTypeDef
    public static int getSecurityOf(WifiConfiguration configuration) {
        if (configuration == null) {
            return UNKNOWN;
        }
        // Order matters. PSK and EAP key management are checked first, and a WEP key is tested
        // before KeyMgmt.NONE, because a WEP configuration also carries NONE, as applySecurity
        // sets it.
        if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return PSK;
        } else if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
                configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return EAP;
        } else if (configuration.wepKeys[0] != null) {
            return WEP;
        } else if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)) {
            return OPEN;
        } else {
            return UNKNOWN;
        }
    }

    /**
     * 根据 capabilities 属性判断安全等级
     *
     * @param capabilities capabilities 属性值
     * @return 安全等级
     */
    @SecurityTypeDef
    public static int typeFromCapabilities(String capabilities) {
        // Matches substrings in priority order, so a string naming both WEP and PSK counts as WEP.
        // Example: "[WPA2-PSK-CCMP][ESS]" gives PSK, a null or empty string gives OPEN, and
        // "[ESS]" alone gives UNKNOWN.
        if (TextUtils.isEmpty(capabilities)) {
            return OPEN;
        } else if (capabilities.contains("WEP")) {
            return WEP;
        } else if (capabilities.contains("PSK")) {
            return PSK;
        } else if (capabilities.contains("EAP")) {
            return EAP;
        } else {
            return UNKNOWN;
        }
    }

    /**
     * 应用安全等级到一个 WifiConfiguration 对象，包括 allowed 类型参数的设定
     * @param configuration WIFI 配置
     * @param security 指定安全等级
     */
    public static void applySecurity(WifiConfiguration configuration,
                                      @SecurityTypeDef int security) {
        if (configuration == null) {
            return;
        }
        // All five bit sets are cleared first, so flags left in a reused configuration cannot mix
        // with the new kind; UNKNOWN leaves them all empty.
        configuration.allowedKeyManagement.clear();
        configuration.allowedProtocols.clear();
        configuration.allowedAuthAlgorithms.clear();
        configuration.allowedPairwiseCiphers.clear();
        configuration.allowedGroupCiphers.clear();
        switch (security) {
            case OPEN:
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case PSK:
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
            case WEP:
                // WEP uses no WPA key management and allows both open and shared-key
                // authentication.
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                break;
            case EAP:
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                break;
            case UNKNOWN:
                // Do nothing.
                break;
            default:
                // Do nothing.
                break;
        }
    }
}
