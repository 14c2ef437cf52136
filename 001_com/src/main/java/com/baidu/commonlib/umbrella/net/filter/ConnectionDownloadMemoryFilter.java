/*
 * Reads an InputStream response fully into memory and returns it as a byte array, reporting
 * progress to the optional callback as it goes. Any other response passes through unchanged.
 */
package com.baidu.commonlib.umbrella.net.filter;

import com.baidu.commonlib.umbrella.crashlog.IOUtils;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;
import com.baidu.wolf.sdk.pubinter.httpproxy.IProgressCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 下载到内存的Filter
 */
public class ConnectionDownloadMemoryFilter implements IHttpFilter {

    private IProgressCallback progressCallback;

    public ConnectionDownloadMemoryFilter(IProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    @Override
    public Object doFilter(int id, Object request, IHttpSession session, Object responseObj) throws Exception {
        if (responseObj instanceof InputStream) {
            InputStream input = (InputStream) responseObj;
            ByteArrayOutputStream output = null;
            int completedBytes = 0;
            // Stays 0 without a session, and the callback then gets 0 as the total.
            long totalBytes = 0;
            if (session != null)
                totalBytes = session.getContentLength();
            // Progress is reported once at 0 before reading and again after each chunk, e.g. a
            // 10000-byte body read in full chunks reports 0, 4096, 8192 and 10000.
            if (progressCallback != null)
                progressCallback.onProgress(id, request, 0, totalBytes);
            try {
                output = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int readCount = 0;
                while ((readCount = input.read(buffer)) != -1) {
                    output.write(buffer, 0, readCount);
                    completedBytes += readCount;
                    if (progressCallback != null)
                        progressCallback.onProgress(id, request, completedBytes, totalBytes);
                }
                return output.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
                // The failure is printed and then rethrown, so the caller still sees it.
                throw e;
            } finally {
                IOUtils.closeQuietly(output);
            }
            // This filter closes only its own buffer, not the input stream.
        }
        return responseObj;
    }
}
