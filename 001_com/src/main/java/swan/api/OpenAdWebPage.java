/*
 * Schema for openAdWebPage in the swan/v8 group, routed to /openAdLandingPage through
 * _naSwan.Bdbox_android_jsbridge.dispatch.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * openAdWebPage
 * 开放服务-javascript原生接口
 * 打开广告页面
 */
@ApiClassify(classify = "swan/v8")
public class OpenAdWebPage {
    /**
     * url is plain "string" and invokeFrom is "string="; the call is invoked as swan.method.url.
     */
    public static final String schema = "{" +
            "\"args\":[" +
                "{" +
                    "\"name\":\"url\"," +
                    "\"value\":\"string\"" +
                "}," +
                "{" +
                    "\"name\":\"invokeFrom\"," +
                    "\"value\":\"string=\"" +
                "}" +
            "]," +
            "\"path\":\"/openAdLandingPage\"," +
            "\"method\":\"_naSwan.Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"openAdWebPage\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
