/*
 * Reads a response InputStream fully into a byte array and reports progress through an optional
 * callback. Null or non-stream input is returned unchanged, so the result type depends on what
 * arrives.
 */
package com.baidu.umbrella.net.filter;

import com.baidu.commonlib.umbrella.crashlog.IOUtils;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;
import com.baidu.wolf.sdk.pubinter.httpproxy.IProgressCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 用于请求后，解析InputStream
 */
public class ConnectionDownloadMemoryFilter implements IHttpFilter {

    private IProgressCallback progressCallback;

    public ConnectionDownloadMemoryFilter(IProgressCallback callback) {
        this.progressCallback = callback;
    }

    @Override
    public Object doFilter(int what, Object arg1, IHttpSession session, Object inputStream)
            throws Exception {
        if (null != inputStream && inputStream instanceof InputStream) {
            InputStream in = (InputStream) inputStream;
            long total = 0;
            if(session !=null){
                // Total comes from the session's content length and stays 0 when there is no
                // session; every progress call reports this same total.
                total = session.getContentLength();
            }

            int cur = 0;
            if(progressCallback != null){
                // One progress call with 0 bytes is made before the first read.
                progressCallback.onProgress(what, arg1, cur, total);
            }
            ByteArrayOutputStream out = null;
            try {
                try {
                    out = new ByteArrayOutputStream();
                    int count = 0;
                    byte[] buffer = new byte[4096];
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        cur += count;
                        if(progressCallback != null){
                            // Progress fires after each chunk of up to 4096 bytes. For example,
                            // 10000 bytes read in full buffers report 4096, 8192 and then 10000.
                            progressCallback.onProgress(what, arg1, cur, total);
                        }
                    }
                    return out.toByteArray();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception is logged and rethrown so the caller still sees the failure;
                    // the finally block closes the output buffer either way.
                    throw e;
                }
            } finally {
                IOUtils.closeQuietly(out);
            }
        }
        return inputStream;
    }

}
