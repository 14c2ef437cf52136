/*
 * Schema for chooseImageBySysPicker in the swan/webview group, which calls
 * _naFileSystem.chooseImageBySysPicker directly instead of going through a jsbridge dispatch.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * chooseImageBySysPicker
 * 调用系统相册接口选择图片
 */
@ApiClassify(classify = "swan/webview")
public class ChooseImageBySysPicker {
    /**
     * Two args, sizeType as "string[]=" and cb as plain "string", invoked through
     * swan.method.jsonString.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{" +
            "\"name\":\"sizeType\"," +
            "\"value\":\"string[]=\"" +
            "}," +
            "{" +
            "\"name\":\"cb\"," +
            "\"value\":\"string\"" +
            "}" +
            "]," +
            "\"path\":\"/chooseImageBySysPicker\"," +
            "\"method\":\"_naFileSystem.chooseImageBySysPicker\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"chooseImageBySysPicker\"," +
            "\"invoke\":\"swan.method.jsonString\"" +
            "}";
}
