package app.downloader;

/**
 * Told how a download goes; the glue only names the type.
 */
public interface DownloadCallback {
}
