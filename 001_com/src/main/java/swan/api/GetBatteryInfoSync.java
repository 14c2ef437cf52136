/*
 * Schema for getBatteryInfoSync in the swan/webview group, routed through
 * Bdbox_aiapps_jsbridge.dispatch to /getBatteryInfoSync.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * getBatteryInfoSync
 * 同步获取电池信息
 */
@ApiClassify(classify = "swan/webview")
public class GetBatteryInfoSync {
    /**
     * The literals join to "args":[] followed by a comma, so the call declares no parameters.
     */
    public static final String schema = "{" +
            "\"args\":" +
                "[]" +
            "," +
            "\"path\":\"/getBatteryInfoSync\"," +
            "\"method\":\"Bdbox_aiapps_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"getBatteryInfoSync\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
