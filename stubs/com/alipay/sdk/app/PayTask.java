/*
 * Stand-in for com.alipay.sdk.app.PayTask of the Alipay payment SDK (vendor code, not served
 * here). No payment client is present: payV2 takes no money and answers at once with the result
 * of a failed payment (resultStatus "4000"), so the order stays unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available");
        return result;
    }
}
