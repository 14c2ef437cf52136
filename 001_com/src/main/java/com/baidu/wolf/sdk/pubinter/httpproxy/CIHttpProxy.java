package com.baidu.wolf.sdk.pubinter.httpproxy;

/**
 * Sends requests on the calling thread (httpGetFileAsync excepted).
 */
public interface CIHttpProxy {

    /**
     * POSTs the request's content (GET when it has none) and runs the configured filters over a
     * 200 or 206 body; without filters the body comes back as text. Negative codes are local
     * failures: -1 I/O, -1001 timeout, -1003 unknown host, -1100 file not found.
     *
     * @param id       handed to the filters, which may pick a parser by it
     * @param key      handed to the filters as their request object
     * @param gzip     send the content gzip-compressed
     */
    CIHttpResponse httpRequest(int id, Object key, String url, IHttpRequest request, boolean gzip,
                               CIHttpProxyConfiguration configuration);

    /**
     * Downloads url into the file localPath (replacing it).
     *
     * @param bDown accepted for the interface; a download always starts from the beginning
     * @return true when the server answered 200 or 206 and the whole body was written
     */
    boolean httpGetFile(String url, String localPath, IProgressCallback callback, boolean bDown);

    /**
     * httpGetFile on a worker thread. The listener is called there: onSuccess(statusCode, url,
     * localPath), onError(statusCode, url, null) for any other HTTP status, and
     * onException(-1, url, code) when no answer was read or the file was not written.
     */
    void httpGetFileAsync(String url, String localPath, IProgressCallback callback, boolean bDown,
                          HttpAsyncListener listener);
}
