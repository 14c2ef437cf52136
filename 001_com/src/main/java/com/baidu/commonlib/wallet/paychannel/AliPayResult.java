/*
 * Parses the map returned by the Alipay SDK into status, result and memo strings, and names the
 * status codes that AliPayChannel's handler compares against.
 */
package com.baidu.commonlib.wallet.paychannel;

import android.text.TextUtils;

import java.util.Map;

public class AliPayResult
{
    // 支付结果状态码
    private String resultStatus;
    private String result;
    private String memo;

    public static final String ALI_PAY_SUCCESS = "9000";
    public static final String ALI_PAY_WAIT = "8000";
    public static final String ALI_PAY_FAILED = "4000";
    public static final String ALI_PAY_CANCEL = "6001";
    public static final String ALI_PAY_NETWORK_ERROR = "6002";
    public static final String ALI_PAY_UNKNOEN = "6004";


    public AliPayResult(Map<String, String> rawResult)
    {
        // A null map leaves all three fields null, which the handler then reports as PAY_FAILED.
        if (rawResult == null)
        {
            return;
        }

        // Only the three known keys are kept; other keys are ignored, and a missing key leaves its
        // field null.
        for (String key : rawResult.keySet())
        {
            if (TextUtils.equals(key, "resultStatus"))
            {
                resultStatus = rawResult.get(key);
            }
            else if (TextUtils.equals(key, "result"))
            {
                result = rawResult.get(key);
            }
            else if (TextUtils.equals(key, "memo"))
            {
                memo = rawResult.get(key);
            }
        }
    }

    public String getMemo()
    {
        return memo;
    }

    public String getResult()
    {
        return result;
    }

    public String getResultStatus()
    {
        return resultStatus;
    }
}
