/*
 * Declares one entry point per payment provider, each taking order data and a PayResultCallback
 * for the outcome. The first two take an Activity and a string order, while the rest take a
 * Context and a JSON order.
 */
package app.lannobex;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import com.baidu.poly.widget.inner.PayResultCallback;

public interface PaymentChannel {
    void baiduPay(Activity activity, String orderInfo, PayResultCallback callback);

    void aliPay(Activity activity, String orderInfo, PayResultCallback callback);

   void aliZhiMaPay(Context context, JSONObject orderInfo, PayResultCallback callback);

    void weChatPay(Context context, JSONObject orderInfo, PayResultCallback callback);

    void weChatMiniProgramPay(Context context, JSONObject orderInfo, PayResultCallback callback);

    void decpPay(Context context, JSONObject orderInfo, PayResultCallback callback);
}
