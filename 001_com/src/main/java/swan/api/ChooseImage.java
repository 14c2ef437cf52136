/*
 * Schema for chooseImage in the swan/v8 group, routed to /chooseImage through
 * _naSwan.Bdbox_android_jsbridge.dispatch with swan.method.url invocation.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * chooseImage
 * 从本地相册选择图片或使用相机拍照
 */
@ApiClassify(classify = "swan/v8")
public class ChooseImage {
    /**
     * count is "string=", sizeType and sourceType are array types written "string[]=", and only cb
     * is a bare "string". Each arg is its own brace-delimited object inside the args array.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{" +
            "\"name\":\"count\"," +
            "\"value\":\"string=\"" +
            "}," +
            "{" +
            "\"name\":\"sizeType\"," +
            "\"value\":\"string[]=\"" +
            "}," +
            "{" +
            "\"name\":\"sourceType\"," +
            "\"value\":\"string[]=\"" +
            "}," +
            "{" +
            "\"name\":\"cb\"," +
            "\"value\":\"string\"" +
            "}" +
            "]," +
            "\"path\":\"/chooseImage\"," +
            "\"method\":\"_naSwan.Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"chooseImage\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
