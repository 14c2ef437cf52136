/*
 * Holds the ad request URL and the short query parameter names sent with it, covering app and
 * device identity, screen size, OS, ad slot, request id and layout fields.
 */
package ads;

import android.annotation.SuppressLint;

/**
 * AdUrlConst - 广告 URL 常量
 */
public interface AdUrlConst {

    /**
     * 广告请求地址
     */
    @SuppressLint("BDOfflineUrl")
    String AD_REQUEST_URL = "https://mobads.baidu.com/cpro/ui/mads.php";

    /**
     * KEY_REQ_ID, KEY_ACT, KEY_N, KEY_W and KEY_H hold the same strings as the like-named keys in
     * AdFieldConst, so a class implementing both interfaces sees ambiguous simple names.
     */
    String KEY_PK = "pk";

    String KEY_APPID = "appid";

    String KEY_BAIDU_ID = "baiduid";

    String KEY_NET = "net";

    String KEY_SW = "sw";

    String KEY_SH = "sh";

    String KEY_REQ_ID = "req_id";

    String KEY_V = "v";

    String KEY_PA = "pa";

    String KEY_APP_VER = "app_ver";

    String KEY_P_VER = "p_ver";

    String KEY_SN = "sn";

    String KEY_OS = "os";

    String KEY_OSV = "osv";

    String KEY_APID = "apid";

    String KEY_CHID = "chid";

    String KEY_IMEI = "imei";

    String KEY_CUID = "cuid";

    String KEY_LW = "lw";

    String KEY_LH = "lh";

    String KEY_TP = "tp";

    String KEY_RPT = "rpt";

    String KEY_PROD = "prod";

    String KEY_AT = "at";

    String KEY_FET = "fet";

    String KEY_ACT = "act";

    String KEY_N = "n";

    String KEY_EQID = "eqid";

    String KEY_CON_NAME = "con_name";

    String KEY_W = "w";

    String KEY_H = "h";

    String KEY_TAB = "tab";

    String KEY_SCENE = "scene";
}
