/*
 * Holds the key strings and fixed codes used to assemble a cloud ad request: app and device
 * fields, screen and geo fields, impression slot fields, network access codes and operator code
 * strings. These are the literal names and numbers placed in the request, so renaming a value
 * changes what is sent.
 */
package ads;

import android.annotation.SuppressLint;

/**
 * AdRequestConst - 广告请求常量
 */
public interface AdRequestConst {

    int LEVEL_ONE = 0x1;   // 1

    int LEVEL_TWO = 0x2;   // 2

    int LEVEL_THREE = 0x3; // 3

    int LEVEL_FOUR = 0x4;  // 4

    int LEVEL_FIVE = 0x5;  // 5

    /**
     * SOURCE_DEFAULT and SOURCE_MAX alias LEVEL_ONE and LEVEL_FIVE, so a source kept between them
     * lies in 1 to 5.
     */
    int SOURCE_DEFAULT = LEVEL_ONE;

    int SOURCE_MAX = LEVEL_FIVE;

    /**
     * 云广告请求地址
     */
    @SuppressLint("BDOfflineUrl")
    String CLOUD_AD_URL = "https://powerful.xdplt.com/api/v1/front/ltc";

    String KEY_ID = "id";

    String KEY_APP = "app";

    /**
     * Same string as KEY_ID, so a lookup by either constant reads the same field of an object.
     */
    String KEY_APP_ID = "id";

    String KEY_NAME = "name";

    String KEY_BUNDLE = "bundle";

    String KEY_VERSION = "version";

    String KEY_DEVICE = "device";

    String KEY_UA = "ua";

    String KEY_IMEI = "imei";

    String KEY_ANDROID_ID = "android_id";

    String KEY_IP = "ip";

    String KEY_TYPE = "type";

    String KEY_OS = "os";

    String KEY_OS_VERSION = "os_version";

    String KEY_MAKE = "make";

    String KEY_MODEL = "model";

    String KEY_LANGUAGE = "language";

    String KEY_CONNECTION_TYPE = "connection_type";

    String KEY_CARRIER = "carrier";

    String KEY_MAC = "mac";

    String KEY_SCREEN_WIDTH = "screen_width";

    String KEY_SCREEN_HEIGHT = "screen_height";

    String KEY_SCREEN_DENSITY = "screen_density";

    String KEY_SCREEN_ORIENTATION = "screen_orientation";

    String KEY_GEO = "geo";

    String KEY_LAT = "lat";

    String KEY_LON = "lon";

    String KEY_IMPS = "imps";

    String KEY_SID = "sid";

    String KEY_AD_COUNT = "ad_count";

    String KEY_AD_TYPE = "ad_type";

    String KEY_POS = "pos";

    String KEY_WIDTH = "width";

    String KEY_HEIGHT = "height";

    String KEY_BLOCK_ADIDS = "block_adids";

    String KEY_SECURE = "secure";

    // 网络类型

    int ACCESS_UNKNOWN = 0;

    /**
     * Access codes start at ACCESS_UNKNOWN = 0 and rise to 1, 2 and 3 for WiFi, 2G and 3G.
     */
    int ACCESS_WIFI = 1;

    int ACCESS_2G = 2;

    int ACCESS_3G = 3;

    // MCC/MNC

    String MCC_46000 = "46000";

    /**
     * Operator codes are Strings, not ints, so they are compared with equals against string
     * values.
     */
    String MCC_46001 = "46001";

    String MCC_46002 = "46002";

    String MCC_46003 = "46003";

    String MCC_46007 = "46007";
}
