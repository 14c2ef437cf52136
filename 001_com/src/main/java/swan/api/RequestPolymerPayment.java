/*
 * Schema for requestPolymerPayment in the swan/web group, routed to /requestPolymerPayment through
 * Bdbox_android_jsbridge.dispatch with swan.method.url-async invocation. It is the only schema
 * here whose authority is BDWallet instead of swanAPI.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * requestPolymerPayment 用于收银台发起支付
 */
@ApiClassify(classify = "swan/web")
public class RequestPolymerPayment {
    /**
     * Eleven args. orderInfo ("object") and cb ("string") are the two with bare types.
     * bannedChannels is "string[]=", error is "Object=", and from, version, slaveId, componentId,
     * __plugin__, panelType and chosenChannel are "string=".
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{" +
            "\"name\":\"orderInfo\",\"value\":\"object\"" +
            "}," +
            "{" +
            "\"name\":\"bannedChannels\",\"value\":\"string[]=\"" +
            "}," +
            "{" +
            "\"name\":\"cb\",\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"from\",\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"version\",\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"slaveId\",\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"componentId\",\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"__plugin__\",\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"error\",\"value\":\"Object=\"" +
            "}," +
            "{" +
            "\"name\":\"panelType\",\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"chosenChannel\",\"value\":\"string=\"" +
            "}" +
            "]," +
            "\"path\":\"/requestPolymerPayment\"," +
            "\"method\":\"Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"BDWallet\"," +
            "\"name\":\"requestPolymerPayment\"," +
            "\"invoke\":\"swan.method.url-async\"" +
            "}";
}
