/*
 * Schema named openAdApp.insert in the swan/webview group, routed to /openApp4Ad through
 * Bdbox_android_jsbridge.dispatch.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * openAdApp.insert
 * 开放服务-javascript原生接口
 * 打开广告页面
 */
@ApiClassify(classify = "swan/webview")
public class OpenAdApp {
    /**
     * Both args, name and url, are typed "string=", so neither carries a bare type; invoke is
     * swan.method.url.
     */
    public static final String schema = "{" +
            "\"args\":[" +
                "{" +
                    "\"name\":\"name\"," +
                    "\"value\":\"string=\"" +
                "}," +
                "{" +
                    "\"name\":\"url\"," +
                    "\"value\":\"string=\"" +
                "}" +
            "]," +
            "\"path\":\"/openApp4Ad\"," +
            "\"method\":\"Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"openAdApp.insert\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
