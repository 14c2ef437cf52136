/*
 * Schema for getScreenBrightness in the swan/v8 group; its public name differs from its path
 * /getBrightness and its method _naSwan._naSystem.getBrightness.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * getScreenBrightness
 * 显示屏亮度获取
 */
@ApiClassify(classify = "swan/v8")
public class GetScreenBrightness {
    /**
     * Declares no args and is invoked through swan.method.jsonString.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "]," +
            "\"path\":\"/getBrightness\"," +
            "\"method\":\"_naSwan._naSystem.getBrightness\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"getScreenBrightness\"," +
            "\"invoke\":\"swan.method.jsonString\"" +
            "}";
}
