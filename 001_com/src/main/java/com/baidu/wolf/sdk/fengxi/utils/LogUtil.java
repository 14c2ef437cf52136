package com.baidu.wolf.sdk.fengxi.utils;

import android.util.Log;

/**
 * 日志输出控制类
 */
public class LogUtil {
    public static boolean isDebug = false;

    public static void setDebug(boolean isDebug) {
        LogUtil.isDebug = isDebug;
    }

    /**
     * 根据 isDebug 来输出 v 日志
     *
     * @param tag 日志 tag
     * @param msg 日志信息
     */
    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }

    /**
     * 根据 isDebug 来输出 v 日志
     *
     * @param tag 日志 tag
     * @param msg 日志信息
     * @param tr  throwable
     */
    public static void v(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.v(tag, msg, tr);
        }
    }

    /**
     * 根据 isDebug 来输出 d 日志
     *
     * @param tag 日志 tag
     * @param msg 日志信息
     */
    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    /**
     * 根据 isDebug 来输出 d 日志
     *
     * @param tag 日志 tag
     * @param msg 日志信息
     * @param tr  throwable
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.d(tag, msg, tr);
        }
    }

    /**
     * 根据 isDebug 来输出 i 日志
     *
     * @param tag 日志 tag
     * @param msg 日志信息
     */
    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    /**
     * 根据 isDebug 来输出 i 日志
     *
     * @param tag 日志 tag
     * @param msg 日志信息
     * @param tr  throwable
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.i(tag, msg, tr);
        }
    }

    /**
     * 根据 isDebug 来输出 w 日志
     *
     * @param tag 日志 tag
     * @param msg 日志信息
     */
    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, msg);
        }
    }

    /**
     * 根据 isDebug 来输出 w 日志
     *
     * @param tag 日志 tag
     * @param msg 日志信息
     * @param tr  throwable
     */
    public static void w(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.w(tag, msg, tr);
        }
    }

    /**
     * 根据 isDebug 来输出 e 日志
     *
     * @param tag 日志 tag
     * @param msg 日志信息
     */
    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    /**
     * 根据 isDebug 来输出 e 日志
     *
     * @param tag 日志 tag
     * @param msg 日志信息
     * @param tr  throwable
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.e(tag, msg, tr);
        }
    }
}
