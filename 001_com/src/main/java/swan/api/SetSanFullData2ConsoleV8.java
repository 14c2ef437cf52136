/*
 * Schema for setSanFullData2Console in the swan/v8 group, routed to /sConsole/sanFullData2Console
 * through _naSwan.Bdbox_android_jsbridge.dispatch.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * setSanFullData2Console
 * v8模式下保存fullData数据
 */
@ApiClassify(classify = "swan/v8")
public class SetSanFullData2ConsoleV8 {
    /**
     * One arg, fullData, typed "Array", and the call is invoked as swan.method.url.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{\"name\":\"fullData\",\"value\":\"Array\"}" +
            "]," +
            "\"path\":\"/sConsole/sanFullData2Console\"," +
            "\"method\":\"_naSwan.Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"setSanFullData2Console\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
