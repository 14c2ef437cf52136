/*
 * Parses the "header" object of a JSON string response into a ResHeader and acts on a non-zero
 * status. For request code 9 with status 1, a failure with code 901135 has its content spliced
 * into the response's empty "excludeIp" array. Otherwise a non-zero status returns the ResHeader
 * in place of the response. Status 0, any exception and non-string input return the input
 * unchanged.
 */
package com.baidu.umbrella.net.filter;

import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DrApi错误返回信息过滤，用于过滤错误返回
 */
public class ConnectionResHeaderFilter implements IHttpFilter {

    private static final String TAG = "ConnectionResHeaderFilter";

    @Override
    public Object doFilter(int what, Object arg1, IHttpSession arg2, Object arg3) {
        if (arg3 instanceof String) {
            String entityResponse = (String) arg3;
            try {
                JSONObject object = new JSONObject(entityResponse);
                JSONObject headerObject  = object.getJSONObject("header");
                // The header object is turned back into text so Jackson can map it to ResHeader.
                String headerString = headerObject.toString();
                ResHeader mHeader = JacksonUtil.str2Obj(headerString, ResHeader.class);
                if (mHeader != null) {
                    // 检查是否是被封禁的ip
                    int status = mHeader.getStatus();
                    if (status != 0) {
                        LogUtil.I(TAG, String.valueOf(status));
                        // Status 1 on request code 9 never returns the header; without a matching
                        // failure, the original response falls through unchanged.
                        if (status == 1
                                && 9 == what) {
                            // 判断是否是将要被封禁的ip
                            if (mHeader.getFailures() != null) {
                                int size = mHeader.getFailures().size();
                                for (int i = 0; i < size; i++) {
                                    Failure failure = mHeader.getFailures().get(i);
                                    // Only the first failure with this code is used.
                                    if (failure != null && failure.getCode() == 901135) {
                                        // 将被封禁的ip写入返回字符串的 excludeIp 字段，交给页面处理
                                        String data = failure.getContent();
                                        // Drops the content's first and last characters, so
                                        // content "[a,b]" becomes "excludeIp":[a,b]. The replace
                                        // matches only the exact text "excludeIp":[] with no
                                        // spaces; otherwise the string comes back unchanged.
                                        // Content shorter than two characters makes substring
                                        // throw, which is caught below and returns the input.
                                        entityResponse = entityResponse.replace("\"excludeIp\":[]",
                                                "\"excludeIp\":[" + data.substring(1, data.length() - 1) + "]");
                                        return entityResponse;
                                    }
                                }
                            }
                        } else {
                            return mHeader;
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
        }
        return arg3;
    }
}
