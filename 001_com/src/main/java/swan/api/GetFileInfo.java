/*
 * Schema for fileSystem.getFileInfo in the swan/webview group, which calls
 * _naFileSystem.getFileInfo at /fileSystem/getFileInfo.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * fileSystem.getFileInfo
 * 获取文件信息API
 */
@ApiClassify(classify = "swan/webview")
public class GetFileInfo {
    /**
     * Two args, filePath and cb, both plain "string", passed with swan.method.jsonString
     * invocation.
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{" +
            "\"name\":\"filePath\"," +
            "\"value\":\"string\"" +
            "}," +
            "{" +
            "\"name\":\"cb\"," +
            "\"value\":\"string\"" +
            "}" +
            "]," +
            "\"path\":\"/fileSystem/getFileInfo\"," +
            "\"method\":\"_naFileSystem.getFileInfo\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"fileSystem.getFileInfo\"," +
            "\"invoke\":\"swan.method.jsonString\"" +
            "}";
}
