/*
 * Schema for saveVideoToPhotosAlbum in the swan/webview group, paired with the v8 class of the
 * same API name.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * saveVideoToPhotosAlbum
 * 保存视频到系统相册.
 */
@ApiClassify(classify = "swan/webview")
public class SaveVideoToPhotosAlbumWebView {
    /**
     * The args and path are the same as in the v8 schema, but the method is
     * Bdbox_android_jsbridge.dispatch without the _naSwan prefix.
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
            "\"method\":\"Bdbox_android_jsbridge.dispatch\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"saveVideoToPhotosAlbum\"," +
            "\"invoke\":\"swan.method.url\"" +
            "}";
}
