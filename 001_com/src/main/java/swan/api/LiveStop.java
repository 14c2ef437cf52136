/*
 * Schema for live.stop in the swan/v8 group. Its args match live.resume's, but dispatch goes
 * through _naSwan.Bdbox_android_jsbridge.dispatch to /live/stop.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * live.stop
 * 停止直播
 */
@ApiClassify(classify = "swan/v8")
public class LiveStop {
    /**
     * slaveId is plain "string", and liveId and componentId are "string="; invocation is
     * swan.method.url.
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
            "\"path\":\"/live/stop\"," +
            "\"method\":\"_naSwan.Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"live.stop\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
