/*
 * Schema for getCloudUrl in the swan/v8 group; its args go to path /cloudGetUrl through
 * _naSwan.Bdbox_android_jsbridge.dispatch with swan.method.url invocation.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * getCloudUrl
 * 获取云存储文件下载地址
 */
@ApiClassify(classify = "swan/v8")
public class GetCloudUrl {
    /**
     * Unlike the flat string types elsewhere, stringMap's value is a nested object
     * {"type":{"fileID":"string"}} that spells out the key the map holds. fileMap is a bare
     * "Object", and service, api and cb are plain "string".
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
            "\"value\":{\"type\":{\"fileID\":\"string\"}}" +
            "}," +
            "{" +
            "\"name\":\"fileMap\"," +
            "\"value\":\"Object\"" +
            "}," +
            "{" +
            "\"name\":\"cb\"," +
            "\"value\":\"string\"" +
            "}" +
            "]," +
            "\"path\":\"/cloudGetUrl\"," +
            "\"method\":\"_naSwan.Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"getCloudUrl\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
