/*
 * Turns an HTTP response body into a String inside a filter chain. In stream mode it drains an
 * InputStream and decodes it with the given charset; in array mode it decodes a byte array. Any
 * other received object, or a type that does not fit the mode, is returned unchanged for the next
 * filter.
 */
package com.baidu.umbrella.net.filter;

import com.baidu.wolf.sdk.common.log.DebugLog;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 说明: 把回来的inputStream 转化为字符串
 *
 */
public class ConnectionToStringFilter implements IHttpFilter {

    public final static int ORI_STREAM = 0;
    public final static int ORI_ARRAY  = 1;
    private static final String TAG = ConnectionToStringFilter.class.getSimpleName();
    private String charset;
    private int    ori;

    public ConnectionToStringFilter(String charset, int ori) {
        // Only the remainder by 2 is kept, so 2 acts like ORI_STREAM and 3 like ORI_ARRAY. A
        // negative value such as -1 stays -1, matches neither case and leaves the body untouched.
        this.ori = ori % 2;
        this.charset = charset;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object doFilter(final int requestCode, Object requestObject,
                           IHttpSession session, Object receivedObject) throws Exception {
        switch (ori) {
            case 0:
                if (receivedObject instanceof InputStream) {
                    InputStream in = (InputStream) receivedObject;
                    // 读取全部字节
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buff = new byte[4096];
                    int length = 0;
                    // read returns -1 only at end of stream, so the loop copies chunks of up to
                    // 4096 bytes until the whole body has been consumed.
                    while ((length = in.read(buff)) >= 0) {
                        baos.write(buff, 0, length);
                        baos.flush();
                    }
                    // 按charset转为字符串返回
                    String str = new String(baos.toByteArray(), charset);
                    // format runs before the log call; a body that Gson cannot parse as JSON
                    // is logged as it was received.
                    try {
                        DebugLog.d("receivedString:" + format(str));
                    } catch (RuntimeException e) {
                        DebugLog.d("receivedString:" + str);
                    }
                    // The stream has been consumed by now, so later filters see only the decoded
                    // string.
                    receivedObject = str;
                }
                break;
            case 1:
                if (receivedObject instanceof byte[]) {
                    byte[] b = (byte[]) receivedObject;
                    receivedObject = new String(b, charset);
                }
                break;

        }

        return receivedObject;
    }

    /**
     * Re-indents a JSON text for the debug log. A new Gson and parser are built on every call, and
     * the text comes from o.toString().
     */
    public String format(Object o) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        JsonParser jp = new JsonParser();
        //将json字符串转化为json对象
        JsonElement je = jp.parse(o.toString());
        //将json对象转化为格式化的json字符串
        String json = gson.toJson(je);

        return json;
    }


}
