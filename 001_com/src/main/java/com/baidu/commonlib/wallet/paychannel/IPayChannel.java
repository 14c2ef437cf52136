/*
 * Payment channel contract: pay reports one of the four PAY_ codes through the given listener.
 */
package com.baidu.commonlib.wallet.paychannel;

import android.app.Activity;

import java.util.Map;

public interface IPayChannel
{
    int PAY_SUCCESS = 0;
    int PAY_WAIT = 1;
    int PAY_CANCEL = 2;
    int PAY_FAILED = 3;

    void pay(Activity activity, Map<String, String> params, PayResultListener listener);
}
