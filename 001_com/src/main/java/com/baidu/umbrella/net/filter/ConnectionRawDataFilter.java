/*
 * Records the session's content length, or 0 when there is no session, then passes the data on
 * unchanged.
 */
package com.baidu.umbrella.net.filter;

import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;

import java.io.IOException;

/**
 * 请求原始数据过滤器，用于保存原始数据大小
 */
public class ConnectionRawDataFilter implements IHttpFilter{
    private long dataSize = 0;

    @Override
    public Object doFilter(int what, Object arg1, IHttpSession arg2, Object arg3) throws IOException {
        long total = 0;
        if(arg2 != null){
            total = arg2.getContentLength();
        }
        dataSize = total;
        return arg3;
    }

    /**
     * Returns the size from the latest doFilter call, or 0 before any call.
     */
    public long getDataSize(){
       return dataSize;
    }
}
