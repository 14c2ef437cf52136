/*
 * Parses the "header" of a JSON string response into a ResHeader and, for a non-zero status,
 * replaces the response. Status 1 yields an ErrorMessage bundling the header with the raw body
 * text. Any other non-zero status yields the header alone. Status 0, a null header, a parse error
 * or non-string input all return the input unchanged.
 */
package com.baidu.umbrella.net.filter;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.umbrella.bean.ErrorMessage;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DrApi错误返回信息过滤，用于过滤错误返回
 */
public class ConnectionErrorMessageFilter implements IHttpFilter {

    private static final String TAG = "ConnectionResHeaderFilter";

    @Override
    public Object doFilter(int what, Object arg1, IHttpSession arg2, Object arg3) {
        if (arg3 instanceof String) {
           String entityResponse = (String) arg3;
            ErrorMessage message = new ErrorMessage();
            try {
               JSONObject object = new JSONObject(entityResponse);
                // getString yields the header's JSON text for Jackson to map.
                String headerString = object.getString("header");
                ResHeader mHeader = JacksonUtil.str2Obj(headerString, ResHeader.class);
                if (mHeader != null) {
                    message.setHeader(mHeader);
                    // A missing body throws a JSONException, which is caught below, so the
                    // original string is returned even though the header was already set.
                    message.setBody(object.getString("body"));
                    int status = mHeader.getStatus();
                    if (status != 0) {
                        LogUtil.I(TAG, String.valueOf(status));
                        if (status == 1) {
                            return message;
                        } else {
                            return mHeader;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arg3;
    }

}
