/*
 * Throttles clicks with one static timestamp shared by every caller.
 */
package com.baidu.commonlib.util;

import android.os.SystemClock;

/**
 * 防止按钮被快速重复点击。
 */
public class ClickUtils {

    /**
     * 两次点击之间的最短间隔（毫秒）
     */
    private static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime = 0;

    /**
     * 距上一次被计入的点击不足 MIN_CLICK_INTERVAL 时返回 true；否则记下本次点击并返回 false。
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Refused clicks leave lastClickTime unchanged, so the window runs from the last accepted
        // click; 0 marks no click yet.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
