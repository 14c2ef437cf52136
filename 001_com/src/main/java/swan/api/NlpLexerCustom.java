/*
 * Schema for ai.nlpLexerCustom in the swan/v8 group. It shares the /aiRequest path with
 * ai.imageAudit but is dispatched through _naSwan.Bdbox_android_jsbridge.dispatch.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * ai.nlpLexerCustom
 */
@ApiClassify(classify = "swan/v8")
public class NlpLexerCustom {
    /**
     * stringMap is a nested type object with a single text key of type "string", service and api
     * are plain "string", and there is no cb arg.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{" +
            "\"name\":\"service\",\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"api\",\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"stringMap\",\"value\":{\"type\":{\"text\":\"string\"}}" +
            "}" +
            "]," +
            "\"path\":\"/aiRequest\"," +
            "\"method\":\"_naSwan.Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"ai.nlpLexerCustom\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
