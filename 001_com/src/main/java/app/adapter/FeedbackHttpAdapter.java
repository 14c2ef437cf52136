/*
 * Extends the feedback SDK's default HTTP adapter so every request carries fixed device headers
 * and a JSON envelope with the account's name, session ID and token. The headers are built once in
 * the constructor, and the envelope is built fresh on each createRequest call.
 */
package app.adapter;

import android.content.Context;

import com.baidu.commonlib.aiapps.account.AccountUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.wolf.sdk.feedback.DefaultHttpAdapter;
import com.baidu.wolf.sdk.feedback.DeviceUuidFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackHttpAdapter extends DefaultHttpAdapter {
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_HEADER = "header";
    public static final String KEY_BODY = "body";

    /**
     * Filled once in the constructor; createHeader returns this same map instance on every
     * request.
     */
    public HashMap<String, String> headers = new HashMap<>();

    public FeedbackHttpAdapter(Context context) {
        super(context);
        DeviceUuidFactory uuidFactory = new DeviceUuidFactory(context);
        String uuid = uuidFactory.getDeviceUuid().toString();
        headers.put("Content-Type", "text/json; charset=utf-8");
        headers.put("uuid", uuid);
        headers.put("APPDEVICEID", AccountUtils.getCuidAnyProcess(context));
    }

    @Override
    public String createRequest(String data) {

        JSONObject json = new JSONObject();
        try {
            json.put(KEY_HEADER, buildUserInfo());
            json.put(KEY_BODY, new JSONObject(data));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Values are read from DataManager on each call, so each request uses the current session; the
     * session ID is stored under KEY_PASSWORD.
     */
    public final JSONObject buildUserInfo() throws JSONException {

        JSONObject userInfo = new JSONObject();
        userInfo.put(KEY_USERNAME, DataManager.getInstance().getUserName());
        userInfo.put(KEY_PASSWORD, DataManager.getInstance().getSessionID());
        userInfo.put(KEY_TOKEN, ConfigEnvironAttributes.getToken(DataManager.getInstance().getContext()));

        return userInfo;

    }

    @Override
    public HashMap<String, String> createHeader() {
        return headers;
    }

}
