/*
 * Parses a JSON string response, maps its header text to a ResHeader, and for an error status
 * returns either an ErrorMessageNew holding header and body or the ResHeader alone. Status 0, a
 * null header, non-string responses and JSON or IO failures give back the input, so callers
 * receive the original string or one of those two types.
 */
package com.baidu.commonlib.umbrella.net.filter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.umbrella.bean.ErrorMessageNew;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 状态为1或2时返回ErrorMessageNew，其他非0状态返回ResHeader
 */
public class ConnectionErrorMessageNewFilter implements IHttpFilter {
    private static final String TAG = "ConnectionResHeaderFilter";

    @Override
    public Object doFilter(int id, Object request, IHttpSession session, Object responseObj) {
        if (responseObj instanceof String) {
            String response = (String) responseObj;
            try {
                ErrorMessageNew errorMessageNew = new ErrorMessageNew();
                JSONObject json = new JSONObject(response);
                ResHeader res = JacksonUtil.str2Obj(json.getString("header"), ResHeader.class);
                if (res == null) {
                    return responseObj;
                }
                errorMessageNew.setHeader(res);
                // A missing body throws JSONException here, before the status is checked, so the
                // original string comes back whatever the status.
                errorMessageNew.setBody(json.getString("body"));
                int status = res.getStatus();
                if (status != 0) {
                    LogUtil.I(TAG, String.valueOf(status));
                    if (status == 1 || status == 2) {
                        return errorMessageNew;
                    } else {
                        return res;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return responseObj;
    }
}
