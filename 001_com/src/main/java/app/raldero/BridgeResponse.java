/*
 * Builds and sends JSON replies to the JavaScript bridge. Helpers check incoming text and send
 * success or error beans through a CallBackFunction. Others fill config or client-info beans from
 * UcManager and device data. Status 0 means success; 1001 marks empty input, 1002 input that
 * cannot be parsed, and 1005 a null Context.
 */
package app.raldero;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.baidu.ucopen.bean.config.UCConfig;
import com.baidu.ucopen.bean.js.BaseToJSBean;
import com.baidu.ucopen.bean.js.ClientInfo2JS;
import com.baidu.ucopen.bean.js.Genericity2JS;
import com.baidu.ucopen.util.SystemInfoUtil;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import core.UcManager;

/**
 * 桥接响应
 */
public class BridgeResponse {

    /**
     * Returns the parsed object or null; on null the error reply has already been sent, so callers
     * should stop without responding again.
     */
    public static JSONObject parseJsonOrRespondError(String data, CallBackFunction callback) {
        if (TextUtils.isEmpty(data)) {
            BridgeResponse.respondError(callback, 1001, "数据为空");
            return null;
        }
        JSONObject json;
        // Malformed text throws JSONException, which joins the same null path as a null parse
        // result, so both answer with code 1002.
        try {
            json = JSONObject.parseObject(data);
        } catch (JSONException e) {
            json = null;
        }
        if (json == null) {
            BridgeResponse.respondError(callback, 1002, "数据格式异常");
            return null;
        }
        return json;
    }

    public static Genericity2JS<UCConfig> buildConfigResponse(Context context) {
        final Genericity2JS<UCConfig> response = new Genericity2JS<>();
        if (null == context) {
            response.status = 1005;
            response.msg = "系统异常";
        } else {
            response.status = 0;
            response.msg = "成功";
            response.data = UcManager.getInstance().getConfig();
        }
        return response;
    }

    /**
     * Same contract as parseJsonOrRespondError, but binds to clz through JsonUtil.parseObject,
     * which swallows parse errors and returns null, so they give code 1002.
     */
    public static <T> T parseOrRespondError(String data, Class<T> clz, CallBackFunction callback) {
        if (TextUtils.isEmpty(data)) {
            BridgeResponse.respondError(callback, 1001, "数据为空");
            return null;
        }
        T t = JsonUtil.parseObject(data, clz);
        if (t == null) {
            BridgeResponse.respondError(callback, 1002, "数据格式异常");
            return null;
        }
        return t;
    }

    public static void respondSuccess(CallBackFunction callback) {
        if (null != callback) {
            callback.onCallBack(JsonUtil.toJsonString(BaseToJSBean.create()));
        }
    }

    /**
     * A null callback makes this and the other respond methods do nothing, so no reply is sent.
     */
    public static void respondError(CallBackFunction callback, int errcode, String message) {
        if (null != callback) {
            callback.onCallBack(JsonUtil.toJsonString(BaseToJSBean.create(errcode, message)));
        }
    }

    public static ClientInfo2JS buildClientInfoResponse(Context context) {
        final ClientInfo2JS response = new ClientInfo2JS();
        // Without a Context no device data can be read, so the bean carries status 1005 and no
        // data.
        if (null == context) {
            response.status = 1005;
            response.msg = "系统异常";
        } else {
            response.status = 0;
            response.msg = "成功";
            response.data = new ClientInfo2JS.Data();
            response.data.devicecode = SystemInfoUtil.getDeviceId(context);
            // App and client IDs pass through String.valueOf, so they reach JavaScript as strings.
            response.data.appid = String.valueOf(UcManager.getInstance().getAppId());
            response.data.clientid = String.valueOf(UcManager.getInstance().getClientId());
            response.data.clientip = SystemInfoUtil.getIPAddress(context);
            response.data.os = SystemInfoUtil.getOs();
        }
        return response;
    }

    public static void respond(CallBackFunction callback, BaseToJSBean bean) {
        if (null != callback) {
            callback.onCallBack(JsonUtil.toJsonString(bean));
        }
    }
}
