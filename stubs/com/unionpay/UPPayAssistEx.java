/*
 * Stand-in for com.unionpay.UPPayAssistEx of the UnionPay payment SDK (vendor code, not served by
 * any registry). No payment client is present here: startPay opens nothing and reports that the
 * payment plug-in is missing, so no payment result ever arrives (the order stays unpaid).
 */
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

    /** The payment plug-in is not installed. */
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
