/*
 * Schema for setSanFullData2Console in the swan/webview group, the counterpart of the v8 class
 * with the same name, path and fullData arg.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * setSanFullData2Console
 * webview模式下保存fullData数据
 */
@ApiClassify(classify = "swan/webview")
public class SetSanFullData2ConsoleWebView {
    /**
     * The method is the only difference from the v8 version: plain
     * Bdbox_android_jsbridge.dispatch.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{" +
            "\"name\":\"fullData\",\"value\":\"Array\"" +
            "}" +
            "]," +
            "\"path\":\"/sConsole/sanFullData2Console\"," +
            "\"method\":\"Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"setSanFullData2Console\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
