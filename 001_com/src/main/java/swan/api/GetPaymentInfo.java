/*
 * Schema for boxjs.getPaymentInfo in the swan/v8 group. Its JSON maps the call to
 * _naSwan._naPayment.getPaymentInfo at /getPaymentInfo with swan.method.jsonString invocation.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * boxjs.getPaymentInfo
 * 用于收银台获取PaymentInfo
 */
@ApiClassify(classify = "swan/v8")
public class GetPaymentInfo {
    /**
     * Seven args: componentId, dealId, appKey, totalAmount and cb are plain "string", and
     * promotionTag and extInfos are "string=". totalAmount is declared with a string type rather
     * than a numeric one.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{" +
            "\"name\":\"componentId\",\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"dealId\",\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"appKey\",\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"totalAmount\",\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"promotionTag\",\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"extInfos\",\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"cb\",\"value\":\"string\"" +
            "}" +
            "]," +
            "\"path\":\"/getPaymentInfo\"," +
            "\"method\":\"_naSwan._naPayment.getPaymentInfo\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"boxjs.getPaymentInfo\"," +
            "\"invoke\":\"swan.method.jsonString\"" +
            "}";
}
