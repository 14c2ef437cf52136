/*
 * Schema for switchEmbeddedSmartProgram in the swan/v8 group, which calls
 * _naSwan._naSystem.switchEmbeddedSmartProgram.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * switchEmbeddedSmartProgram
 * 切换嵌入小程序
 */
@ApiClassify(classify = "swan/v8")
public class SwitchEmbeddedSmartProgram {
    /**
     * Its path is the bare root "/", unlike the named paths of the other schemas. It takes one
     * plain "string" arg, cb, with swan.method.jsonString invocation.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{" +
            "\"name\":\"cb\"," +
            "\"value\":\"string\"" +
            "}" +
            "]," +
            "\"path\":\"/\"," +
            "\"method\":\"_naSwan._naSystem.switchEmbeddedSmartProgram\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"switchEmbeddedSmartProgram\"," +
            "\"invoke\":\"swan.method.jsonString\"" +
            "}";
}
