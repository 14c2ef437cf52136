/*
 * Schema for saveVideoToPhotosAlbum in the swan/v8 group. The webview class declares the same
 * name, path and args and differs only in its classify group and method.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * saveVideoToPhotosAlbum
 * 保存视频到系统相册.
 */
@ApiClassify(classify = "swan/v8")
public class SaveVideoToPhotosAlbumV8 {
    /**
     * filePath and cb, both plain "string", are sent to /saveVideoToPhotosAlbum through
     * _naSwan.Bdbox_android_jsbridge.dispatch.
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
            "\"path\":\"/saveVideoToPhotosAlbum\"," +
            "\"method\":\"_naSwan.Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"saveVideoToPhotosAlbum\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
