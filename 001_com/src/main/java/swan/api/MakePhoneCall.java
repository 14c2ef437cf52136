/*
 * Schema for makePhoneCall, the one class here in the swan/lite group, which calls
 * _naSystem.makePhoneCall at /makePhoneCall.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * makePhoneCall
 * 拨打电话
 */
@ApiClassify(classify = "swan/lite")
public class MakePhoneCall {
    /**
     * One arg, phoneNumber, typed plain "string", with swan.method.jsonString invocation.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{\"name\":\"phoneNumber\",\"value\":\"string\"}" +
            "]," +
            "\"path\":\"/makePhoneCall\"," +
            "\"method\":\"_naSystem.makePhoneCall\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"makePhoneCall\"," +
            "\"invoke\":\"swan.method.jsonString\"" +
            "}";
}
