/*
 * Wraps an InputStream response in a GZIPInputStream so that whoever reads the result gets
 * decompressed bytes. Other responses pass through.
 */
package com.baidu.commonlib.umbrella.net.filter;

import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class ConnectionUnGzipFilter implements IHttpFilter {
    @Override
    public Object doFilter(int id, Object request, IHttpSession session, Object responseObj) throws IOException {
        if (responseObj instanceof InputStream) {
            InputStream input = (InputStream) responseObj;
            // The constructor reads the gzip header at once, so a stream that is not gzip fails
            // here with an IOException.
            GZIPInputStream gzipStream = new GZIPInputStream(input);
            return gzipStream;
        }
        return responseObj;
    }
}
