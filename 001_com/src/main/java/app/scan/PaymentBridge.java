/*
 * Bridges payment and authorization requests to the host. Each method ending in Pay takes its
 * order either as a String with an Activity or as a JSONObject with a Context, and reports through
 * a PayCallback. The auth call reports a JSONObject through a DataCallback instead, and the
 * auto-renew signing call takes no callback.
 */
package app.scan;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import app.callback.DataCallback;
import app.pay.PayCallback;

public interface PaymentBridge {
    void aliAuth(Activity activity, String authInfo, DataCallback<JSONObject> callback);

    void aliPay(Activity activity, String orderInfo, PayCallback callback);

    void aliZhiMaPay(Context context, JSONObject orderInfo, PayCallback callback);

    void baiduPay(Activity activity, String orderInfo, PayCallback callback);

    void decpPay(Context context, JSONObject orderInfo, PayCallback callback);

    void handleWxMiniProgramResult(Object result);

    boolean isWxAppInstalledAndSupported(Context context);

    void signWechatAutoRenew(Activity activity, String appId, String params);

    void weChatMiniProgramPay(Context context, JSONObject orderInfo, PayCallback callback);

    void weChatPay(Context context, JSONObject orderInfo, PayCallback callback);
}
