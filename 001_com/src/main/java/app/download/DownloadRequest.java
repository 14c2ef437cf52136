/*
 * Holds a download callback plus fixed request settings: getPriority always returns 3 and
 * getMethod always returns GET, whatever the instance. setCallback returns this, so a request can
 * be built and given its callback in one chained expression. The nested class holds the column
 * name strings of a download record.
 */
package app.download;

import app.downloader.DownloadCallback;

/**
 * 下载请求
 */
public class DownloadRequest {
    /**
     * Public, so it can be set directly or through setCallback; it stays null until one of these
     * runs.
     */
    public DownloadCallback callback;

    public static final String TAG = "AdDownload";
    public static final int PRIORITY = 3;
    public static final String METHOD_GET = "GET";

    public DownloadCallback getCallback() {
        return callback;
    }

    public int getPriority(){
        return PRIORITY;
    }

    public String getMethod() {
        return METHOD_GET;
    }

    public DownloadRequest setCallback(DownloadCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 下载记录包含的字段
     */
    public static class DownloadColumns{
        public static final String ID = "_id";
        public static final String URI = "uri";
        public static final String PACKAGE_NAME = "packagename";
        public static final String PATH = "path";
        public static final String SIZE = "size";
        public static final String PROGRESS = "progress";
        public static final String STATUS = "status";
        public static final String CREATE_AT = "createAt";
    }
}
