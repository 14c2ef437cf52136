/*
 * Reports a suspected hijack when the static activityCount is below 1, ignoredJump is false and
 * the keyguard is not in restricted-input mode, so a locked screen never counts. Both statics are
 * public and are only read here.
 */
package com.baidu.commonlib.melvilix.util;

import android.app.KeyguardManager;
import android.content.Context;

public final class AntiHijackingUtil {

    public static final String TAG = "AntiHijackingUtil";

    public static int activityCount;

    public static boolean ignoredJump;

    public static boolean isHook(Context context) {
        boolean isReflectScreen = isReflectScreen(context);
        // 没有前台activity、非锁屏、且不是内部忽略的跳转时，判为被劫持
        return activityCount < 1 && !isReflectScreen && !ignoredJump;
    }

    public static boolean isReflectScreen(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }
}
