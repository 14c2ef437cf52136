/*
 * Reads the header of a JSON string response and turns a non-zero status into an error object.
 * Status 1 gives an ErrorMessage holding the ResHeader and the body text, and any other non-zero
 * status gives the ResHeader alone. Status 0, a null header, a non-string response or a JSON or IO
 * failure return the input unchanged, so callers must check the type of the result.
 */
package com.baidu.commonlib.umbrella.net.filter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.umbrella.bean.ErrorMessage;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionErrorMessageFilter implements IHttpFilter {
    private static final String TAG = "ConnectionResHeaderFilter";

    @Override
    public Object doFilter(int id, Object request, IHttpSession session, Object responseObj) {
        if (responseObj instanceof String) {
            String response = (String) responseObj;
            try {
                ErrorMessage errorMessage = new ErrorMessage();
                JSONObject json = new JSONObject(response);
                ResHeader res = JacksonUtil.str2Obj(json.getString("header"), ResHeader.class);
                if (res == null) {
                    return responseObj;
                }
                errorMessage.setHeader(res);
                // The body is read before the status check, so a missing body makes even an error
                // response fall back to the original string.
                errorMessage.setBody(json.getString("body"));
                int status = res.getStatus();
                if (status != 0) {
                    LogUtil.I(TAG, String.valueOf(status));
                    if (status == 1) {
                        // 状态为1时返回带header和body的错误消息体
                        return errorMessage;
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
