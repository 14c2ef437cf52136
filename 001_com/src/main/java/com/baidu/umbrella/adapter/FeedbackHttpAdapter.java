/*
 * Shapes feedback SDK requests for this app's server. createRequest wraps the SDK's JSON content
 * as "body" next to a "header" object built from the current username, session id and token, and
 * createHeader supplies fixed HTTP headers with the device UUID.
 */
package com.baidu.umbrella.adapter;

import android.content.Context;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.wolf.sdk.feedback.DefaultHttpAdapter;
import com.baidu.wolf.sdk.feedback.DeviceUuidFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈sdk http adapter，封装反馈请求包头
 */
public class FeedbackHttpAdapter extends DefaultHttpAdapter {

    private static final String KEY_JSON_HEADER = "header";
    private static final String KEY_JSON_BODY = "body";

    private static final String KEY_JSON_USERNAME = "username";
    private static final String KEY_JSON_PASSWOED = "password";
    private static final String KEY_JSON_TOKEN = "token";

    /**
     * Filled once in the constructor; createHeader returns this same map for every request.
     */
    private HashMap<String, String> headParameter = new HashMap<String, String>();

    public FeedbackHttpAdapter(Context ctx) {
        super(ctx);
        String uuid = new DeviceUuidFactory(ctx).getDeviceUuid().toString();
        headParameter.put("Content-Type", "text/json; charset=utf-8");
        headParameter.put("uuid", uuid);
    }

    @Override
    protected String createRequest(String content) {
        // If content is not valid JSON the exception is only printed, and the request still goes
        // out with the header but without a body key.
        JSONObject httpContent = new JSONObject();
        try {
            httpContent.put(KEY_JSON_HEADER, getContentHeader());
            JSONObject obj = new JSONObject(content);
            httpContent.put(KEY_JSON_BODY, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return httpContent.toString();
    }

    private JSONObject getContentHeader() throws JSONException {
        JSONObject contentHeader = new JSONObject();
        contentHeader.put(KEY_JSON_USERNAME, UmbrellaApplication.USERNAME);
        // The "password" key carries UmbrellaApplication.SESSIONID rather than a password field.
        contentHeader.put(KEY_JSON_PASSWOED, UmbrellaApplication.SESSIONID);
        contentHeader.put(KEY_JSON_TOKEN, ConfigEnvironAttributes.getToken(UmbrellaApplication.getInstance()));
        return contentHeader;
    }

    @Override
    protected HashMap<String, String> createHeader() {
        return headParameter;
    }

}
