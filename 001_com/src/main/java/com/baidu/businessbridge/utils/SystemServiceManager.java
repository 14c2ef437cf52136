/*
 * Copies text to the system clipboard through the legacy android.text.ClipboardManager, using
 * whatever Context the caller passes in.
 */
package com.baidu.businessbridge.utils;

import android.content.Context;
import android.text.ClipboardManager;

/**
 * 系统服务管理类
 *
 */
public class SystemServiceManager {
    private static final String TAG = SystemServiceManager.class
            .getSimpleName();

    public static void copyText(Context context, String text) {
        android.text.ClipboardManager cm = (android.text.ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(text);
    }

}
