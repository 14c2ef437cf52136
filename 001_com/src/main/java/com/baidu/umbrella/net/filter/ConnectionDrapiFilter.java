/*
 * Replaces a JSON string response with the text of its "body" object; input that is not a string
 * passes through unchanged.
 */
package com.baidu.umbrella.net.filter;

import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;

import org.json.JSONObject;

/**
 * DrApi请求原始数据解析，获取到body内数据
 */
public class ConnectionDrapiFilter implements IHttpFilter {

    @Override
    public Object doFilter(int what, Object arg1, IHttpSession arg2, Object arg3) throws Exception {
        String entityResponse;
        if (arg3 instanceof String) {
            entityResponse = (String) arg3;
            JSONObject object = new JSONObject(entityResponse);
            // getJSONObject throws a JSONException when "body" is absent or not an object, and
            // doFilter lets it propagate.
            JSONObject bodyObject = object.getJSONObject("body");
            return bodyObject.toString();
        }

        return arg3;
    }

}
