package com.baidu.wolf.sdk.httpproxy.core;

import com.baidu.wolf.sdk.httpproxy.callback.ConnectionResponse;
import com.baidu.wolf.sdk.httpproxy.connection.IURLConnection;
import com.baidu.wolf.sdk.httpproxy.connection.OkHttpConnection;
import com.baidu.wolf.sdk.httpproxy.filter.ConnectionFilterChain;
import com.baidu.wolf.sdk.httpproxy.parameter.HttpConnectionParameter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;

import org.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Sends one request over the OkHttp connection, on the calling thread: a POST of the data, or a
 * GET when there is none.
 */
public class HttpCore {

    private static HttpCore instance;

    private final IURLConnection connection = OkHttpConnection.getInstance();

    public static synchronized HttpCore getInstace() {
        if (instance == null) {
            instance = new HttpCore();
        }
        return instance;
    }

    private HttpCore() {
    }

    /**
     * With the default timeouts; a 200 or 206 body comes back as a UTF-8 String.
     */
    public ConnectionResponse httpRequest(int id, Object key, String url, byte[] data, boolean gzip,
                                          Map<String, String> headers) {
        HttpConnectionParameter defaults = new HttpConnectionParameter();
        return httpRequest(id, key, url, data, gzip, headers, defaults.connectionTimeOut,
                defaults.socketTimeOut, null);
    }

    /**
     * @param gzip  send the data gzip-compressed, with Content-Encoding: gzip
     * @param chain the filters for a 200 or 206 body; null reads the body as a UTF-8 String
     */
    public ConnectionResponse httpRequest(int id, Object key, String url, byte[] data, boolean gzip,
                                          Map<String, String> headers, int connectionTimeOut,
                                          int socketTimeOut, ConnectionFilterChain chain) {
        HttpConnectionParameter param = connection.getParameter();
        param.uri = url;
        param.headParameter = headers;
        param.connectionTimeOut = connectionTimeOut;
        param.socketTimeOut = socketTimeOut;
        if (chain == null) {
            chain = new ConnectionFilterChain();
            chain.addFilter(new TextFilter());
        }
        try {
            if (data != null) {
                param.method = "post";
                ByteArrayEntity entity = new ByteArrayEntity(gzip ? gzip(data) : data);
                if (gzip) {
                    entity.setContentEncoding("gzip");
                }
                param.entity = entity;
            } else {
                param.method = "get";
            }
            return connection.connect(id, key, param, chain);
        } catch (Exception e) {
            // An invalid url or an I/O failure outside the connection's own handling.
            e.printStackTrace();
            return new ConnectionResponse(id, key, -1, null);
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzipOut = new GZIPOutputStream(out);
        gzipOut.write(data);
        gzipOut.close();
        return out.toByteArray();
    }

    /**
     * Reads the whole body stream into a UTF-8 String and closes the stream.
     */
    private static class TextFilter implements IHttpFilter {
        @Override
        public Object doFilter(int id, Object request, IHttpSession session, Object responseObj)
                throws Exception {
            if (!(responseObj instanceof InputStream)) {
                return responseObj;
            }
            InputStream in = (InputStream) responseObj;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                return new String(out.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        }
    }
}
