/*
 * Stand-in for the Swan mini-app runtime's base of the native-library (.so) download service
 * (vendor SDK, not served by any registry). The host overrides isNeedDownload; the runtime that
 * would download is not here.
 */
package sodownload;

public abstract class SoDownloadBase {
    public abstract boolean isNeedDownload();
}
