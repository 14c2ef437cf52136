/*
 * Stand-in for com.baidu.android.common.util.CommonParam of Baidu's common device-id library
 * (vendor code, not served by any registry). Only the member the app calls. getCUID makes a new
 * random device id (32 upper-case hex digits); the caller (SwanAccountAdapter) stores it, so the
 * id stays the same for this installation.
 */
package com.baidu.android.common.util;

import android.content.Context;

import java.util.UUID;

public class CommonParam {

    public static String getCUID(Context context) {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
