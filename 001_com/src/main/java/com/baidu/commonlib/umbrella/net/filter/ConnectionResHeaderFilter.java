/*
 * Parses the header object of a JSON string response into a ResHeader and, for any non-zero
 * status, returns that header instead of the response, except for status 1 on request id 9. In
 * that case it searches the failures for code 901135, and on the first match it puts that
 * failure's content into the response's empty excludeIp array and returns the edited string.
 * Status 0, no match, a null header and any exception return the original response.
 */
package com.baidu.commonlib.umbrella.net.filter;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用请求的ResHeader的Filter 在Filter中已经确定出了错的情况下对其他接口不同id的特殊处理，方法统一在Filter中。
 */
public class ConnectionResHeaderFilter implements IHttpFilter {
    private static final String TAG = "ConnectionResHeaderFilter";

    @Override
    public Object doFilter(int id, Object request, IHttpSession session, Object responseObj) {
        if (responseObj instanceof String) {
            String response = (String) responseObj;
            try {
                JSONObject json = new JSONObject(response);
                ResHeader res = JacksonUtil.str2Obj(json.getJSONObject("header").toString(), ResHeader.class);
                if (res != null) {
                    int status = res.getStatus();
                    if (status != 0) {
                        LogUtil.I(TAG, String.valueOf(status));
                        if (status == 1 && 9 == id) {
                            // 失败码901135时，把失败内容填入响应的excludeIp
                            if (res.getFailures() != null) {
                                int size = res.getFailures().size();
                                for (int i = 0; i < size; i ++) {
                                    // The cast expects Failure items, and a wrong type throws and
                                    // is caught by the final handler.
                                    Failure failure = (Failure) res.getFailures().get(i);
                                    if (failure != null && failure.getCode() == 901135) {
                                        String content = failure.getContent();
                                        // Drops the first and last characters of the content and
                                        // inserts the rest, e.g. content ["a","b"] turns
                                        // "excludeIp":[] into "excludeIp":["a","b"]. Every empty
                                        // excludeIp is replaced, a response without one comes back
                                        // unchanged, and content shorter than two characters
                                        // throws and is caught.
                                        return response.replace("\"excludeIp\":[]", "\"excludeIp\":["
                                                + content.substring(1, content.length() - 1) + "]");
                                    }
                                }
                            }
                        } else {
                            return res;
                        }
                    }
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
            // Reached on status 0, a null header, no matching failure, or any caught exception.
            return responseObj;
        }
        return responseObj;
    }
}
