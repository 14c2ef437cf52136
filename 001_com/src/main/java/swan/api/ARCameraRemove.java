/*
 * Declares the ARCamera.remove bridge API for the swan/webview group as a JSON string, routed to
 * path /ARCamera/remove through Bdbox_android_jsbridge.dispatch with swan.method.url invocation.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * ARCamera.remove
 * 移除AR Camera组件控制API
 */
@ApiClassify(classify = "swan/webview")
public class ARCameraRemove {
    /**
     * Five args: slaveId and parentId are typed plain "string", while ARCameraId, componentId and
     * viewId are "string=".
     */
    public static final String schema = "{" +
            "\"args\":["
                + "{\"name\":\"slaveId\",\"value\":\"string\"},"
                + "{\"name\":\"ARCameraId\",\"value\":\"string=\"},"
                + "{\"name\":\"componentId\",\"value\":\"string=\"},"
                + "{\"name\":\"viewId\",\"value\":\"string=\"},"
                + "{\"name\":\"parentId\",\"value\":\"string\"}"
            + "],"
            + "\"path\":\"/ARCamera/remove\","
            + "\"method\":\"Bdbox_android_jsbridge.dispatch\","
            + "\"authority\":\"swanAPI\","
            + "\"name\":\"ARCamera.remove\","
            + "\"invoke\":\"swan.method.url\""
            + "}";
}
