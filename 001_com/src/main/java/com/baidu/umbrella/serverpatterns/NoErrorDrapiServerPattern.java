/*
 * Builds the JSON envelope for a request and the filter chain for its reply. setHttpParameter
 * wraps the content as {header, body}: the header holds the app's current username, session id and
 * token, and the body comes from getBody, which subclasses override to change only the body.
 * setConnectionFilterChain adds the string, ResHeader and Drapi filters in that order.
 */
package com.baidu.umbrella.serverpatterns;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.umbrella.net.filter.ConnectionDrapiFilter;
import com.baidu.commonlib.umbrella.net.filter.ConnectionResHeaderFilter;
import com.baidu.umbrella.net.filter.ConnectionToStringFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpFilterChain;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("SpellCheckingInspection")
public class NoErrorDrapiServerPattern implements ServerPattern {

    private static final String KEY_JSON_HEADER = "header";
    private static final String KEY_JSON_BODY = "body";
    private static final String KEY_JSON_USERNAME = "username";
    private static final String KEY_JSON_PASSWOED = "password";
    private static final String KEY_JSON_TOKEN = "token";
    
    @Override
    public String setHttpParameter(String content) {
        JSONObject jsonObject = new JSONObject();

        // If building the header or body throws, the exception is only printed and the partly
        // filled object is still returned. For example, non-JSON content gives a payload with a
        // header but no body.
        try {
            jsonObject.put(KEY_JSON_HEADER, getHeader());
            jsonObject.put(KEY_JSON_BODY, getBody(content));
            // 只打印body，header中含有会话与token
            LogUtil.I("http", String.valueOf(jsonObject.opt(KEY_JSON_BODY)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void setConnectionFilterChain(CIHttpFilterChain chain) {
        chain.addFilter(new ConnectionToStringFilter("utf-8", 0));
        chain.addFilter(new ConnectionResHeaderFilter());
        chain.addFilter(new ConnectionDrapiFilter());
    }

    public JSONObject getHeader() throws JSONException {
        JSONObject jsonHeader = new JSONObject();
        jsonHeader.put(KEY_JSON_USERNAME, UmbrellaApplication.USERNAME);
        // The session id, not a password, goes under the password key.
        jsonHeader.put(KEY_JSON_PASSWOED, UmbrellaApplication.SESSIONID);
		jsonHeader.put(KEY_JSON_TOKEN,
                ConfigEnvironAttributes.getToken(UmbrellaApplication.getInstance()));

        return jsonHeader;
    }

    protected JSONObject getBody(String content) throws JSONException {
        // Parses the content, so it must be a JSON object string; anything else throws
        // JSONException into setHttpParameter.
        return new JSONObject(content);
    }
}
