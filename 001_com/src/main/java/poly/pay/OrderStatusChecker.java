/*
 * Polls the payment backend for an order status or a signing status and turns the answer into one
 * success or failure call on an OrderCallback. Each check stamps a static start time. It then
 * re-queries straight from the response callback until a success answer arrives or one second has
 * passed since that stamp. The static times are shared, so overlapping checks of one kind share
 * one window.
 */
package poly.pay;

import android.text.TextUtils;

import com.baidu.poly.util.param.PolyParam;

import java.net.URLDecoder;

import org.json.JSONObject;

import api.PayApi;
import countdown.CountdownManager;
import common.LogUtils;
import callback.RequestCallback;
import net.ParamKeys;
import net.RequestParams;
import pay.params.PayParams;

public class OrderStatusChecker {

    /**
     * Shared start time of the current pay check, in milliseconds. The one-second retry window is
     * measured from it.
     */
    public static long payStartTime = 0;
    public static long signStartTime = 0;

    public static void startPayCheck(final OrderCallback callback) {
        payStartTime = System.currentTimeMillis();
        queryOrderStatus(true, callback);
    }

    /**
     * 重试查询
     */
    public static void retryPayCheck(final OrderCallback callback) {
        // Passes false, so the first failed answer re-queries even past the window. That retry
        // uses true and the start time is not reset. For example, a call two seconds after
        // startPayCheck makes one more query and then fails.
        queryOrderStatus(false, callback);

    }

    public static void queryOrderStatus(final boolean allowRetry, final OrderCallback callback) {
        if (null == callback) {
            return;
        }
        String queryOrderString = PayParams.getInstance().getQueryOrderString();
        final String channel = CountdownManager.getInstance().getPayChannel();
        // Without a query string the check fails at once and sends no request.
        if (TextUtils.isEmpty(queryOrderString)) {
            LogUtils.info("CheckOrderStatus#checkOrderInfo:queryOrderString empty");
            callback.onFailure("queryOrderString empty");
            return;
        }
        RequestParams requestParams = new RequestParams();
        try {
            // A pair that does not split into exactly two parts is dropped, such as one with an
            // empty value or an extra '='.
            String[] params = queryOrderString.split("&");
            for (String param : params) {
                String[] querys = param.split("=");
                if (querys.length == 2) {
                    // Only the timestamp and data values are URL-decoded as UTF-8; all other
                    // values go out as written.
                    if (TextUtils.equals(querys[0], "timestamp")) {
                        requestParams.put(querys[0], URLDecoder.decode(querys[1], "UTF-8"));
                    } else if (TextUtils.equals(querys[0], ParamKeys.DATA)) {
                        requestParams.put(querys[0], URLDecoder.decode(querys[1], "UTF-8"));
                    } else {
                        requestParams.put(querys[0], querys[1]);
                    }
                }
            }
        } catch (Exception e) {
            // A parse error is only logged; the query still goes out with the pairs parsed so far.
            e.printStackTrace();
            LogUtils.error(e.getMessage());
        }
        PayApi.getInstance().queryOrder(requestParams, new RequestCallback<JSONObject>() {
            @Override
            public void onError(Throwable t, String s) {
                // Fails only when allowRetry is true and 1000 ms have passed since payStartTime;
                // otherwise it re-queries with true. For example, an error at 400 ms re-queries
                // and one at 1200 ms fails.
                if (System.currentTimeMillis() - getPayStartTime() >= 1000 && allowRetry) {
                    callback.onFailure("onError#e:" + ((t == null) ? "" : t.getMessage()) + ",msg:" + s);
                } else {
                    retryCheck(true, callback);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A missing field reads as -1 and matches no success case.
                int status = response.optInt("status", -1);
                int payStatus = response.optInt("payStatus", -1);
                // Status 2 counts as paid, and so does status 1 with payStatus 2. Status 1 with
                // payStatus 5 counts as paid only on the two listed channels.
                if (2 == status ||

                        (1 == status && 2 == payStatus) ||
                        (1 == status && 5 == payStatus && ("BAIDU-ALIPAY-ZHIMA-WISE".equals(channel) || "BAIDU-ALIPAY-ZHIMA-DB-WISE".equals(channel)))) {
                    callback.onSuccess();
                } else if (System.currentTimeMillis() - getPayStartTime() >= 1000 && allowRetry) {
                    //fail
                    callback.onFailure("PayFail#payChannel:" + channel + ",status:" + status +",payStatus:" + payStatus);
                } else {
                    retryCheck(true, callback);
                }
            }
        });
    }


    /**
     * 查询签约状态
     */
    public static void startSignCheck(final PolyParam polyParam, final OrderCallback callback) {
        signStartTime = System.currentTimeMillis();
        querySignStatus(polyParam, callback);
    }

    public static void querySignStatus(final PolyParam polyParam, final OrderCallback callback) {
        if (null == callback) {
            return;
        }
        PayApi.getInstance().querySign(polyParam, new RequestCallback<JSONObject>() {

            @Override
            public void onFailure(Throwable t, int statusCode, String errorMsg) {
                // There is no allowRetry flag here: errors re-query while under 1000 ms since
                // signStartTime and fail after that.
                if (System.currentTimeMillis() - getSignStartTime() < 1000) {
                    querySignOrder(polyParam, callback);
                } else {
                    callback.onFailure("onError#e:" + ((t == null) ? "" : t.getMessage()) + ",msg:" + errorMsg + ",errNo:" + statusCode);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A missing signStatus reads as 0. Any value other than 200, 300 or 400 is
                // reported as a failure.
                int singStatus = response.optInt("signStatus");
                if (200 == singStatus) {
                    //签约成功
                    callback.onSuccess();
                } else if (400 == singStatus || 300 == singStatus) {
                    //一秒内继续查询

                    if (System.currentTimeMillis() - getSignStartTime() < 1000) {
                        querySignOrder(polyParam, callback);
                    } else {
                        //签约失败
                        callback.onFailure("SingFail#signStatus:" + singStatus);
                    }
                } else {
                    callback.onFailure("SingFail#signStatus:" + singStatus);
                }
            }
        });
    }

    /**
     * 再次查询签约
     *
     * @param polyParam
     * @param callback
     */
    public static void querySignOrder(final PolyParam polyParam, final OrderCallback callback) {
        // Re-enters querySignStatus without resetting signStartTime, so the window still counts
        // from startSignCheck.
        querySignStatus(polyParam, callback);
    }

    /**
     * 重试checkPay
     *
     * @param callback
     */
    public static void retryCheck(final boolean allowRetry, final OrderCallback callback) {
        queryOrderStatus(allowRetry, callback);
    }

    public static long getPayStartTime() {
        return payStartTime;
    }

    public static long getSignStartTime() {
        return signStartTime;
    }

}
