package com.baidu.commonlib.aiapps.account;

import android.content.Context;

/**
 * Gives the device id (cuid) that the app and its mini-apps report.
 */
public interface ISwanAccountAdapter {
    String getCuid(Context context);
}
