/*
 * Schema for startAccelerometer in the swan/v8 group, which calls
 * _naSwan._naSystem.startAccelerometer at /startAccelerometer with swan.method.jsonString
 * invocation.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * startAccelerometer
 * 开始监听加速度数据
 */
@ApiClassify(classify = "swan/v8")
public class StartAccelerometer {
    /**
     * interval is "string=", cb is plain "string" and useEvent is "boolean=". Each arg is its own
     * object in the args array.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{" +
            "\"name\":\"interval\"," +
            "\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"cb\"," +
            "\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"useEvent\"," +
            "\"value\":\"boolean=\"" +
            "}" +
            "]," +
            "\"path\":\"/startAccelerometer\"," +
            "\"method\":\"_naSwan._naSystem.startAccelerometer\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"startAccelerometer\"," +
            "\"invoke\":\"swan.method.jsonString\"" +
            "}";
}
