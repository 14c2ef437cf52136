/*
 * Schema for recommendProducts in the swan/v8 group, routed to /recommendProducts through
 * _naSwan.Bdbox_android_jsbridge.dispatch.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * recommendProducts
 * 推荐商品信息
 */
@ApiClassify(classify = "swan/v8")
public class RecommendProducts {

    /**
     * cb is plain "string" and data is typed "object="; the call is invoked as swan.method.url.
     */
    public static final String schema = "{" +
            "\"args\":[" +
                "{\"name\":\"cb\",\"value\":\"string\"}," +
                "{\"name\":\"data\",\"value\":\"object=\"}" +
                "]," +
            "\"path\":\"/recommendProducts\"," +
            "\"method\":\"_naSwan.Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"recommendProducts\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
