/*
 * Schema for video.showStatusBar in the swan/webview group, routed to /video/showStatusBar through
 * Bdbox_android_jsbridge.dispatch with swan.method.url invocation.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * video.showStatusBar
 * 视频展示状态栏
 */
@ApiClassify(classify = "swan/webview")
public class VideoShowStatusBar {
    /**
     * videoId and componentId are "string=", and slaveId is plain "string".
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{\"name\":\"videoId\",\"value\":\"string=\"}," +
            "{\"name\":\"componentId\",\"value\":\"string=\"}," +
            "{\"name\":\"slaveId\",\"value\":\"string\"}" +
            "]," +
            "\"path\":\"/video/showStatusBar\"," +
            "\"method\":\"Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"video.showStatusBar\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
