/*
 * Static logging front end over android.util.Log, with one pair of methods per level (V, D, I, W,
 * E) that forward to logcat only while sDebug is true. D alone can also append the tag and message
 * to an external file through LogService when isSaveLog is set. Two helpers print a LocalAppInfo
 * list or a business log string to logcat under fixed tags.
 */
package com.baidu.wolf.jsapi.util;

import android.os.Environment;
import android.util.Log;

import com.baidu.commonlib.umbrella.controller.LocalAppInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

/** 
 * description:<br> 日志log 
 */
public class LogUtil {
    /**
     * 测试模式开关
     */
    private static boolean sDebug = true;

    /**
     * 是否要记录异常日志到sdcard
     */
    private static boolean isSaveLog = false;

    /**
     * 正线
     */
    public static boolean isOnline = true;

    private static final String logFileDirPath = Environment.getExternalStorageDirectory() + File.separator + "log";

    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void V(String tag, String msg) {
        if (sDebug) {
            Log.v(tag, msg);
        }
    }

    public static void V(String tag, String msg, Throwable tr) {
        if (sDebug) {
            Log.v(tag, msg, tr);
        }
    }

    public static void D(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
        // The isSaveLog check is independent of sDebug, so file saving happens even when logcat
        // output is switched off.
        if (isSaveLog) { // 把异常日志记录到sdcard。
            LogService.getInstance().saveLogContent("异常类为" + tag + ", " + msg);
        }
    }

    public static void D(String tag, String msg, Throwable tr) {
        if (sDebug) {
            Log.d(tag, msg, tr);
        }
        // The file line records only the tag and msg; tr reaches logcat but is not written to the
        // file.
        if (isSaveLog) { // 把异常日志记录到sdcard。
            LogService.getInstance().saveLogContent("异常类为" + tag + ", " + msg);
        }
    }

    public static void I(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, msg);
        }
    }

    public static void I(String tag, String msg, Throwable tr) {
        if (sDebug) {
            Log.i(tag, msg, tr);
        }
    }

    public static void W(String tag, String msg) {
        if (sDebug) {
            Log.w(tag, msg);
        }
    }

    public static void W(String tag, String msg, Throwable tr) {
        if (sDebug) {
            Log.w(tag, msg, tr);
        }
    }

    public static void E(String tag, String msg) {
        if (sDebug) {
            Log.e(tag, msg);
        }
    }

    public static void E(String tag, String msg, Throwable tr) {
        if (sDebug) {
            Log.e(tag, msg, tr);
        }
    }

    public static void printLocalAppInfoList(List<LocalAppInfo> localAppInfos, String tag) {
        // Returns early when debugging is off or the list is null. An empty list still prints the
        // header line.
        if (!sDebug || localAppInfos == null) {
            return;
        }

        // Calls Log.d directly, since sDebug was already checked above.
        Log.d("printLocalAppInfoList", tag);

        int size = localAppInfos.size();
        for (int i = 0; i < size; ++i) {
            LocalAppInfo entity = localAppInfos.get(i);
            // One line per entry, for example name|true|false|false|false for ready, newApp,
            // hasUpdate and forcedUpdate in that order. It goes through I, which checks sDebug
            // again.
            I("printLocalAppInfoList", entity.appInfo.getName() + "|" + entity.ready + "|" + entity.newApp
                    + "|" + entity.hasUpdate + "|" + entity.forcedUpdate);
        }
    }

    public static void printLogToFile(String log) {
        if (!sDebug || log == null) {
            return;
        }

        // Goes to logcat only, under a fixed tag; this method does not write any file.
        Log.d("bussinessbridge", log);
    }

}
