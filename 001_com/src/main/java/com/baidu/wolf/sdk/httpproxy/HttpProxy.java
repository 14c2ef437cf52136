/*
 * Implements CIHttpProxy on top of HttpCore. A request passes on the configuration's headers,
 * timeouts and filter chain, or HttpCore's defaults when there is none. File downloads use a chain
 * with one FileFilter that streams the body to disk with progress. They run on the caller's thread
 * or on a cached pool. Codes 200 and 206 count as success.
 */
package com.baidu.wolf.sdk.httpproxy;

import com.baidu.wolf.sdk.httpproxy.callback.ConnectionResponse;
import com.baidu.wolf.sdk.httpproxy.core.HttpCore;
import com.baidu.wolf.sdk.httpproxy.filter.ConnectionFilterChain;
import com.baidu.wolf.sdk.httpproxy.parameter.HttpConnectionParameter;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpFilterChain;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpProxy;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpProxyConfiguration;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpResponse;
import com.baidu.wolf.sdk.pubinter.httpproxy.HttpAsyncListener;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpRequest;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;
import com.baidu.wolf.sdk.pubinter.httpproxy.IProgressCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the app's requests through HttpCore.
 */
public class HttpProxy implements CIHttpProxy {

    /**
     * A cached pool gives each concurrent async download a thread instead of queueing it, and
     * reuses idle threads.
     */
    private static final ExecutorService DOWNLOADS = Executors.newCachedThreadPool();

    @Override
    public CIHttpResponse httpRequest(int id, Object key, String url, IHttpRequest request, boolean gzip,
                                      CIHttpProxyConfiguration configuration) {
        // A null request or null content means no data, which HttpCore sends as a GET.
        byte[] data = request != null ? request.getHttpContent() : null;
        if (configuration == null) {
            // Without a configuration, HttpCore uses default timeouts and no headers, and returns
            // the body as a UTF-8 String.
            return HttpCore.getInstace().httpRequest(id, key, url, data, gzip, null);
        }
        return HttpCore.getInstace().httpRequest(id, key, url, data, gzip, configuration.getHttpHeader(),
                configuration.getConnectionTimeOut(), configuration.getSocketTimeOut(),
                toConnectionChain(configuration.getFilterChain()));
    }

    private static ConnectionFilterChain toConnectionChain(CIHttpFilterChain chain) {
        // A null chain passes as null, so HttpCore falls back to text. A chain of another class
        // throws to the caller before any request is sent.
        if (chain == null || chain instanceof ConnectionFilterChain) {
            return (ConnectionFilterChain) chain;
        }
        throw new IllegalArgumentException("filter chain not made by the http proxy module");
    }

    @Override
    public boolean httpGetFile(String url, String localPath, IProgressCallback callback, boolean bDown) {
        // bDown has no effect here. A 206 counts as success like a 200.
        int code = download(url, localPath, callback).getResponseCode();
        return code == 200 || code == 206;
    }

    /**
     * A 200 or 206 answer whose body could not be written to the file reports code -1.
     */
    private ConnectionResponse download(String url, String localPath, IProgressCallback callback) {
        // A fresh chain per download, so each call writes only its own file.
        ConnectionFilterChain chain = new ConnectionFilterChain();
        chain.addFilter(new FileFilter(new File(localPath), callback));
        HttpConnectionParameter defaults = new HttpConnectionParameter();
        // The url doubles as the key. With no data and no gzip, HttpCore sends a GET with default
        // timeouts.
        ConnectionResponse response = HttpCore.getInstace().httpRequest(0, url, url, null, false, null,
                defaults.connectionTimeOut, defaults.socketTimeOut, chain);
        int code = response.getResponseCode();
        if ((code == 200 || code == 206) && response.getRecevicedObject() == null) {
            return new ConnectionResponse(0, url, -1, null);
        }
        return response;
    }

    @Override
    public void httpGetFileAsync(final String url, final String localPath, final IProgressCallback callback,
                                 boolean bDown, final HttpAsyncListener listener) {
        // A null listener still downloads the file; only the result is not reported.
        DOWNLOADS.execute(new Runnable() {
            @Override
            public void run() {
                int code = download(url, localPath, callback).getResponseCode();
                if (listener == null) {
                    return;
                }
                // Codes split three ways. 200 or 206 means success. Any other positive status,
                // such as 404, goes to onError. Zero or negative codes, such as -1 for a local
                // failure, go to onException.
                if (code == 200 || code == 206) {
                    listener.onSuccess(code, url, localPath);
                } else if (code > 0) {
                    listener.onError(code, url, null);
                } else {
                    listener.onException(-1, url, code);
                }
            }
        });
    }

    /**
     * Writes the body stream to the file, reporting progress after each chunk, and gives the file.
     */
    private static class FileFilter implements IHttpFilter {
        private final File file;
        private final IProgressCallback callback;

        FileFilter(File file, IProgressCallback callback) {
            this.file = file;
            this.callback = callback;
        }

        @Override
        public Object doFilter(int id, Object request, IHttpSession session, Object responseObj)
                throws Exception {
            // Anything other than a stream, such as a result from an earlier filter, passes
            // through unchanged.
            if (!(responseObj instanceof InputStream)) {
                return responseObj;
            }
            InputStream in = (InputStream) responseObj;
            // Progress total is -1 when there is no session.
            long total = session != null ? session.getContentLength() : -1;
            File parent = file.getParentFile();
            // Missing parent directories are created before the file is opened.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // An existing file at the path is overwritten, not appended to.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4096];
                long transferred = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    transferred += count;
                    if (callback != null) {
                        callback.onProgress(id, request, transferred, total);
                    }
                }
            } finally {
                // Both streams are closed even when a read or write throws, the file first.
                out.close();
                in.close();
            }
            // The File becomes the response's received object, which download checks.
            return file;
        }
    }
}
