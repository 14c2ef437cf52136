/*
 * Schema for ai.imageAudit in the swan/webview group, sent through Bdbox_android_jsbridge.dispatch
 * to the /aiRequest path that ai.nlpLexerCustom also uses.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * ai.imageAudit
 * 图片审核
 */
@ApiClassify(classify = "swan/webview")
public class ImageAudit {
    /**
     * stringMap and fileMap use nested type objects instead of a type string. fileMap lists image
     * and imageUrl, both "string=", while stringMap holds a string_key entry typed "string";
     * service and api are plain "string".
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{" +
            "\"name\":\"service\"," +
            "\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"api\"," +
            "\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"stringMap\"," +
            "\"value\":{\"type\":{\"string_key\":\"string\"}}" +
            "}," +
            "{" +
            "\"name\":\"fileMap\"," +
            "\"value\":{\"type\":{\"image\":\"string=\",\"imageUrl\":\"string=\"}}" +
            "}" +
            "]," +
            "\"path\":\"/aiRequest\"," +
            "\"method\":\"Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"ai.imageAudit\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
