/*
 * Schema for getSetting in the swan/web group, which calls _naSetting.getSetting at /getSetting.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * getSetting
 * 获取用户设置
 */
@ApiClassify(classify = "swan/web")
public class GetSetting {
    /**
     * A single plain "string" arg cb with swan.method.jsonString-async invocation, the same shape
     * as the checkSession schema.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{\"name\":\"cb\",\"value\":\"string\"}" +
            "]," +
            "\"path\":\"/getSetting\"," +
            "\"method\":\"_naSetting.getSetting\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"getSetting\"," +
            "\"invoke\":\"swan.method.jsonString-async\"" +
            "}";
}
