package swan.api;

import annotation.ApiClassify;

/**
 * preloadSwanCore.
 * 提前加载swan-core
 */
@ApiClassify(classify = "base")
public class PreloadSwanCore {
    /**
     * A single delay arg typed "string=". Invoke is method.bdboxURL, without the swan. prefix that
     * every other schema here has.
     */
    public static final String schema = "{" +
                "\"args\":[" +
                    "{" +
                        "\"name\":\"delay\",\"value\":\"string=\"" +
                    "}" +
                "]," +
                "\"path\":\"/preloadSwanCore\"," +
                "\"method\":\"Bdbox_android_jsbridge.dispatch\"," +
                "\"authority\":\"swanAPI\"," +
                "\"name\":\"preloadSwanCore\"," +
                "\"invoke\":\"method.bdboxURL\"" +
            "}";
}
