/*
 * Wraps android.util.Log so that every level prints only while LogUtil.sDebug is true, turning a
 * null message into the text "null" through String.valueOf. isMySocketLogSwitch reports the same
 * flag for callers that gate socket dumps.
 */
package com.baidu.blink.utils;

import android.util.Log;

import com.baidu.commonlib.melvilix.dao.LogUtil;

/**
 * BLink 日志工具：跟随 LogUtil.sDebug 开关打印到 logcat
 */
public class BlkLogUtil {

    /**
     * 是否打印 socket 收发内容
     */
    public static boolean isMySocketLogSwitch() {
        return LogUtil.sDebug;
    }

    public static void d(String tag, String msg) {
        if (LogUtil.sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (LogUtil.sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (LogUtil.sDebug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (LogUtil.sDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (LogUtil.sDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * The throwable's stack goes to logcat with the message, under the same debug gate.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (LogUtil.sDebug) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
