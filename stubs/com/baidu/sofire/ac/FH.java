/*
 * Stand-in for com.baidu.sofire.ac.FH of the Baidu sofire risk-control SDK (vendor code, not served
 * by any registry). Only the member the app calls. Without the SDK no security token is made, so
 * gzfi reports none (null).
 */
package com.baidu.sofire.ac;

import android.content.Context;

public class FH {

    public static String gzfi(Context context, String key, int scene, String extra) {
        return null;
    }
}
