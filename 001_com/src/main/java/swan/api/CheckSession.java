/*
 * Declares checkSession for the swan/web group, which maps one arg to _naAccount.checkSession at
 * /checkSession.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * checkSession 登录态检查
 */
@ApiClassify(classify = "swan/web")
public class CheckSession {
    /**
     * The only arg is cb, typed "string", and the invoke mode is swan.method.jsonString-async
     * rather than a URL form.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{\"name\":\"cb\",\"value\":\"string\"}" +
            "]," +
            "\"path\":\"/checkSession\"," +
            "\"method\":\"_naAccount.checkSession\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"checkSession\"," +
            "\"invoke\":\"swan.method.jsonString-async\"" +
            "}";
}
