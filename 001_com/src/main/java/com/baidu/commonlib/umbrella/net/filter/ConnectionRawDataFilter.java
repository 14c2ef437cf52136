/*
 * Passes every response through unchanged while recording the session's content length for
 * getDataSize.
 */
package com.baidu.commonlib.umbrella.net.filter;

import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;

import java.io.IOException;

public class ConnectionRawDataFilter implements IHttpFilter {
    private long dataSize = 0L;

    @Override
    public Object doFilter(int id, Object request, IHttpSession session, Object responseObj) throws IOException {
        // Reset on each call so a null session reports 0, not the previous size; getDataSize
        // reflects only the latest call.
        dataSize = 0L;
        if (session != null)
            dataSize = session.getContentLength();
        return responseObj;
    }

    public long getDataSize() {
        return dataSize;
    }
}
