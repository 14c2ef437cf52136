/*
 * Schema for hostDownloadManager.download in the swan/v8 group, sent to
 * _naSwan._naHostDownloadManager.download at /hostDownloadManager/download.
 */
package swan.api;

import annotation.ApiClassify;

/**
 * hostDownloadManager.download
 * 提供下载功能
 */
@ApiClassify(classify = "swan/v8")
public class HostDownloadManagerDownload {
    /**
     * Each arg also carries a Chinese "comment" key next to name and value. header is "Object=",
     * url is plain "string", name is "string=" and cb is plain "string".
     */
    public static final String schema = "{" +
            "\"args\":[" +
            "{\"name\":\"header\",\"comment\":\"下载请求header\",\"value\":\"Object=\"}," +
            "{\"name\":\"url\",\"comment\":\"下载文件源url\",\"value\":\"string\"}," +
            "{\"name\":\"name\",\"comment\":\"下载文件名\",\"value\":\"string=\"}," +
            "{\"name\":\"cb\",\"comment\":\"二级回调，小程序自动生成\",\"value\":\"string\"}" +
            "]," +
            "\"path\":\"/hostDownloadManager/download\"," +
            "\"method\":\"_naSwan._naHostDownloadManager.download\"," +
            "\"authority\":\"swanAPI\"," +
            "\"name\":\"hostDownloadManager.download\"," +
            "\"invoke\":\"swan.method.jsonString\"" +
            "}";
}
