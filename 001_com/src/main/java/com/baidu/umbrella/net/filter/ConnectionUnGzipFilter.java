/*
 * Wraps a received InputStream in a GZIPInputStream so that later filters read decompressed bytes;
 * any other object passes through. The wrapper reads the gzip header when it is built, so a body
 * that is not gzip fails here with an IOException.
 */
package com.baidu.umbrella.net.filter;

import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class ConnectionUnGzipFilter implements IHttpFilter {

    @Override
    public Object doFilter(final int requestCode, Object requestObject, IHttpSession session,
                           Object receivedObject) throws IOException {
        if (receivedObject instanceof InputStream) {
            InputStream is = (InputStream) receivedObject;
            receivedObject = new GZIPInputStream(is);
        }

        return receivedObject;
    }

}
