/*
 * Names the string keys used in ad data, covering identity, display text and media, click and
 * download details, monitoring URLs, and response-level fields such as error code and request id.
 * Each value is the exact key text, so changing one breaks matching against any data that carries
 * the old key.
 */
package ads;

/**
 * AdFieldConst - 广告数据字段常量
 */
public interface AdFieldConst {

    /**
     * Equal in value to AdRequestConst.KEY_ID and AdResponseConst.KEY_ID. A class implementing two
     * of these interfaces gets an ambiguous simple name and must qualify KEY_ID to compile; the
     * same holds for KEY_TYPE and KEY_VERSION shared with AdRequestConst.
     */
    String KEY_ID = "id";

    String KEY_WIN_URL = "winurl";

    String KEY_TITLE = "tit";

    String KEY_DESC = "desc";

    String KEY_ICON = "icon";

    String KEY_TYPE = "type";

    String KEY_ACT = "act";

    String KEY_ANTI_TAG = "anti_tag";

    String KEY_CURL = "curl";

    String KEY_W_PIC_URL = "w_picurl";

    String KEY_VURL = "vurl";

    String KEY_W = "w";

    String KEY_H = "h";

    String KEY_DURATION = "duration";

    String KEY_CLOSE_TYPE = "closetype";

    String KEY_EXPIRATION = "expiration";

    String KEY_REWARD_TIME = "rewardtime";

    String KEY_SKIP_TIME = "skiptime";

    String KEY_END_FRAME = "end_frame";

    String KEY_MONITORS = "monitors";

    String KEY_S = "s";

    String KEY_C = "c";

    String KEY_VSTART = "vstart";

    String KEY_VCLOSE = "vclose";

    String KEY_CLICK = "click";

    String KEY_VSKIP = "vskip";

    String KEY_APP_NAME = "appname";

    String KEY_PK = "pk";

    String KEY_APK_NAME = "apk_name";

    String KEY_PUBLISHER = "publisher";

    String KEY_DL_DIALOG = "dl_dialog";

    String KEY_SZ = "sz";

    String KEY_APO = "apo";

    String KEY_PAGE = "page";

    String KEY_VERSION = "version";

    String KEY_FALLBACK = "fallback";

    String KEY_FB_ACT = "fb_act";

    String KEY_AD = "ad";

    String KEY_N = "n";

    String KEY_ERROR_CODE = "error_code";

    String KEY_REQ_ID = "req_id";

    String KEY_BANNER_SNIPPET = "banner_snippet";

    String KEY_INT_SNIPPET = "int_snippet";

    String KEY_AD_HTML = "ad_html";

    String KEY_BANNER_LAND_SNIPPET = "banner_land_snippet";

    String KEY_QK = "qk";

    String KEY_PRIVACY_LINK = "privacy_link";

    String KEY_PERMISSION_LINK = "permission_link";

    String KEY_FUNCTION_LINK = "function_link";
}
