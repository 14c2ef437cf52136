/*
 * Holds the backgroundAudio.open schema for the swan/v8 group. It is a JSON object whose args list
 * the session's fields, and whose path, method and invoke keys route the call to
 * /backgroundAudio/open through _naSwan.Bdbox_android_jsbridge.dispatch with URL-style invocation.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * backgroundAudio.open
 * 打开BackAudio session
 */
@ApiClassify(classify = "swan/v8")
public class BackgroundAudioOpen {
    /**
     * Of the thirteen args, slaveId, src and title are plain "string", cb is "Object",
     * showFloatView is "boolean=" and the rest are "string=". Every entry except the last needs a
     * trailing comma, or the JSON no longer parses.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{\"name\":\"slaveId\",\"value\":\"string\"}," +
            "{\"name\":\"cb\",\"value\":\"Object\"}," +
            "{\"name\":\"src\",\"value\":\"string\"}," +
            "{\"name\":\"startTime\",\"value\":\"string=\"}," +
            "{\"name\":\"title\",\"value\":\"string\"}," +
            "{\"name\":\"epname\",\"value\":\"string=\"}," +
            "{\"name\":\"singer\",\"value\":\"string=\"}," +
            "{\"name\":\"coverImgUrl\",\"value\":\"string=\"}," +
            "{\"name\":\"webUrl\",\"value\":\"string=\"}," +
            "{\"name\":\"protocol\",\"value\":\"string=\"}," +
            "{\"name\":\"lrcURL\",\"value\":\"string=\"}," +
            "{\"name\":\"showFloatView\",\"value\":\"boolean=\"}," +
            "{\"name\":\"floatPosition\",\"value\":\"string=\"}" +
            "]," +
            "\"path\":\"/backgroundAudio/open\"," +
            "\"method\":\"_naSwan.Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"backgroundAudio.open\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
