/*
 * Schema for startCompass in the swan/webview group, which calls _naSystem.startCompass at
 * /startCompass.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * startCompass
 * 开始监听罗盘数据
 */
@ApiClassify(classify = "swan/webview")
public class StartCompass {
    /**
     * cb is plain "string", useEvent is "boolean=" and slaveId is "string="; it shares the
     * jsonString invocation with startAccelerometer.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{" +
            "\"name\":\"cb\",\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"useEvent\",\"value\":\"boolean=\"" +
            "}," +
            "{" +
            "\"name\":\"slaveId\",\"value\":\"string=\"" +
            "}" +
            "]," +
            "\"path\":\"/startCompass\"," +
            "\"method\":\"_naSystem.startCompass\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"startCompass\"," +
            "\"invoke\":\"swan.method.jsonString\"" +
            "}";
}
