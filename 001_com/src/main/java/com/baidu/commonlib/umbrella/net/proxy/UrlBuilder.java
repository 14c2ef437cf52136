/*
 * Builds a full request URL from a path, a prefix type, and a gzip flag. Most types use the API
 * base URL plus a fixed versioned path. EYE uses the update base URL, DRPT uses its own URL alone,
 * and DRAPI uses the bare API base. "/gzip" is appended last when requested.
 */
package com.baidu.commonlib.umbrella.net.proxy;

import android.content.Context;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.umbrella.enums.UrlPreType;

public class UrlBuilder {

    public static String buildUrl(String uri, UrlPreType preType, boolean gzip) {
        StringBuffer url = new StringBuffer();
        Context ctx = DataManager.getInstance().getContext();
        // Each case adds its base and sub-path before uri. For example, buildUrl("getX", DRAPIV2,
        // true) gives the API base followed by "json/sms/v2/getX/gzip".
        switch (preType) {
            case DRAPIV2:
                url.append(ConfigEnvironAttributes.getApiBaseUrl(ctx));
                url.append("json/sms/v2/");
                break;
            case DRAPIV3:
                url.append(ConfigEnvironAttributes.getApiBaseUrl(ctx));
                url.append("json/sms/v3/");
                break;
            case DRAPIV4:
                url.append(ConfigEnvironAttributes.getApiBaseUrl(ctx));
                url.append("json/sms/v4/");
                break;
            case DRAPIUC:
                url.append(ConfigEnvironAttributes.getApiBaseUrl(ctx));
                url.append("json/uc/v1/");
                break;
            case EYE:
                url.append(ConfigEnvironAttributes.getBaseUpdateUrl(ctx));
                url.append("eye-web/json/");
                break;
            case DRFP:
                url.append(ConfigEnvironAttributes.getApiBaseUrl(ctx));
                url.append("json/finance/v1/");
                break;
            case DR_MOBILE_V1:
                url.append(ConfigEnvironAttributes.getApiBaseUrl(ctx));
                url.append("json/mobile/v1/");
                break;
            case DRAPI:
                url.append(ConfigEnvironAttributes.getApiBaseUrl(ctx));
                break;
            case DRAPISERVICE:
                url.append(ConfigEnvironAttributes.getApiBaseUrl(ctx));
                url.append("json/sms/service/");
                break;
            case DRPT:
                url.append(ConfigEnvironAttributes.getDrptUrl(ctx));
                break;
            case DRFEED:
                url.append(ConfigEnvironAttributes.getApiBaseUrl(ctx));
                url.append("json/feed/v1/");
                break;
            case MARKET:
                url.append(ConfigEnvironAttributes.getApiBaseUrl(ctx));
                url.append("json/marketing/v1/");
                break;
            case ONESITE:
                url.append(ConfigEnvironAttributes.getApiBaseUrl(ctx));
                url.append("json/onesite/v1/");
                break;
            // An unmatched type adds no prefix, so the result is just uri plus the optional
            // "/gzip".
            default:
                break;
        }
        url.append(uri);
        if (gzip) {
            url.append("/gzip");
        }
        return url.toString();
    }
}
