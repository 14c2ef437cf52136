/*
 * Schema for hideToast in the swan/webview group, which calls _naInteraction.hideToast at
 * /hideToast.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * hideToast
 * 隐藏消息提示框
 */
@ApiClassify(classify = "swan/webview")
public class HideToast {
    /**
     * Declares an empty args array and uses swan.method.jsonString invocation.
     */
    public static final String schema = "{" +
            "\"args\":" +
                "[]" +
            "," +
            "\"path\":\"/hideToast\"," +
            "\"method\":\"_naInteraction.hideToast\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"hideToast\"," +
            "\"invoke\":\"swan.method.jsonString\"" +
            "}";
}
