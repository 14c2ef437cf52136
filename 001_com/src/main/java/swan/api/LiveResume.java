/*
 * Schema for live.resume in the swan/webview group, routed to /live/resume through
 * Bdbox_android_jsbridge.dispatch with swan.method.url invocation.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * live.resume
 * 恢复直播
 */
@ApiClassify(classify = "swan/webview")
public class LiveResume {
    /**
     * Three args: slaveId as plain "string", and liveId and componentId as "string=". Each arg is
     * its own object in the args array.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{" +
            "\"name\":\"slaveId\"," +
            "\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"liveId\"," +
            "\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"componentId\"," +
            "\"value\":\"string=\"" +
            "}" +
            "]," +
            "\"path\":\"/live/resume\"," +
            "\"method\":\"Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"live.resume\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
