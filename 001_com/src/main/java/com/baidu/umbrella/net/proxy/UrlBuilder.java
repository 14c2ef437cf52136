/*
 * Builds a request URL by putting a base address chosen by preType in front of resUri and, when
 * isGzip is set, "/gzip" after it.
 */
package com.baidu.umbrella.net.proxy;

import android.content.Context;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.umbrella.enums.UrlPreType;

public class UrlBuilder {

    public static String buildUrl(String resUri, UrlPreType preType, boolean isGzip) {
        StringBuffer builder = new StringBuffer();
        Context context = UmbrellaApplication.getInstance();
        // Each case picks a configured base and, for most types, a fixed path. For example,
        // DRAPIV2 with resUri "getX" and isGzip gives base + "json/sms/v2/getX/gzip". A type
        // without a case adds no base, so the result is just resUri, and a null preType throws
        // NullPointerException at the switch.
        switch (preType) {
            case DRAPI:
                builder.append(ConfigEnvironAttributes.getApiBaseUrl(context));
                break;
            case DRAPIV2:
                builder.append(ConfigEnvironAttributes.getApiBaseUrl(context)).append("json/sms/v2/");
                break;
            case DRAPIV3:
                builder.append(ConfigEnvironAttributes.getApiBaseUrl(context)).append("json/sms/v3/");
                break;
            case DRAPIV4:
                builder.append(ConfigEnvironAttributes.getApiBaseUrl(context)).append("json/sms/service/");
                break;
            case DRPT:
                builder.append(ConfigEnvironAttributes.getDrptUrl(context));
                break;
            case EYE:
                builder.append(ConfigEnvironAttributes.getBaseUpdateUrl(context)).append("eye-web/json/");
                break;
            case MARKET:
                builder.append(ConfigEnvironAttributes.getApiBaseUrl(context)).append("json/marketing/v1/");
                break;
            default:
                break;
        }
        builder.append(resUri);
        if (isGzip) {
            builder.append("/gzip");
        }
        return builder.toString();
    }
}
