/*
 * Puts plain text on the system clipboard through the android.text ClipboardManager obtained from
 * the given context.
 */
package com.baidu.commonlib.businessbridge.utils;

import android.content.Context;
import android.text.ClipboardManager;

public class SystemServiceManager {
    private static final String TAG = "SystemServiceManager";

    public static void copyText(Context context, String text) {
        ClipboardManager mClipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        mClipboardManager.setText(text);
    }
}
