/*
 * Stand-in for com.baidu.puying.ac.HH of the Baidu puying risk-control SDK (vendor code, not served
 * by any registry). Only the member the app calls; without the SDK there is nothing to set up.
 */
package com.baidu.puying.ac;

import android.content.Context;

public class HH {

    public static void init(Context context, String appId, String appKey) {
    }
}
