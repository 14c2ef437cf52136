/*
 * For a string response, parses it as JSON and returns only its body object as JSON text. Other
 * responses pass through.
 */
package com.baidu.commonlib.umbrella.net.filter;

import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;

import org.json.JSONObject;

/**
 * Drapi的Filter
 * 这里的Filter主要用来剥离Drapi数据的body
 */
public class ConnectionDrapiFilter implements IHttpFilter {
    @Override
    public Object doFilter(int id, Object request, IHttpSession session, Object responseObj) throws Exception {
        if (responseObj instanceof String) {
            String response = (String) responseObj;
            JSONObject json = new JSONObject(response);
            // Throws JSONException if the text is not JSON or has no body object.
            return json.getJSONObject("body").toString();
        }
        return responseObj;
    }
}
