/*
 * Schema for takeCoupons in the swan/webview group, which calls _naCoupon.takeCoupons at
 * /coupon/takeCoupons.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * takeCoupons
 * 领取券
 */
@ApiClassify(classify = "swan/webview")
public class TakeCoupons {
    /**
     * promotionId and cb are both plain "string"; the call is invoked as swan.method.jsonString.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{" +
            "\"name\":\"promotionId\",\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"cb\",\"value\":\"string\"" +
            "}" +
            "]," +
            "\"path\":\"/coupon/takeCoupons\"," +
            "\"method\":\"_naCoupon.takeCoupons\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"takeCoupons\"," +
            "\"invoke\":\"swan.method.jsonString\"" +
            "}";
}
