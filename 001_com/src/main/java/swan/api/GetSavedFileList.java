/*
 * Schema for getSavedFileList in the swan/webview group, with path /file/getSavedFileList reached
 * through Bdbox_android_jsbridge.dispatch.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * getSavedFileList
 * 获取文件列表
 */
@ApiClassify(classify = "swan/webview")
public class GetSavedFileList {
    /**
     * The args array is empty, so the call takes no parameters; it uses swan.method.url
     * invocation.
     */
    public static final String schema = "{" +
            "\"args\":" +
                "[]" +
            "," +
            "\"path\":\"/file/getSavedFileList\"," +
            "\"method\":\"Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"getSavedFileList\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
