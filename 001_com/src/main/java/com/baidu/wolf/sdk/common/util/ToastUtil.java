/*
 * Shows a short or long toast from any thread: on the main looper it shows at once, otherwise it
 * posts the same call to a handler bound to the main looper.
 */
package com.baidu.wolf.sdk.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast提示，可在任意线程调用，非主线程时转到主线程显示
 */
public class ToastUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String message) {
        showToast(context, message, false);
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            // The null check comes first because getString needs the context.
            showToast(context, context.getString(resId), false);
        }
    }

    /**
     * @param isLong true时使用长时间显示
     */
    public static void showToast(Context context, final String message, final boolean isLong) {
        // A null context or a null or empty message shows nothing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context means the posted runnable does not hold the caller's activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
